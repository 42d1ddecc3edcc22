package cn.dordanor.cancan

import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class VipSpecialListCallback(
    private val listener: (Any?) -> Unit
) : OkJsonCallBack<NetEntity<Any>>() {

    override fun onSuccess(response: Response<NetEntity<Any>>) {
        // Untyped data is forwarded only on code 200; otherwise the listener gets null and the
        // server message is dropped.
        if ((response.body() as NetEntity<*>).code == 200) {
            listener((response.body() as NetEntity<*>).data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<Any>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
