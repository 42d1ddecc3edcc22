/*
 * Lists the coupons of one type through CouponAdapter, so row is not used here. Once CouponCount
 * answers, the head line shows the counts of unused, used and expired coupons. The toolbar button
 * steps to the next type and reloads from page 1.
 */
package cn.dordanor.cancan.module.mine.coupon

import android.view.View

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.CouponAdapter
import cn.dordanor.cancan.adapter.MyCouponBean
import cn.dordanor.cancan.module.SimpleListActivity

import kotlinx.android.synthetic.main.activity_simple_list.*

/** Coupon counts and the coupons of one type ("0" unused, "1" used, "2" expired); the toolbar button switches the type. */
class CouponActivity : SimpleListActivity<MyCouponBean>() {
    private var type = 0

    override fun screenTitle() = getString(R.string.coupon)

    override fun makeAdapter() = CouponAdapter()

    override fun init() {
        super.init()
        val types = resources.getStringArray(R.array.coupon_types)
        tvRight.visibility = View.VISIBLE
        tvRight.text = types[type]
        tvRight.setOnClickListener {
            // Cycles through the array: with three entries, index 2 goes back to 0. The index
            // itself is sent as the type code, so the entries must keep the order of the codes.
            type = (type + 1) % types.size
            tvRight.text = types[type]
            onRefresh(null)
        }
        DataCtrlClass.CouponCount(this) {
            if (it != null) {
                tvHead.visibility = View.VISIBLE
                tvHead.text = getString(R.string.coupon_count, it.noUse, it.used, it.overdue)
            }
        }
    }

    override fun load(page: Int, done: (List<MyCouponBean>?) -> Unit) = DataCtrlClass.getMyCouponList(this, type.toString(), page, done)
}
