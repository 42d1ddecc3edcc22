package cn.dordanor.cancan.bean

import java.io.Serializable

/**
 * isSelect starts false on each new instance, and money stays a string.
 */
open class VipOptionListBean : Serializable {

    /**
     * id       //String
     * title    //String
     * money    //String
     * subTile
     */
    var isSelect: Boolean = false
    var id: String = ""
    var title: String = ""
    var subTile: String = ""
    var money: String = ""
}
