/*
 * Passes the coupon list from a code-200 response to the listener, or null on other codes or a
 * failed request, without showing a message.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.adapter.MyCouponBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class MyCouponCallback(
    private val listener: (List<MyCouponBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<MyCouponBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<MyCouponBean>>>) {
        if (response.body().code == 200) {
            // A 200 with no data also gives null.
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<MyCouponBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
