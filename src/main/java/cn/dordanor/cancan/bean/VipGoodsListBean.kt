/*
 * Serializable VIP goods entry whose fields, prices included, are all strings that default to
 * empty.
 */
package cn.dordanor.cancan.bean

import java.io.Serializable

open class VipGoodsListBean : Serializable {

    /**
     * id
     * imgUrl
     * name
     * describe
     * price
     * unit
     * oldprice
     */
    var id: String = ""
    var name: String = ""
    var describe: String = ""
    /**
     * Held as text, so comparing or summing prices needs parsing first.
     */
    var price: String = ""
    var oldprice: String = ""
    var unit: String = ""
    var imgUrl: String = ""
}
