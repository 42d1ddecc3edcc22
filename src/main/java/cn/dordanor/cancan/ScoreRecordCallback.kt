/*
 * Hands the ScordBean list of a reply to the listener when the code is 200; any other code gives
 * null.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.ScordBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class ScoreRecordCallback(
    private val listener: (List<ScordBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<ScordBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<ScordBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    /**
     * A failed request gives null too, once the base class's own error handling has run.
     */
    override fun onError(response: Response<NetEntity<MutableList<ScordBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
