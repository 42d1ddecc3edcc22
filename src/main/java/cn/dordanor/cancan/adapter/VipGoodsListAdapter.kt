/*
 * Binds VipGoodsListBean cells: the Glide image, name, describe, the price per unit, and the old
 * price struck through.
 */
package cn.dordanor.cancan.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.VipGoodsListBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VipGoodsListAdapter<T : VipGoodsListBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_vip_goods, ArrayList<T>()) {

    override fun convert(helper: BaseViewHolder, item: T) {
        Glide.with(mContext).load(item.imgUrl).into(helper.getView<ImageView>(R.id.img))
        helper.setText(R.id.tv_title, item.name)
        helper.setText(R.id.tv_subTitle, item.describe)
        // Price and unit are joined as text; e.g. price "9.9" and unit "kg" give "¥ 9.9/kg".
        helper.setText(R.id.tv_price, "¥ " + item.price + "/" + item.unit)
        helper.setText(R.id.tv_oldPrice, "¥ " + item.oldprice)
        val old = helper.getView<TextView>(R.id.tv_oldPrice)
        // The flag is OR-ed in, so the view's other paint flags are kept.
        old.paintFlags = old.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
