/*
 * Hands the MyOrderBean list of a reply to the listener when its code is 200, and null for any
 * other code.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.MyOrderBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class MyOrderListCallback(
    private val listener: (List<MyOrderBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<MyOrderBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<MyOrderBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    /**
     * A failed request also ends in null, after the base class's own handling, so callers see a
     * single null case.
     */
    override fun onError(response: Response<NetEntity<MutableList<MyOrderBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
