/*
 * Reports a forgotten-password request by passing the listener the whole response envelope on code
 * 200 and null otherwise. Non-200 codes also toast the server message.
 */
package cn.dordanor.cancan

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class ForgetPwdCallback(
    private val context: Context,
    map: HashMap<String, String>,
    private val listener: (NetEntity<Unit>?) -> Unit
) : OkDialogCallBack<NetEntity<Unit>>(context) {

    override fun onSuccess(response: Response<NetEntity<Unit>>) {
        if (response.body().code == 200) {
            listener(response.body())
        } else {
            listener(null)
            Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(response: Response<NetEntity<Unit>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
