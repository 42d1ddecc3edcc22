/*
 * Unwraps the collect-list wrapper and passes only its list to the listener on code 200, or null
 * otherwise, with no toast.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.MyCollectBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class GoodsCollectListCallback(
    private val listener: (List<MyCollectBean.ListBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MyCollectBean>>() {

    override fun onSuccess(response: Response<NetEntity<MyCollectBean>>) {
        if (response.body().code == 200) {
            // If data or its list is null, the listener gets null, the same as on failure.
            listener(response.body().data?.list)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MyCollectBean>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
