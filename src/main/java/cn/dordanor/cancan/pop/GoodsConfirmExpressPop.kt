/*
 * Lists the delivery options (transportInfo) of one shop bean given by setData, with the checked
 * option in green. A tap makes the tapped option the only checked one, copies its transportId and
 * transportMoney onto the bean, and calls listener before closing.
 */
package cn.dordanor.cancan.pop

import android.app.Activity

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.ExpressBean
import cn.dordanor.cancan.bean.GoodsConfirmSubBean

/** Picks one of a shop's delivery options for the order and writes it onto the shop bean. */
class GoodsConfirmExpressPop(activity: Activity?, val listener: () -> Unit) :
        PickListPop<ExpressBean>(activity, R.string.pop_express_title) {
    /**
     * A fresh bean until setData replaces it, so setData must come before the pop is shown.
     */
    private var bean = GoodsConfirmSubBean()

    fun setData(bean: GoodsConfirmSubBean) {
        this.bean = bean
        mAdapter.setNewData(bean.transportInfo)
    }

    override fun label(item: ExpressBean) = item.toString()

    override fun isChecked(item: ExpressBean) = item.isCheck

    override fun onPick(item: ExpressBean) {
        // Compares by identity: if the first of two options is tapped, their flags become true,
        // false.
        bean.transportInfo.forEach { it.isCheck = it === item }
        bean.transportId = item.transportId
        bean.transportMoney = item.transportMoney
        listener()
        dismiss()
    }
}
