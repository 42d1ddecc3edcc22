/*
 * Handles a security-code request. The listener gets the data string on code 200 and null
 * otherwise, and a non-200 code also shows the server's message as a short toast.
 */
package cn.dordanor.cancan

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class GetSecurityCodeCallback(
    private val context: Context,
    map: HashMap<String, String>,
    private val listener: (String?) -> Unit
) : OkDialogCallBack<NetEntity<String>>(context) {

    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
            Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
