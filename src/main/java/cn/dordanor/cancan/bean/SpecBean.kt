/*
 * Price, stock and the SkuBean list of a goods spec.
 */
package cn.dordanor.cancan.bean

class SpecBean {
    var price = ""
    var stock = ""
    var sku = arrayListOf<SkuBean>()
}
