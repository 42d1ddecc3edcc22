package cn.dordanor.cancan.bean

import com.google.gson.annotations.SerializedName

/**
 * Prices, weights, stock and counts are kept as strings that default to empty, so callers must
 * parse them before doing arithmetic.
 */
open class GoodsBean {
    var isCheck=false
    var gid = ""
    var id = ""
    var name = ""//商品名称
    var title = ""//截取商品名称
    var weight = ""
    var unit = ""//单位
    var imgUrl = ""//商品图片
    /**
     * Defaults to "1", unlike most other fields here, which start empty.
     */
    var isSelf = "1"//是否自营
    var describe = ""//商品简介
    var price = ""
    var marketprice = ""//市场价
    var oldprice = ""//原价
    var highCount = ""//好评数
    var imgUrls = arrayListOf<String>()
    var marks = arrayListOf<String>()//商品标签
    var freight = ""//配送费用
    var judgeCount = ""//评价总数
    var saleCount = ""//销量总数
    var couponCount = ""//优惠券总数
    var isCollect = ""//是否收藏
    var ImageText = ""//图文详情
    var judges = arrayListOf<CommentBean>()//产品评价
    var count = ""
    var scid = ""
    var isHaveRank="0"
    var isDelete=""
    var skuId=""//sku列表ID
    var skuName=""//sku列表名称
    var stock=""//库存
    var isLimitGoods=""//限购 1是0否
    @SerializedName("LimitCount")
    var limitCount=""//限购个数


    var shop = ShopBean()//所属门店
}
