/*
 * Hands the RechargeOptionBean list of a reply to the listener when the code is 200, else null.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.RechargeOptionBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class RechargeOptionCallback(
    private val listener: (List<RechargeOptionBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<RechargeOptionBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<RechargeOptionBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    /**
     * Errors end in null too, after the base class's handling, so a null means either a rejected
     * code or a failed request.
     */
    override fun onError(response: Response<NetEntity<MutableList<RechargeOptionBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
