/*
 * Shows a ProgressDialog from onStart to onFinish around a request whose JSON body OkJsonCallBack
 * parses.
 */
package cn.dordanor.cancan.utils.okgo

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context

/** Shows a loading dialog while the request runs. */
abstract class OkDialogCallBack<T>(private val context: Context) : OkJsonCallBack<T>() {
    private var dialog: ProgressDialog? = null

    override fun onStart() {
        super.onStart()
        // For a finishing Activity no dialog is shown, and then dialog stays null. Any other
        // context always gets a dialog.
        if (context is Activity && context.isFinishing) return
        dialog = ProgressDialog(context).apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun onFinish() {
        super.onFinish()
        if (context is Activity && context.isFinishing) return
        // A dialog never shown leaves this null, so the call does nothing.
        dialog?.dismiss()
    }
}
