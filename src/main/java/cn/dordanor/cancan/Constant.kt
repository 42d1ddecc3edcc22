/*
 * Holds app-wide constants and mutable global values, such as WeChat login state and location
 * latitude and longitude strings.
 */
package cn.dordanor.cancan

object Constant {
    object RefreshState {
        const val STATE_REFRESH = 0
        const val STATE_LOADMORE = 1
    }

    /** WeChat app id */
    const val APP_ID = ""
    var WeChat_Code = ""
    var WeChatLoginState = 0
    var LOCATION_LATITUDE = ""
    var LOCATION_LONGITUDE = ""
}
