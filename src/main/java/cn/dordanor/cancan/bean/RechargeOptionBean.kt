/*
 * A recharge choice: string id and money.
 */
package cn.dordanor.cancan.bean

class RechargeOptionBean {
    var id = ""
    var money = ""
}
