/*
 * A home item with image, price and unit; the marquee scrolls its title.
 */
package cn.dordanor.cancan.bean

import com.sunfusheng.marqueeview.IMarqueeItem

class MainItemBean : AbsMark(), IMarqueeItem {
    var imgUrl = ""
    var subhead = ""
    var price = ""
    var unit = ""

    override fun marqueeMessage(): CharSequence = title
}
