/*
 * Passes the comment list to the listener on code 200 and null on any other code or a failed
 * request, with no toast shown.
 */
package cn.dordanor.cancan

import cn.dordanor.cancan.bean.MyCommentListBean
import cn.dordanor.cancan.utils.okgo.OkJsonCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class MyJudgeListCallback(
    private val listener: (List<MyCommentListBean>?) -> Unit
) : OkJsonCallBack<NetEntity<MutableList<MyCommentListBean>>>() {

    override fun onSuccess(response: Response<NetEntity<MutableList<MyCommentListBean>>>) {
        if (response.body().code == 200) {
            // The MutableList from the body goes to the listener as is, so a 200 without data
            // gives null.
            listener(response.body().data)
        } else {
            listener(null)
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<MyCommentListBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
