/*
 * Pages through the browse history, flattening each day's goods into (date, goods) pairs so each
 * row shows a name, a day and a price. The clear button calls setClearGoodsFootprint and reloads
 * from page 1 on a non-null answer.
 */
package cn.dordanor.cancan.module.mine

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.MyCollectBean
import cn.dordanor.cancan.module.SimpleListActivity

/** Browsed goods, one row per goods with the day it was seen. */
class HistoryActivity : SimpleListActivity<Pair<String, MyCollectBean.ListBean>>() {
    override fun screenTitle() = getString(R.string.history)

    override fun init() {
        super.init()
        showRight(R.string.clear) {
            DataCtrlClass.setClearGoodsFootprint(this) { if (it != null) onRefresh(null) }
        }
    }

    /**
     * Example: day A with [g1, g2] and day B with [g3] give (A,g1), (A,g2), (B,g3). A null answer
     * stays null and counts as a failed page.
     */
    override fun load(page: Int, done: (List<Pair<String, MyCollectBean.ListBean>>?) -> Unit) =
            DataCtrlClass.getGoodsFootprintList(this, page) { days -> done(days?.flatMap { day -> day.list.map { day.date to it } }) }

    override fun row(item: Pair<String, MyCollectBean.ListBean>) =
            Triple(item.second.name, item.first, getString(R.string.CNY) + item.second.price)
}
