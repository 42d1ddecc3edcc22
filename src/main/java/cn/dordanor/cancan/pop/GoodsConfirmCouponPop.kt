/*
 * Lists the coupons of one shop bean given by setData, with the checked coupon in green. A tap
 * makes the tapped coupon the only checked one, copies its id and money into couponId and
 * discount, and calls listener before closing.
 */
package cn.dordanor.cancan.pop

import android.app.Activity

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.CouponBean
import cn.dordanor.cancan.bean.GoodsConfirmSubBean

/** Picks one of a shop's coupons for the order and writes it onto the shop bean. */
class GoodsConfirmCouponPop(activity: Activity?, val listener: () -> Unit) :
        PickListPop<CouponBean>(activity, R.string.pop_confirm_coupon_title) {
    /**
     * A fresh bean until setData replaces it, so setData must come before the pop is shown.
     */
    private var bean = GoodsConfirmSubBean()

    fun setData(bean: GoodsConfirmSubBean) {
        this.bean = bean
        mAdapter.setNewData(bean.couponList)
    }

    override fun label(item: CouponBean) = item.toString()

    override fun isChecked(item: CouponBean) = item.isCheck

    override fun onPick(item: CouponBean) {
        // Compares by identity, not equality: with three coupons and the second one tapped, the
        // flags become false, true, false.
        bean.couponList.forEach { it.isCheck = it === item }
        bean.couponId = item.id
        bean.discount = item.money
        listener()
        dismiss()
    }
}
