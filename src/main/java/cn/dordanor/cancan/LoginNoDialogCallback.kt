/*
 * Handles a login response on the plain JSON callback base, with no toast. The listener gets the
 * User on code 200 and null on other codes or a failed request, and a 200 without data also gives
 * null.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.User
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class LoginNoDialogCallback(
    private val listener: (User?) -> Unit
) : OkJsonCallBack<NetEntity<User>>() {

    override fun onSuccess(response: Response<NetEntity<User>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<User>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
