/*
 * An ObjectBox entity for a city; boxId is the ObjectBox key, separate from the string id.
 */
package cn.dordanor.cancan.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class CityBean {
    @Id
    var boxId: Long = 0
    var id = ""
    var name = ""
}
