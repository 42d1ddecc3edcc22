/*
 * Serializable VIP special list entry with string fields that default to empty.
 */
package cn.dordanor.cancan.bean

import java.io.Serializable

open class VipSpecialListBean : Serializable {

    /**
     * id
     * title
     * subTitle
     * titleColor
     * imgUrl
     */
    var id: String = ""
    var title: String = ""
    /**
     * Held as text, so it must be parsed before use.
     */
    var titleColor: String = ""
    var subTitle: String = ""
    var imgUrl: String = ""
}
