/*
 * A shop goods category: string id and name.
 */
package cn.dordanor.cancan.bean

class GoodsShopClassifyBean {
    var id = ""
    var name = ""
}
