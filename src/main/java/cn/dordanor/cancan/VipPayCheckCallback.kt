/*
 * Passes the VipPayCheckBean to the listener on code 200. Any other code gives null without a
 * message, and a request error gives null after the base class's onError runs.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.VipPayCheckBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class VipPayCheckCallback(
    private val listener: (VipPayCheckBean?) -> Unit
) : OkJsonCallBack<NetEntity<VipPayCheckBean>>() {

    override fun onSuccess(response: Response<NetEntity<VipPayCheckBean>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<VipPayCheckBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
