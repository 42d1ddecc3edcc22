/*
 * Reports an add-address request to a listener. On code 200 it passes the whole response body, not
 * just its data, so the caller can read its code and message.
 */
package cn.dordanor.cancan

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class AddAddressDataCallback(
    private val listener: (NetEntity<Unit>?) -> Unit,
    private val context: Context,
    baseContext: Context
) : OkDialogCallBack<NetEntity<Unit>>(baseContext) {

    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        if (response.body().code == 200) {
            listener(response.body())
        } else {
            listener(null)
            // Other codes also show the server message as a short toast on the stored context.
            Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        // A failed request ends in null, with no toast here.
        listener.invoke(null)
    }

}
