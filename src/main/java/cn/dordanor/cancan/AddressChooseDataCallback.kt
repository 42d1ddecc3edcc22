/*
 * Feeds a fetched address list to a listener typed as a read-only List, although the parsed body
 * holds a MutableList. onSuccess and onError each make one listener call, so null is the only
 * failure signal callers get.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.AddressBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class AddressChooseDataCallback(
    private val listener: (List<AddressBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<AddressBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<AddressBean>>>) {
        // Data goes to the listener only on code 200; all other outcomes give null.
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<AddressBean>>>) {
        // The base class's onError runs before null is passed on.
        super.onError(response)
        listener.invoke(null)
    }

}
