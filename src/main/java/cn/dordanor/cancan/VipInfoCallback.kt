/*
 * Gives the listener the VipInfoBean from a code 200 response. Other codes and failed requests
 * give null; for a failed request this happens only after the base class's onError has run.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.VipInfoBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class VipInfoCallback(
    private val listener: (VipInfoBean?) -> Unit
) : OkJsonCallBack<NetEntity<VipInfoBean>>() {

    override fun onSuccess(response: Response<NetEntity<VipInfoBean>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<VipInfoBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
