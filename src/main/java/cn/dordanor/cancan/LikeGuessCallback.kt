/*
 * Extracts the item list from a single MainBean in a code-200 response and passes it to the
 * listener, or null otherwise, with no toast.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.MainBean
import cn.dordanor.cancan.bean.MainItemBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class LikeGuessCallback(
    private val listener: (List<MainItemBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MainBean>>() {

    override fun onSuccess(response: Response<NetEntity<MainBean>>) {
        if (response.body().code == 200) {
            // Null data and null items both give null.
            listener(response.body().data?.items)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MainBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
