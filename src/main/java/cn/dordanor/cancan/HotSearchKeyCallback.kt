/*
 * Passes the list of hot search key strings to the listener on code 200, and null on any other
 * code or a failed request.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class HotSearchKeyCallback(
    private val listener: (List<String>?) -> Unit
) : OkJsonCallBack<NetEntity<List<String>>>() {

    override fun onSuccess(response: Response<NetEntity<List<String>>>) {
        if (response.body().code == 200) {
            // data may be null on a 200, and the listener then sees null.
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<List<String>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
