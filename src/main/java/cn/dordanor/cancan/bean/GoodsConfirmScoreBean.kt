/*
 * Points option for order confirmation, shown by filling a localized format string with count,
 * then money.
 */
package cn.dordanor.cancan.bean

import android.content.Context
import cn.dordanor.cancan.R

/**积分*/
class GoodsConfirmScoreBean {
    var isSelect = false
    var count = ""
    var money = ""

    fun toString(context: Context): String {
        return String.format(context.getString(R.string.goods_confirm_score), count, money)
    }
}
