package cn.dordanor.cancan

import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class VipOptionListCallback(
    private val listener: (Any?) -> Unit
) : OkJsonCallBack<NetEntity<Any>>() {

    override fun onSuccess(response: Response<NetEntity<Any>>) {
        if ((response.body() as NetEntity<*>).code == 200) {
            listener((response.body() as NetEntity<*>).data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<Any>>) {
        // The base handler runs first; the listener then always receives null for a failed
        // request.
        super.onError(response)
        listener.invoke(null)
    }

}
