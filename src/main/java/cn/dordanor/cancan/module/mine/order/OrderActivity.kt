/*
 * Lists the orders of one state page by page. The state is read once from the "position" extra,
 * which defaults to 0. The title is the entry at that position in order_titles.
 */
package cn.dordanor.cancan.module.mine.order

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.MyOrderBean
import cn.dordanor.cancan.module.SimpleListActivity

/** The orders of one state: "position" 0 all, 1 to pay, 2 to ship, 3 to receive, 4 to review. */
class OrderActivity : SimpleListActivity<MyOrderBean>() {
    private val position by lazy { intent.getIntExtra("position", 0) }

    override fun screenTitle(): String = resources.getStringArray(R.array.order_titles)[position]

    /**
     * Position 0 sends an empty state. Any other position is sent as its number, for example 2 as
     * "2".
     */
    override fun load(page: Int, done: (List<MyOrderBean>?) -> Unit) =
            DataCtrlClass.getMyOrderList(this, if (position == 0) "" else position.toString(), page, done)

    override fun row(item: MyOrderBean) =
            Triple(item.sname, getString(R.string.order_sub, item.date, item.goodsCount), getString(R.string.CNY) + item.totalPrice)
}
