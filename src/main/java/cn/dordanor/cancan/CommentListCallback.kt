/*
 * Loads a comment list and passes it to the listener as an ArrayList, or null when the code is not
 * 200 or the request fails. Non-200 codes also toast the server message.
 */
package cn.dordanor.cancan

import android.content.Context
import android.widget.Toast

import cn.dordanor.cancan.bean.CommentBean
import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

class CommentListCallback(
    private val listener: (ArrayList<CommentBean>?) -> Unit,
    private val context: Context,
    baseContext: Context
) : OkDialogCallBack<NetEntity<MutableList<CommentBean>>>(baseContext) {

    override fun onSuccess(response: Response<NetEntity<MutableList<CommentBean>>>) {
        if (response.body().code == 200) {
            // The body is parsed as a MutableList, so it is copied into a new ArrayList to match
            // the listener type; null data stays null, and an empty list gives an empty ArrayList.
            listener(response.body().data?.let { ArrayList(it) })
        } else {
            listener(null)
            Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(response: Response<NetEntity<MutableList<CommentBean>>>) {
        super.onError(response)
        listener.invoke(null)
    }

}
