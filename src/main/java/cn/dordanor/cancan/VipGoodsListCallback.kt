/*
 * Turns a JSON response of VIP goods into a List for the listener. The server message is not shown
 * anywhere in this callback, so callers must handle null on their own.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.VipGoodsListBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class VipGoodsListCallback(
    private val listener: (List<VipGoodsListBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<VipGoodsListBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<VipGoodsListBean>>>) {
        // Forwards data on code 200. Other codes give null.
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<VipGoodsListBean>>>) {
        // The base class's onError runs before the listener gets null.
        super.onError(response)
        listener.invoke(null)
    }

}
