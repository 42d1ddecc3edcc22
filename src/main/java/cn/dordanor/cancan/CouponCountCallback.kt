/*
 * Passes a coupon count bean to the listener when the response code is 200. Other codes give the
 * listener null and toast the server message on the stored context.
 */
package cn.dordanor.cancan

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.bean.CouponCountBean
import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class CouponCountCallback(
    private val listener: (CouponCountBean?) -> Unit,
    private val context: Context,
    baseContext: Context
) : OkDialogCallBack<NetEntity<CouponCountBean>>(baseContext) {

    override fun onSuccess(response: Response<NetEntity<CouponCountBean>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
            Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(response: Response<NetEntity<CouponCountBean>>) {
        // A failed request gives null with no toast, after the base class's error handling.
        super.onError(response)
        listener.invoke(null)
    }

}
