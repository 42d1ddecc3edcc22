/*
 * Passes the whole NetEntity holding an UpgradeBean to the listener on code 200, so callers can
 * read its message as well as its data; otherwise null.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.UpgradeBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class UpdateApkCallback(
    private val listener: (NetEntity<UpgradeBean>?) -> Unit
) : OkJsonCallBack<NetEntity<UpgradeBean>>() {

    override fun onSuccess(response: Response<NetEntity<UpgradeBean>>) {
        if (response.body().code == 200) {
            listener(response.body())
        } else {
            listener(null)
        }
    }

    /**
     * Failures give null after the base handling.
     */
    override fun onError(response: Response<NetEntity<UpgradeBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
