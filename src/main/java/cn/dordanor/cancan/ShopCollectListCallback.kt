/*
 * Hands the CollectStoreBean list of a reply to the listener when the code is 200, else null; it
 * is the same type CollectStoreAdapter binds.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.CollectStoreBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class ShopCollectListCallback(
    private val listener: (List<CollectStoreBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<CollectStoreBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<CollectStoreBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    /**
     * A failed request also yields null after the base handling.
     */
    override fun onError(response: Response<NetEntity<MutableList<CollectStoreBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
