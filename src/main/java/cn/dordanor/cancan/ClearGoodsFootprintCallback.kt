/*
 * Reports whether clearing the goods footprint succeeded. A code-200 response gives the listener
 * its data string, any other code gives null plus a toast with the server message, and a failed
 * request gives null.
 */
package cn.dordanor.cancan

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class ClearGoodsFootprintCallback(
    private val listener: (String?) -> Unit,
    private val context: Context,
    baseContext: Context
) : OkDialogCallBack<NetEntity<String>>(baseContext) {

    override fun onSuccess(response: Response<NetEntity<String>>) {
        if (response.body().code == 200) {
            // Null data on a 200 maps to "", keeping null reserved for failure.
            listener(response.body().data ?: "")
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
