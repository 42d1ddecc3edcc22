/*
 * Passes the coupon list from a code-200 response to the listener, or null on any other code or a
 * failed request, without showing any message.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.CouponBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class CouponListDataCallback(
    private val listener: (ArrayList<CouponBean>?) -> Unit
) : OkJsonCallBack<NetEntity<ArrayList<CouponBean>>>() {

    override fun onSuccess(response: Response<NetEntity<ArrayList<CouponBean>>>) {
        if (response.body().code == 200) {
            // A 200 with no data also gives null.
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<CouponBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
