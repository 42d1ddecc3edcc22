package cn.dordanor.cancan

import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class OfflineShopListCallback(
    private val listener: (Any?) -> Unit
) : OkJsonCallBack<NetEntity<Any>>() {

    override fun onSuccess(response: Response<NetEntity<Any>>) {
        // Body is read through a star-projected cast; only code 200 forwards data, anything else
        // gives null.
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
