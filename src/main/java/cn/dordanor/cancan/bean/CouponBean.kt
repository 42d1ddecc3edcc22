/*
 * A coupon whose toString puts limie and money into 满…减… text, e.g. "满100减10".
 */
package cn.dordanor.cancan.bean

class CouponBean {
    var isCheck = false
    var id = ""
    var money = ""
    var limie = ""
    var sname = ""
    var validityPeriod = ""

    override fun toString() = "满${limie}减$money"
}
