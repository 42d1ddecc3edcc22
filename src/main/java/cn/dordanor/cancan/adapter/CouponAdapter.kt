/*
 * Binds one coupon record to a row of item_my_coupon. convert picks the background and badge
 * images from the coupon's type code, then fills in the amount, spending threshold, store name and
 * validity text from the bean. The adapter keeps no state of its own.
 */
package cn.dordanor.cancan.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.dordanor.cancan.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CouponAdapter : BaseQuickAdapter<MyCouponBean, BaseViewHolder>(R.layout.item_my_coupon, null) {

    override fun convert(helper: BaseViewHolder, item: MyCouponBean) {
        var itemView = helper.itemView
        // Types "0" and "1" share the first background, and "0" hides the badge. Types "1" and "2"
        // each show their own badge image, and "2" also uses the second background.
        when (item.type) {
            "0" -> {
                itemView.findViewById<ImageView>(R.id.ivTypeBg).setBackgroundResource(R.mipmap.ic_mine_my_coupon_1)
                itemView.findViewById<ImageView>(R.id.ivType).visibility = View.GONE
            }
            "1" -> {
                itemView.findViewById<ImageView>(R.id.ivTypeBg).setBackgroundResource(R.mipmap.ic_mine_my_coupon_1)
                itemView.findViewById<ImageView>(R.id.ivType).setBackgroundResource(R.mipmap.ic_mine_coupo_type1)
                itemView.findViewById<ImageView>(R.id.ivType).visibility = View.VISIBLE
            }
            "2" -> {
                itemView.findViewById<ImageView>(R.id.ivTypeBg).setBackgroundResource(R.mipmap.ic_mine_my_coupon_2)
                itemView.findViewById<ImageView>(R.id.ivType).setBackgroundResource(R.mipmap.ic_mine_coupo_type2)
                itemView.findViewById<ImageView>(R.id.ivType).visibility = View.VISIBLE
            }
        }
        // An empty amount still shows a price: "" gives "￥0", while "15" gives "￥15".
        itemView.findViewById<TextView>(R.id.tvMoney).text = if (item.money.isEmpty()) "￥0" else "￥" + item.money
        // limie is placed inside the threshold phrase, so "50" gives "满50元可用".
        itemView.findViewById<TextView>(R.id.tvLimie).text = "满" + item.limie + "元可用"
        itemView.findViewById<TextView>(R.id.tvSname).text = item.sname
        itemView.findViewById<TextView>(R.id.tvValidityPeriod).text = item.validityPeriod
    }

}
