/*
 * An offline shop row with an address, as StoresManagerAdapter shows it.
 */
package cn.dordanor.cancan.bean

class OfflineShopListBean {
    var id = ""
    var name = ""
    var address = ""
}
