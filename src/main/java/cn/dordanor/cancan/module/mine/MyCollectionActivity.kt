/*
 * Lists the user's collected goods page by page from getGoodsCollectList. Each row shows the name,
 * a blank middle line, and the price after the currency sign.
 */
package cn.dordanor.cancan.module.mine

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.MyCollectBean
import cn.dordanor.cancan.module.SimpleListActivity

class MyCollectionActivity : SimpleListActivity<MyCollectBean.ListBean>() {
    override fun screenTitle() = getString(R.string.collection)

    override fun load(page: Int, done: (List<MyCollectBean.ListBean>?) -> Unit) = DataCtrlClass.getGoodsCollectList(this, page, done)

    override fun row(item: MyCollectBean.ListBean) = Triple(item.name, "", getString(R.string.CNY) + item.price)
}
