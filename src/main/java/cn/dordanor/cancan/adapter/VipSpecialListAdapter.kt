/*
 * Binds VipSpecialListBean cells: the Glide image, title, subtitle, and an optional title color.
 */
package cn.dordanor.cancan.adapter

import android.graphics.Color
import android.widget.ImageView

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.VipSpecialListBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VipSpecialListAdapter<T : VipSpecialListBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_vip_special, ArrayList<T>()) {

    override fun convert(helper: BaseViewHolder, item: T) {
        Glide.with(mContext).load(item.imgUrl).into(helper.getView<ImageView>(R.id.img))
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_subTitle, item.subTitle)
        // Color.parseColor needs a form such as "#RRGGBB"; an empty titleColor skips the call and
        // keeps the view's current color.
        if (item.titleColor.isNotEmpty()) helper.setTextColor(R.id.tv_title, Color.parseColor(item.titleColor))
    }
}
