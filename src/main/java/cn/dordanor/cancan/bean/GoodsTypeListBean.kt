/*
 * A goods type with an image; Data is an empty subclass with the same fields.
 */
package cn.dordanor.cancan.bean

open class GoodsTypeListBean {
    var id = ""
    var name = ""
    var imgUrl = ""

    class Data : GoodsTypeListBean()
}
