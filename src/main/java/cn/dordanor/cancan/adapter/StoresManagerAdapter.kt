/*
 * Shows each OfflineShopListBean as an item_stores_manager row with its name and address; this
 * adapter registers no child clicks.
 */
package cn.dordanor.cancan.adapter

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.OfflineShopListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StoresManagerAdapter<T : OfflineShopListBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_stores_manager, ArrayList<T>()) {

    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_address, item.address)
    }
}
