/*
 * Collected goods grouped under one date string, each ListBean being one goods.
 */
package cn.dordanor.cancan.bean

class MyCollectBean {
    var date = ""
    var list = arrayListOf<ListBean>()

    class ListBean {
        var id = ""
        var name = ""
        var imgUrl = ""
        var price = ""
    }
}
