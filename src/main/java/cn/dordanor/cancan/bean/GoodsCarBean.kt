/*
 * Groups cart goods under one store and reports its type field to a multi-item list adapter, which
 * picks the row view by it.
 */
package cn.dordanor.cancan.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**购物车*/
open class GoodsCarBean : MultiItemEntity {
    var type = CART_TYPE_1
    var isCheck=false
    var sname = ""//门店名称
    var sid = ""//门店ID
    var isCoupon = ""
    var goods = arrayListOf<GoodsBean>()//商品列表

    override fun getItemType() = type

    companion object {
        const val CART_TYPE_1 = 1
        const val CART_TYPE_2 = 2
    }
}
