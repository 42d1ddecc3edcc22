/*
 * An order's details, with its address and GoodsBean list.
 */
package cn.dordanor.cancan.bean

class MyOrderDetailsBean {
    var id = ""
    var state = ""
    var sname = ""
    var totalPrice = ""
    var address = ""
    var date = ""
    var goods = arrayListOf<GoodsBean>()
}
