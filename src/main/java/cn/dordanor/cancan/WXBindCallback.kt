/*
 * Hands the WXBindBean to the listener when the code is 200. Otherwise, or when the request fails,
 * the listener gets null and this callback shows no message.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.WXBindBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class WXBindCallback(
    private val listener: (WXBindBean?) -> Unit
) : OkJsonCallBack<NetEntity<WXBindBean>>() {

    override fun onSuccess(response: Response<NetEntity<WXBindBean>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<WXBindBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
