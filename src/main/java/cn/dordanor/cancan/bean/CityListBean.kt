/*
 * A city list entry: string id and name.
 */
package cn.dordanor.cancan.bean

class CityListBean {
    var id = ""
    var name = ""
}
