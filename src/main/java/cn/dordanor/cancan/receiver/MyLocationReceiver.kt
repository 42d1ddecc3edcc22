/*
 * Turns a location broadcast into shared state. The coordinates are copied into Constant, where
 * StoresManagerPop reads them when it requests shops, and a LocationBean is posted on RxBus under
 * Receiver_Location.
 */
package cn.dordanor.cancan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.dordanor.cancan.Constant
import cn.dordanor.cancan.bean.LocationBean

import com.hwangjr.rxbus.RxBus

class MyLocationReceiver:BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent==null)return
        // Broadcasts with any other action are ignored.
        if (intent.action=="intent_action_location") {
            RxBus.get().register(this)
            val locationBean = LocationBean()
            locationBean.city = intent.getStringExtra("intent_data_location_city")
            locationBean.latitude = intent.getStringExtra("intent_data_location_latitude")
            locationBean.longitude = intent.getStringExtra("intent_data_location_longitude")

            // Constant is written before the post, so subscribers that fetch using Constant
            // already see the new values.
            Constant.LOCATION_LATITUDE= intent.getStringExtra("intent_data_location_latitude")
            Constant.LOCATION_LONGITUDE= intent.getStringExtra("intent_data_location_longitude")

            RxBus.get().post("Receiver_Location", locationBean)
        }
    }
}
