/*
 * Turns a balance response into one listener call: the listener gets the string data when the
 * body's code is 200, and null on any other code or on a failed request.
 */
package cn.dordanor.cancan

import android.content.Context

import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class AccountBalanceCallback(
    private val listener: (String?) -> Unit,
    private val context: Context,
    baseContext: Context
) : OkDialogCallBack<NetEntity<String>>(baseContext) {

    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<String>>) {
        // The base class's error handling runs first; only then does the listener hear null.
        super.onError(response)
        listener.invoke(null)
    }

}
