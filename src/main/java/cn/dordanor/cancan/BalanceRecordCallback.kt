/*
 * Receives a balance-record list response and hands the listener either the record list or null.
 * Null stands for a non-200 code or a failed request, and no message is shown in either case.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.BalanceRecordBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class BalanceRecordCallback(
    private val listener: (List<BalanceRecordBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<BalanceRecordBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<BalanceRecordBean>>>) {
        // Only code 200 counts as success; a 200 whose data is null still passes null, the same as
        // a failure.
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<BalanceRecordBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
