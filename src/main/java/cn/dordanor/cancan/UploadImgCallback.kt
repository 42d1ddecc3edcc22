/*
 * Delivers the UploadImgBean list of a reply, each holding one url, to the listener on code 200,
 * else null; one context serves both the OkDialogCallBack base and the toast.
 */
package cn.dordanor.cancan

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.bean.UploadImgBean
import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class UploadImgCallback(
    private val listener: (List<UploadImgBean>?) -> Unit,
    private val context: Context
) : OkDialogCallBack<NetEntity<MutableList<UploadImgBean>>>(context) {

    override fun onSuccess(response: Response<NetEntity<MutableList<UploadImgBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
            // The message is shown only for a rejected code; a failed request gives null with no
            // toast here.
            Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<UploadImgBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
