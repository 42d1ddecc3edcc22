/*
 * Starts an ACTION_CALL intent for a tel: URI of the given phone; with a null activity nothing
 * happens.
 */
package cn.dordanor.cancan.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object CallPhonUtil {
    @JvmStatic
    fun CallPhone(activity: Activity?, phone: String) {
        activity?.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
    }
}
