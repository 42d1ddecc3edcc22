/*
 * An address whose toString joins location and detail with no separator.
 */
package cn.dordanor.cancan.bean

class AddressBean {
    var id = ""
    var name = ""
    var phone = ""
    var location = ""
    var detail = ""
    var longitude = ""
    var latitude = ""
    var isDefault = ""

    override fun toString() = location + detail
}
