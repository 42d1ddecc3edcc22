package cn.dordanor.cancan

import cn.dordanor.cancan.bean.VipSpecialListBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class VipSpecialListCallback(
    private val listener: (List<VipSpecialListBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<VipSpecialListBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<VipSpecialListBean>>>) {
        // Data is forwarded only on code 200; otherwise the listener gets null and the
        // server message is dropped.
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<VipSpecialListBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
