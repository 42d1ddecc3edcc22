package cn.dordanor.cancan.adapter

import android.view.View

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.GoodsConfirmSubBean

import com.chad.library.adapter.base.BaseViewHolder

/** The pickup tab's rows: the delivery row always shows the checked option, and the coupon text is the click target. */
class GoodsConfirmAdapter1<T : GoodsConfirmSubBean> : GoodsConfirmAdapter<T>() {

    override fun convert(helper: BaseViewHolder, item: T) {
        super.convert(helper, item)
        helper.setText(R.id.tv_sendWay, item.transportInfo.find { it.isCheck }?.toString() ?: "")
        helper.getView<View>(R.id.bt_sendWay).visibility = View.VISIBLE
    }

    override fun bindClicks(helper: BaseViewHolder) {
        helper.addOnClickListener(R.id.bt_sendWay, R.id.rlSbsid, R.id.tv_coupon)
    }
}
