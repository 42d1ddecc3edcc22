/*
 * Delivers the StoreListBean list of a reply to the listener on code 200, else null; unlike the
 * other OkJsonCallBack subclasses here, it holds an activity to toast the server's message.
 */
package cn.dordanor.cancan

import android.app.Activity
import android.widget.Toast

import cn.dordanor.cancan.bean.StoreListBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class SearchStoreCallback(
    private val listener: (List<StoreListBean>?) -> Unit,
    private val activity: Activity
) : OkJsonCallBack<NetEntity<MutableList<StoreListBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<StoreListBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
            Toast.makeText(activity, response.body().message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A failed request gives null with no toast from this class.
     */
    override fun onError(response: Response<NetEntity<MutableList<StoreListBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
