/*
 * Hands the WXLoginBean to the listener when the code is 200. Other codes and failed requests give
 * null, the latter after the base class's onError runs.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.WXLoginBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class WXLoginCallback(
    private val listener: (WXLoginBean?) -> Unit
) : OkJsonCallBack<NetEntity<WXLoginBean>>() {

    override fun onSuccess(response: Response<NetEntity<WXLoginBean>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<WXLoginBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
