/*
 * Hands the SBBean list of a reply to the listener when the code is 200, else null.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.SBBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class SBCallback(
    private val listener: (List<SBBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<SBBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<SBBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    /**
     * A failed request also yields null, after the base class's handling runs.
     */
    override fun onError(response: Response<NetEntity<MutableList<SBBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
