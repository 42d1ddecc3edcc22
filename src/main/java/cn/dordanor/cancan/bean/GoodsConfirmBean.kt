/*
 * Order confirmation data: address, per-store goods, pickup stores, arrival time and points; each
 * single object stays null until set.
 */
package cn.dordanor.cancan.bean

class GoodsConfirmBean {
    var address: AddressBean? = null //地址
    var shopList = arrayListOf<GoodsConfirmSubBean>()//商品列表
    var offlineShopList: OfflineShopListBean? = null //自提门店
    var optionList: OfflineShopBean? = null//选择自提门店
    var arriveTime: ArriveTimeBean? = null //到货时间
    var scoreInfo: GoodsConfirmScoreBean? = null //积分
}
