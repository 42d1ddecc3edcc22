/*
 * One sku: name, price, stock and image, all as strings.
 */
package cn.dordanor.cancan.bean

class SkuBean {
    var id = ""
    var name = ""
    var price = ""
    var stock = ""
    var imgUrl = ""
}
