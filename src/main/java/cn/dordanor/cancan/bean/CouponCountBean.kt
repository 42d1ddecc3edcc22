/*
 * Coupon counts by state (noUse, used, overdue), as strings.
 */
package cn.dordanor.cancan.bean

class CouponCountBean {
    var noUse = ""
    var used = ""
    var overdue = ""
}
