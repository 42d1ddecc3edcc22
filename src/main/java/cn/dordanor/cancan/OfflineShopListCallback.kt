/*
 * Supplies offline shop entries to a listener, handing the parsed MutableList over as a List. A
 * transport error also ends in null, after the base class's onError, so null stands for every
 * failure path.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.OfflineShopListBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class OfflineShopListCallback(
    private val listener: (List<OfflineShopListBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<OfflineShopListBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<OfflineShopListBean>>>) {
        // Only code 200 forwards data, anything else gives null.
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<OfflineShopListBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
