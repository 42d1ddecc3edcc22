/*
 * Shows arrival-time ranges in a bottom pick list, each row labelled with its rangeValue. A tap
 * hands that bean to listener and then closes the pop; the rows are fixed once, from the
 * constructor's list.
 */
package cn.dordanor.cancan.pop

import android.app.Activity

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.ArriveTimeBean

class ArriveTimeNamePop(activity: Activity?, list: ArrayList<ArriveTimeBean>, val listener: (ArriveTimeBean?) -> Unit) :
        PickListPop<ArriveTimeBean>(activity, R.string.pop_arrive_time_title) {

    init {
        mAdapter.setNewData(list)
    }

    override fun label(item: ArriveTimeBean): String = item.rangeValue

    override fun onPick(item: ArriveTimeBean) {
        listener(item)
        dismiss()
    }
}
