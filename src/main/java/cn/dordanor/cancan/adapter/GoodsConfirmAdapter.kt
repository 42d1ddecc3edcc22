/*
 * Binds each GoodsConfirmSubBean to an item_goods_confirm row and leaves the click wiring to
 * bindClicks, so a subclass can change the click targets while keeping the same binding.
 */
package cn.dordanor.cancan.adapter

import android.view.View

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.GoodsConfirmSubBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** One row per shop on the delivery tab of order confirmation. */
open class GoodsConfirmAdapter<T : GoodsConfirmSubBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_goods_confirm, ArrayList<T>()) {

    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setText(R.id.tv_sname, item.sname)
        // Each goods becomes one line; e.g. name "Tea", count 2, price 5 gives "Tea  x2  ¥5".
        helper.setText(R.id.tv_goods, item.goods.joinToString("\n") { "${it.name}  x${it.count}  ¥${it.price}" })
        helper.setText(R.id.tv_coupon, item.coupon)
        helper.setText(R.id.tv_sendWay, item.sendWay)
        helper.setText(R.id.tv_sbsName, item.sbsName)
        // totalPrice is rounded to two decimals, so 12.5 shows as 12.50, and goes with goodsCount
        // into confirm_total.
        helper.setText(R.id.tv_shopTotal, mContext.getString(R.string.confirm_total, item.goodsCount, String.format("%.2f", item.totalPrice)))
        helper.getView<View>(R.id.bt_coupon).visibility = if (item.showCoupon) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.bt_sendWay).visibility = if (item.showExpress) View.VISIBLE else View.GONE
        bindClicks(helper)
    }

    open fun bindClicks(helper: BaseViewHolder) {
        helper.addOnClickListener(R.id.bt_coupon, R.id.bt_sendWay, R.id.rlSbsid)
    }
}
