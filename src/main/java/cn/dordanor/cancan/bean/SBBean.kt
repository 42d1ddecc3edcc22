/*
 * Pairs a string id with a name.
 */
package cn.dordanor.cancan.bean

class SBBean {
    var id = ""
    var name = ""
}
