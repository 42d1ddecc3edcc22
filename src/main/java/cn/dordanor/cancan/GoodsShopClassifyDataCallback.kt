/*
 * Passes the shop's classify list from a code-200 response to the listener, or null on other codes
 * or a failed request, without any toast.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.GoodsShopClassifyBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class GoodsShopClassifyDataCallback(
    private val listener: (ArrayList<GoodsShopClassifyBean>?) -> Unit
) : OkJsonCallBack<NetEntity<ArrayList<GoodsShopClassifyBean>>>() {

    override fun onSuccess(response: Response<NetEntity<ArrayList<GoodsShopClassifyBean>>>) {
        if (response.body().code == 200) {
            // The ArrayList is handed over directly, and a 200 without data gives null.
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<GoodsShopClassifyBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
