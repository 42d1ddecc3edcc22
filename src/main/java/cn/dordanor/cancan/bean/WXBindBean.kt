/*
 * Holds only a string id.
 */
package cn.dordanor.cancan.bean

class WXBindBean {
    var id = ""
}
