/*
 * Passes a VipAliPaySignatureBean to the listener on code 200. Any other code, or a request error
 * after the base class's onError, gives null and shows no message here.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.VipAliPaySignatureBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class VipAliPaySignatureCallback(
    private val listener: (VipAliPaySignatureBean?) -> Unit
) : OkJsonCallBack<NetEntity<VipAliPaySignatureBean>>() {

    override fun onSuccess(response: Response<NetEntity<VipAliPaySignatureBean>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<VipAliPaySignatureBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
