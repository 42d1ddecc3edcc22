// In-memory state of the mall server stand-in (MallServer), seeded from stubs/mall/mall-data.json; tests read and write it.
package cn.dordanor.cancan.mall

data class Named(var id: String = "", var name: String = "", var imgUrl: String = "")
data class Cate2(var id: String = "", var name: String = "", var subCate: ArrayList<Named> = arrayListOf())
data class Cate1(var id: String = "", var name: String = "", var subs: ArrayList<Cate2> = arrayListOf())
data class Place(var id: String = "", var name: String = "", var address: String = "", var longitude: String = "", var latitude: String = "")
data class Transport(var id: String = "", var name: String = "", var money: String = "0.00")
data class Shop(
    var id: String = "", var name: String = "", var header: String = "", var freight: String = "0.00", var fans: Int = 0,
    var ms: String = "", var fw: String = "", var fh: String = "", var transports: ArrayList<Transport> = arrayListOf(),
    var cates: ArrayList<Named> = arrayListOf(), var subShops: ArrayList<Place> = arrayListOf()
)
data class Sku(var id: String = "", var name: String = "", var price: String = "", var stock: String = "0", var imgUrl: String = "")
data class Goods(
    var id: String = "", var name: String = "", var describe: String = "", var unit: String = "", var imgUrl: String = "",
    var imgUrls: ArrayList<String> = arrayListOf(), var marks: ArrayList<String> = arrayListOf(),
    var price: String = "", var marketprice: String = "", var oldprice: String = "", var stock: String = "0", var saleCount: Int = 0,
    var tid: String = "", var gcatid: String = "", var sid: String = "", var cateId: String = "",
    var specials: ArrayList<String> = arrayListOf(), var vip: Boolean = false, var vipSpecial: String = "",
    var isLimitGoods: String = "0", var limitCount: String = "", var weight: String = "", var isDelete: String = "0", var sku: ArrayList<Sku> = arrayListOf()
)
data class Comment(
    var id: String = "", var gid: String = "", var uid: String = "", var score: String = "5",
    var content: String = "", var date: String = "", var images: ArrayList<String> = arrayListOf()
)
data class Coupon(var id: String = "", var sid: String = "", var money: String = "", var limie: String = "", var validityPeriod: String = "")
data class UserCoupon(var id: String = "", var uid: String = "", var cpid: String = "", var used: Boolean = false)
data class MallUser(
    var id: String = "", var phone: String = "", var pwd: String = "", var name: String = "", var header: String = "",
    var balance: Double = 0.0, var score: Int = 0, var vip: Boolean = false, var vipExpire: String = "", var unionid: String = "",
    var idcardNum: String = "", var payPwd: String = ""
)
data class Address(
    var id: String = "", var uid: String = "", var name: String = "", var phone: String = "", var location: String = "",
    var detail: String = "", var longitude: String = "", var latitude: String = "", var isDefault: String = "0"
)
data class CartItem(var id: String = "", var uid: String = "", var sid: String = "", var gid: String = "", var skuId: String = "", var count: Int = 1)
data class OrderGoods(var gid: String = "", var skuId: String = "", var skuName: String = "", var name: String = "", var imgUrl: String = "", var price: String = "", var count: Int = 1)

/** state: "1" unpaid, "2" paid (to dispatch), "3" dispatched, "4" received (to comment), "5" done, "6" cancelled, "7" refunded. */
data class Order(
    var id: String = "", var uid: String = "", var state: String = "1", var sname: String = "", var goods: ArrayList<OrderGoods> = arrayListOf(),
    var total: Double = 0.0, var scoreCount: Int = 0, var couponIds: ArrayList<String> = arrayListOf(), var address: String = "",
    var date: String = ""
)

/** A pending Alipay / WeChat payment (kind "order" or "vip"); only test code sets paid. */
data class Payment(var id: String = "", var uid: String = "", var kind: String = "", var ref: String = "", var money: Double = 0.0, var paid: Boolean = false, var applied: Boolean = false)
data class Record(var id: String = "", var uid: String = "", var title: String = "", var money: String = "", var score: String = "", var date: String = "")

/** A favourite goods / shop or a footprint: ref is the goods or shop id. */
data class Mark(var uid: String = "", var ref: String = "", var date: String = "")
data class VipOption(var id: String = "", var title: String = "", var subTile: String = "", var money: String = "", var months: Int = 1)
data class HomeBlock(
    var type: String = "0", var marginTop: String = "0", var scale: String = "0",
    var items: ArrayList<Map<String, String>> = arrayListOf(), var goodsIds: ArrayList<String> = arrayListOf()
)

class MallState {
    var seq = 1000
    var cities = arrayListOf<Named>()
    var cates = arrayListOf<Cate1>()
    var shops = arrayListOf<Shop>()
    var goods = arrayListOf<Goods>()
    var comments = arrayListOf<Comment>()
    var coupons = arrayListOf<Coupon>()
    var users = arrayListOf<MallUser>()
    var userCoupons = arrayListOf<UserCoupon>()
    var addresses = arrayListOf<Address>()
    var cart = arrayListOf<CartItem>()
    var orders = arrayListOf<Order>()
    var payments = arrayListOf<Payment>()
    var balanceRecords = arrayListOf<Record>()
    var scoreRecords = arrayListOf<Record>()
    var goodsCollects = arrayListOf<Mark>()
    var shopCollects = arrayListOf<Mark>()
    var footprints = arrayListOf<Mark>()
    var vipOptions = arrayListOf<VipOption>()
    var vipSpecials = arrayListOf<Map<String, String>>()
    var offlineShops = arrayListOf<Place>()
    var arriveTimes = arrayListOf<Map<String, String>>()
    var home = arrayListOf<HomeBlock>()
    var hotKeys = arrayListOf<String>()
    var rechargeOptions = arrayListOf<Map<String, String>>()
    var leastRecharge = "10.00"
    var leastWithdraw = "50.00"
    var upgrade = mapOf<String, String>()
    /** phone -> SMS code issued by VerifyCode. */
    var codes = hashMapOf<String, String>()
    /** WeChat auth code -> unionid (none here: tests may add one). */
    var wxCodes = hashMapOf<String, String>()
    /** WeChat auth codes already exchanged by WXLogin. */
    var wxUsed = hashSetOf<String>()
}
