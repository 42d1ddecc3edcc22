/*
 * Delivers the list of goods types to a listener through the dialog callback base, which gets the
 * context passed as the third constructor argument. Code 200 forwards the list; other codes and
 * failed requests forward null without showing a message.
 */
package cn.dordanor.cancan

import android.app.Activity
import android.content.Context

import cn.dordanor.cancan.bean.GoodsTypeListBean
import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class GoodsTypeListCallback(
    private val listener: (ArrayList<GoodsTypeListBean>?) -> Unit,
    private val activity: Activity,
    context: Context
) : OkDialogCallBack<NetEntity<ArrayList<GoodsTypeListBean>>>(context) {

    override fun onSuccess(response: Response<NetEntity<ArrayList<GoodsTypeListBean>>>) {
        if (response.body().code == 200) {
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<ArrayList<GoodsTypeListBean>>>) {
        // The base class's onError runs before null is forwarded.
        super.onError(response)
        listener.invoke(null)
    }

}
