/*
 * Passes the home-page list from a code-200 response to the listener, and null for other codes or
 * failed requests, with no message shown.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.MainBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class HomeCallback(
    private val listener: (List<MainBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<MainBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<MainBean>>>) {
        if (response.body().code == 200) {
            // A 200 with null data also gives null.
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<MainBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
