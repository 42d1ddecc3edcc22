/*
 * A shop's profile; the three scores map to the JSON keys MSScore, FWScore and FHScore, with
 * getters under those upper-case names.
 */
package cn.dordanor.cancan.bean

import com.google.gson.annotations.SerializedName

class ShopBean {
    var id = ""
    var header = ""
    var name = ""
    var goodsCount = ""
    var fansCount = ""
    @SerializedName("MSScore")
    var msScore = ""
    @SerializedName("FWScore")
    var fwScore = ""
    @SerializedName("FHScore")
    var fhScore = ""

    fun getMSScore() = msScore
    fun getFWScore() = fwScore
    fun getFHScore() = fhScore
}
