/*
 * A collected shop; goodsCount stays a string, formatted by CollectStoreAdapter.
 */
package cn.dordanor.cancan.bean

class CollectStoreBean {
    var id = ""
    var name = ""
    var header = ""
    var goodsCount = ""
}
