/*
 * Serializable holder pairing an Alipay payment string with its VIP order.
 */
package cn.dordanor.cancan.bean

import java.io.Serializable

open class VipAliPaySignatureBean : Serializable {

    /**
     *  payStr : 支付宝支付参数串
     */
    var payStr: String = ""
    var vipOrderId:String=""    // VIP订单号
}
