/*
 * Passes the footprint list to the listener on code 200 and null otherwise, showing no message on
 * failure. The footprint list is a list of collect objects.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.MyCollectBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class GoodsFootprintListCallback(
    private val listener: (List<MyCollectBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<MyCollectBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<MyCollectBean>>>) {
        if (response.body().code == 200) {
            // Each element is a whole collect object, unlike the collect-list callback, which
            // unwraps its list field.
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<MyCollectBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
