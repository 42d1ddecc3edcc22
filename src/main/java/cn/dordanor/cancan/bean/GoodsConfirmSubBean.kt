/*
 * Per-store section of an order confirmation: its goods, available coupons and express options,
 * the chosen ones and price totals.
 */
package cn.dordanor.cancan.bean

/**商品对象*/
open class GoodsConfirmSubBean {
    var showCoupon = false
    var showExpress = false
    var totalPrice = 0.0
    /**
     * The sid, couponId and transportId fields default to "0", not to an empty string.
     */
    var sid = "0"
    var sbsid = ""
    var sbsName = ""
    var couponId = "0"
    var discount = ""
    var transportMoney = ""
    var transportId = "0"

    var sname = ""
    var goodsCount = ""
    var sendWay = ""
    var coupon = ""
    var freight = ""
    var couponList = arrayListOf<CouponBean>()
    var transportInfo = arrayListOf<ExpressBean>()
    var remark = ""
    var goods = arrayListOf<GoodsBean>()
}
