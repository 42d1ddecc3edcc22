/*
 * Shows SBBean names in a bottom pick list; a tap passes the chosen bean to listener and closes
 * the pop.
 */
package cn.dordanor.cancan.pop

import android.app.Activity

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.SBBean

class SBNamePop(activity: Activity?, list: ArrayList<SBBean>, val listener: (SBBean?) -> Unit) :
        PickListPop<SBBean>(activity, R.string.pop_sb_title) {

    init {
        mAdapter.setNewData(list)
    }

    override fun label(item: SBBean): String = item.name

    override fun onPick(item: SBBean) {
        listener(item)
        dismiss()
    }
}
