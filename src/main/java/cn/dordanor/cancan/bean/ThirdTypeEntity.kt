/*
 * A category entry: string id, name and image url.
 */
package cn.dordanor.cancan.bean

class ThirdTypeEntity {
    var id = ""
    var name = ""
    var imgUrl = ""
}
