/*
 * Binds each CollectStoreBean to an item_collect_store row: the header image through Glide, the
 * name, and goodsCount formatted into collect_goods_count.
 */
package cn.dordanor.cancan.adapter

import android.widget.ImageView

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.CollectStoreBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CollectStoreAdapter : BaseQuickAdapter<CollectStoreBean, BaseViewHolder>(R.layout.item_collect_store, ArrayList<CollectStoreBean>()) {

    override fun convert(helper: BaseViewHolder, item: CollectStoreBean) {
        Glide.with(mContext).load(item.header).into(helper.getView<ImageView>(R.id.img))
        helper.setText(R.id.tvShopName, item.name)
        helper.setText(R.id.tvGoodsCount, mContext.getString(R.string.collect_goods_count, item.goodsCount))
        // Clicks on the collect button and on the shop name reach the adapter's child-click
        // listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.btnCollect, R.id.tvShopName)
    }
}
