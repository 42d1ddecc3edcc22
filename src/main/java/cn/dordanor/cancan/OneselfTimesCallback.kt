/*
 * Hands a list of arrival time entries, parsed from a JSON body, to a listener typed as List. Each
 * of onSuccess and onError calls the listener once, with null meaning no usable list.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.ArriveTimeBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class OneselfTimesCallback(
    private val listener: (List<ArriveTimeBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<ArriveTimeBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<ArriveTimeBean>>>) {
        // Code 200 forwards the data; any other code, like a failed request, yields null.
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<ArriveTimeBean>>>) {
        // The base class's handling runs before null goes out.
        super.onError(response)
        listener.invoke(null)
    }

}
