/*
 * An offline shop as a string id and name.
 */
package cn.dordanor.cancan.bean

class OfflineShopBean {
    var id = ""
    var name = ""
}
