/*
 * Delivers the MainItemBean list of a reply to the listener on code 200, else null; of its two
 * contexts, baseContext goes to the OkDialogCallBack base and context to the toast.
 */
package cn.dordanor.cancan

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.bean.MainItemBean
import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class SearchGoodsShopResultCallback(
    private val listener: (List<MainItemBean>?) -> Unit,
    private val context: Context,
    baseContext: Context
) : OkDialogCallBack<NetEntity<MutableList<MainItemBean>>>(baseContext) {

    override fun onSuccess(response: Response<NetEntity<MutableList<MainItemBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
            // Only a rejected code shows the server's message; a failed request gives null without
            // this toast.
            Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<MainItemBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
