/*
 * Serializable WeChat login result holding an id and a unionid string.
 */
package cn.dordanor.cancan.bean

import java.io.Serializable

open class WXLoginBean : Serializable {

    var id: String = ""
    var unionid: String = ""

}
