/*
 * Handles a withdrawal request for an Activity. Success passes the data to the listener and then
 * finishes the activity; failure passes null.
 */
package cn.dordanor.cancan

import android.app.Activity
import android.widget.Toast

import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class ApplyWithdrawCallback(
    private val listener: (String?) -> Unit,
    private val activity: Activity
) : OkJsonCallBack<NetEntity<String>>() {

    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().code == 200) {
            // Missing data becomes an empty string, so null reaches the listener only on failure.
            listener(response.body().data ?: "")
            activity.finish()
        } else {
            listener(null)
        }
        // Runs for both codes, so the server message shows even after a successful withdrawal has
        // finished the screen; a transport error shows no toast here.
        Toast.makeText(activity, response.body().message, Toast.LENGTH_SHORT).show()
    }

    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener.invoke(null)
    }
}
