/*
 * Lets the user pick an address in a PickListPop. Each row shows name, phone and the address's
 * toString, and a tap hands the address to listener. Every show, and every setRefresh call,
 * reloads only page 1 from addressChooseData.
 */
package cn.dordanor.cancan.pop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.AddressBean
import cn.dordanor.cancan.module.goods.AddressAddOrUpdateActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/** The user's addresses; a tap hands the address to the listener, "add" opens the editor (request 300). */
class AddressManagerPop(activity: Activity, val listener: (AddressBean?) -> Unit) :
        PickListPop<AddressBean>(activity, R.string.pop_address_title), OnRefreshListener {

    init {
        val add = inflate.findViewById<TextView>(R.id.bt_submit)
        add.setText(R.string.pop_address_add)
        add.visibility = View.VISIBLE
        add.setOnClickListener {
            // The editor is started on the activity with request 300, so the result arrives in
            // that activity's onActivityResult, not here. That activity can then call setRefresh.
            activity.startActivityForResult(Intent(activity, AddressAddOrUpdateActivity::class.java)
                    .putExtra(AddressAddOrUpdateActivity.intent_AddressType, "can_default"), 300)
        }
    }

    override fun label(item: AddressBean) = item.name + "  " + item.phone + "\n" + item.toString()

    override fun onPick(item: AddressBean) = listener(item)

    override fun showPopupWindow() {
        super.showPopupWindow()
        onRefresh(null)
    }

    fun setRefresh() = onRefresh(null)

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // A null answer keeps the rows already shown.
        DataCtrlClass.addressChooseData(1) {
            if (it != null) mAdapter.setNewData(it)
        }
    }
}
