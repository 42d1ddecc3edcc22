/*
 * Binds VipOptionListBean rows, with isSelect choosing their colors.
 */
package cn.dordanor.cancan.adapter

import android.support.v4.content.ContextCompat

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.VipOptionListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VipOptionListAdapter<T : VipOptionListBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_vip_option, ArrayList<T>()) {

    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_subTitle, item.subTile)
        helper.setText(R.id.tv_money, "¥" + item.money)
        // A selected option gets the main green background and white money text, while others get
        // the app background and orange money; both are set on every bind.
        helper.setBackgroundRes(R.id.lay_option, if (item.isSelect) R.color.color_main_green else R.color.app_bg)
        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, if (item.isSelect) R.color.White else R.color.color_main_orange))
    }
}
