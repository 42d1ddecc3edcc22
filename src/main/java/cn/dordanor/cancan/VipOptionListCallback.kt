/*
 * Forwards VIP option entries to the listener as the same MutableList the parser produced, so a
 * caller may change it in place. Codes other than 200 and request errors both yield null.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.VipOptionListBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class VipOptionListCallback(
    private val listener: (MutableList<VipOptionListBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<VipOptionListBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<VipOptionListBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<VipOptionListBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
