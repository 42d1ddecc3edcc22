/*
 * A banner that holds only its url, empty by default.
 */
package cn.dordanor.cancan.bean

class BannersBean(var url: String = "")
