/*
 * Passes a VipWeChatPaySignatureBean to the listener when the body's code is 200. Any other code
 * gives null with no message, and so does a failed request once the base class's onError has run.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.VipWeChatPaySignatureBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class VipWeChatPaySignatureCallback(
    private val listener: (VipWeChatPaySignatureBean?) -> Unit
) : OkJsonCallBack<NetEntity<VipWeChatPaySignatureBean>>() {

    override fun onSuccess(response: Response<NetEntity<VipWeChatPaySignatureBean>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<VipWeChatPaySignatureBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
