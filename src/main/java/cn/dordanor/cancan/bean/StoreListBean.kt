/*
 * A store search row: id, name and header image.
 */
package cn.dordanor.cancan.bean

class StoreListBean {
    var id = ""
    var name = ""
    var header = ""
}
