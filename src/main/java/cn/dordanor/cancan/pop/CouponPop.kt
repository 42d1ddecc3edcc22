/*
 * Shows a shop's coupons in a bottom pick list, each row giving money and limie through
 * pop_coupon_label, with validityPeriod on a second line. Tapping a row itself does nothing,
 * because onPick keeps the base no-op. Only the row's tv_action button acts: it sends
 * DataCtrlClass.getGoodsCoupon for that coupon.
 */
package cn.dordanor.cancan.pop

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.CouponBean

import com.chad.library.adapter.base.BaseViewHolder

/** A shop's coupons; "领取" on a row takes that coupon. */
class CouponPop(context: Context) : PickListPop<CouponBean>(context, R.string.pop_coupon_title) {
    /**
     * Stays empty until setShopId is called; the request reads it at tap time, so it has to be set
     * before the user taps.
     */
    private var shopId = ""

    init {
        mAdapter.setOnItemChildClickListener { _, _, position ->
            DataCtrlClass.getGoodsCoupon(getContext(), shopId, mAdapter.data[position].id) {
                // A null answer shows no toast; any other answer toasts its message.
                if (it != null) Toast.makeText(getContext(), it.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun setData(list: ArrayList<CouponBean>) = mAdapter.setNewData(list)

    fun setShopId(shopId: String) {
        this.shopId = shopId
    }

    override fun label(item: CouponBean): String =
            context.getString(R.string.pop_coupon_label, item.money, item.limie) + "\n" + item.validityPeriod

    override fun bindRow(helper: BaseViewHolder) {
        // Registering tv_action as a child-click view is what routes its taps to the listener set
        // in init.
        helper.setVisible(R.id.tv_action, true)
        helper.addOnClickListener(R.id.tv_action)
    }
}
