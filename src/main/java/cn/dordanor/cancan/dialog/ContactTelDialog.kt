/*
 * Builds its views once in init, so setContent can be called any time after construction; both
 * buttons dismiss, and only the call button reaches the listener.
 */
package cn.dordanor.cancan.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import cn.dordanor.cancan.R

/** "Call customer service?" with the number; the call button hands over to the listener. */
class ContactTelDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var mOnConfirmListener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm(v: View)
    }

    init {
        setContentView(R.layout.dialog_contact_tel)
        findViewById<View>(R.id.bt_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.bt_call).setOnClickListener {
            // Dismissal comes first, so the listener runs as the dialog is closing and receives
            // the clicked button as its view.
            dismiss()
            mOnConfirmListener?.onConfirm(it)
        }
    }

    fun setContent(content: String) {
        findViewById<TextView>(R.id.tv_content).text = content
    }

    fun setmOnConfirmListener(listener: OnConfirmListener) {
        mOnConfirmListener = listener
    }
}
