/*
 * Passes the goods list from a code-200 response to the listener, and null for any other code or a
 * failed request, with no toast.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.GoodsBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class GoodsClassifyListCallback(
    private val listener: (List<GoodsBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<GoodsBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<GoodsBean>>>) {
        if (response.body().code == 200) {
            // The MutableList is passed as is where a List is expected, with no copy made; null
            // data gives null.
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<GoodsBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
