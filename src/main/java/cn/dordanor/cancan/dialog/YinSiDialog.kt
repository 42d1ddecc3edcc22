/*
 * Inflates dialog_yinsi in init and wires only the confirm button; with no listener set,
 * confirming just dismisses.
 */
package cn.dordanor.cancan.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import cn.dordanor.cancan.R

/** Privacy consent; confirming dismisses the dialog and runs the listener. */
class YinSiDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var mOnConfirmListener: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_yinsi)
        findViewById<View>(R.id.bt_confirm).setOnClickListener {
            dismiss()
            mOnConfirmListener?.invoke()
        }
    }

    /**
     * A later call replaces the earlier listener, since only one is kept.
     */
    fun setmOnConfirmListener(listener: () -> Unit) {
        mOnConfirmListener = listener
    }
}
