package cn.dordanor.cancan

import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class AddressChooseDataCallback(
    private val listener: (Any?) -> Unit
) : OkJsonCallBack<NetEntity<Any>>() {

    override fun onSuccess(response: Response<NetEntity<Any>>) {
        // Untyped data goes to the listener only on code 200; all other outcomes give null.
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
