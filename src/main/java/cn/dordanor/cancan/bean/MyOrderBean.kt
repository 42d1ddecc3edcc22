/*
 * An order summary row; totalPrice and goodsCount stay strings.
 */
package cn.dordanor.cancan.bean

class MyOrderBean {
    var id = ""
    var state = ""
    var sname = ""
    var totalPrice = ""
    var goodsCount = ""
    var date = ""
}
