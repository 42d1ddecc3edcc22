package cn.dordanor.cancan.adapter

/** A coupon of the user's list; type "0" unused, "1" used, "2" expired. */
class MyCouponBean {
    var type = ""
    var money = ""
    var limie = ""
    var sname = ""
    var validityPeriod = ""
}
