/*
 * Reports the result of an order judge request. The listener never sees the response data.
 */
package cn.dordanor.cancan

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class MyOrderJudgeCallback(
    private val listener: (String?) -> Unit,
    private val context: Context,
    baseContext: Context
) : OkDialogCallBack<NetEntity<String>>(baseContext) {

    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().code == 200) {
            // Code 200 yields the fixed string "update" instead of the body's data, so callers can
            // only test for non-null.
            listener("update")
        } else {
            listener(null)
        }
        // The server message is toasted for both codes, but not on a transport error.
        Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
    }

    override fun onError(response: Response<NetEntity<String>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
