/*
 * Passes one order's details to the listener on code 200, or null on other codes or a failed
 * request, with no message shown.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.MyOrderDetailsBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class MyOrderDetailCallback(
    private val listener: (MyOrderDetailsBean?) -> Unit
) : OkJsonCallBack<NetEntity<MyOrderDetailsBean>>() {

    override fun onSuccess(response: Response<NetEntity<MyOrderDetailsBean>>) {
        if (response.body().code == 200) {
            // Null data on a 200 also gives null.
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MyOrderDetailsBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
