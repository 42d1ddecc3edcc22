/*
 * Serializable result of a VIP top-up payment check, giving state, amount and success time, all as
 * strings.
 */
package cn.dordanor.cancan.bean

import java.io.Serializable

open class VipPayCheckBean : Serializable {


    /**
     * "payState"         // VIP充值支付状态
     * "payMoney"         // VIP充值金额
     * "paySuccessDate"   // VIP支付成功的时间
     */
    var payState: String = ""
    var payMoney: String = ""
    var paySuccessDate: String = ""
}
