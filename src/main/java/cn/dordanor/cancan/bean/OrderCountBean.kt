/*
 * Holds only the nested Data, with four order counts as strings.
 */
package cn.dordanor.cancan.bean

class OrderCountBean {
    class Data {
        var nopay = ""
        var nodispatch = ""
        var noput = ""
        var nocomment = ""
    }
}
