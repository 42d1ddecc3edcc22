/*
 * A user profile; only id can be set through the constructor.
 */
package cn.dordanor.cancan.bean

class User(var id: String = "") {
    var header = ""
    var phone = ""
    var name = ""
    var balance = ""
    var coupon = ""
    var score = ""
    var needInput = ""
}
