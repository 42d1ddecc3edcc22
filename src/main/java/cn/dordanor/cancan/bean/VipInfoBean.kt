package cn.dordanor.cancan.bean

import java.io.Serializable

open class VipInfoBean : Serializable {

    /**
     * "isVip"        用户是不是VIP
     * "expireDate"   到期时间
     * "isContinue"   是否自动续费
     */
    var isVip: String = ""
    /**
     * Flags are strings, not booleans; compare their text, not their truthiness.
     */
    var expireDate: String = ""
    var isContinue: String = ""
}
