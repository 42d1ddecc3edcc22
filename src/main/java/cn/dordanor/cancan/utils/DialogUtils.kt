/*
 * Offers a dialog for editing a count.
 */
package cn.dordanor.cancan.utils

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.widget.EditText

object DialogUtils {
    /** Asks for a number, starting from current; OK hands a valid number to listener. */
    @JvmStatic
    fun changeNum(context: Activity, current: Long, listener: (Long) -> Unit) {
        val edit = EditText(context)
        edit.inputType = InputType.TYPE_CLASS_NUMBER
        edit.setText(current.toString())
        // Puts the cursor after the current digits so that typing appends.
        edit.setSelection(edit.text.length)
        AlertDialog.Builder(context)
            .setTitle("修改数量")
            .setView(edit)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> edit.text.toString().toLongOrNull()?.let(listener) }
            .show()
    }
}
