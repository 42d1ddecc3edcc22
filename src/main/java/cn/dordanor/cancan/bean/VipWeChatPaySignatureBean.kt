/*
 * Serializable set of WeChat Pay parameters plus the VIP order number they pay for.
 */
package cn.dordanor.cancan.bean

import java.io.Serializable

open class VipWeChatPaySignatureBean : Serializable {

    var appId: String = ""
    var partnerId: String = ""
    var prepayId: String = ""
    var nonceStr: String = ""
    var timeStamp: String = ""
    var packageValue: String = ""
    var sign: String = ""
    var vipOrderId: String = ""
}
