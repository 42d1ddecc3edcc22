/*
 * A location in which only city may be null; its coordinates are strings.
 */
package cn.dordanor.cancan.bean

class LocationBean {
    var city: String? = ""
    var latitude = ""
    var longitude = ""
}
