// Stand-in for the mall's server, for runs and tests on this machine: answers the app's POSTs to every endpoint
// of Urls.kt that the app calls with {"code","message","data"} computed from the request and an in-memory MallState
// seeded from stubs/mall/mall-data.json. No payment ever completes here: Alipay / WeChat payments stay unpaid.
package cn.dordanor.cancan.mall

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

class Req(val fields: Map<String, String>, val files: Map<String, ByteArray>) {
    operator fun get(k: String) = fields[k] ?: ""
    fun need(k: String) = fields[k]?.takeIf { it.isNotBlank() } ?: fail("缺少参数: $k")
    val page get() = maxOf(1, fields["page"]?.toIntOrNull() ?: 1)
}

class Fail(val code: Int, msg: String) : Exception(msg)

fun fail(msg: String, code: Int = 400): Nothing = throw Fail(code, msg)

// Client-sent shop lists (moneyOrderInfo / canUseScore / confirmOrderCommit)
class InGoods(var id: String? = null, var gid: String? = null, var skuId: String? = null, var count: String? = null)
class InCheck(var id: String? = null, var transportId: String? = null, var isCheck: Boolean = false)
class InShop(var sid: String? = null, var goods: List<InGoods>? = null, var couponList: List<InCheck>? = null, var transportInfo: List<InCheck>? = null)
class InJudge(var gid: String? = null, var id: String? = null, var score: String? = null, var content: String? = null, var images: List<String>? = null)

class MallServer private constructor() {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${http.address.port}/"
    var state = load()
        private set

    companion object {
        const val PAGE = 10

        @JvmStatic
        fun start() = MallServer().apply {
            http.createContext("/") { handle(it) }
            http.start()
        }

        private fun load(): MallState {
            val f = File("stubs/mall/mall-data.json")
            val text = if (f.exists()) f.readText() else MallServer::class.java.getResource("/mall-data.json")!!.readText()
            return Gson().fromJson(text, MallState::class.java)
        }
    }

    /** Drops every change: the state is loaded fresh from the data file. */
    fun reset() = synchronized(this) { state = load() }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val route = routes[ex.requestURI.path.trimStart('/').lowercase().removePrefix("tgapi/").removeSuffix(".aspx")]
        val out = if (route == null) null else try {
            val r = parse(ex)
            val data = synchronized(this) { route(r) }
            linkedMapOf("code" to 200, "message" to "操作成功", "data" to data)
        } catch (e: Fail) {
            linkedMapOf("code" to e.code, "message" to e.message)
        } catch (e: Exception) {
            linkedMapOf("code" to 400, "message" to "参数错误: $e")
        }
        val bytes = (if (out == null) "{}" else gson.toJson(out)).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(if (out == null) 404 else 200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parse(ex: HttpExchange): Req {
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val fields = HashMap<String, String>()
        val files = HashMap<String, ByteArray>()
        val boundary = Regex("boundary=\"?([^\";]+)").find(type)?.groupValues?.get(1)
        if (type.startsWith("multipart/") && boundary != null) {
            for (part in String(body, Charsets.ISO_8859_1).split("--$boundary")) {
                val i = part.indexOf("\r\n\r\n")
                if (i < 0) continue
                val head = part.substring(0, i)
                val bytes = part.substring(i + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                if (head.contains("filename=")) files[name] = bytes else fields[name] = String(bytes, Charsets.UTF_8)
            }
        } else {
            String(body, Charsets.UTF_8).split('&').filter { it.isNotEmpty() }.forEach {
                val kv = it.split('=', limit = 2)
                fields[URLDecoder.decode(kv[0], "UTF-8")] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
        }
        return Req(fields, files)
    }

    // ---------- helpers ----------
    private fun obj(vararg p: Pair<String, Any?>) = linkedMapOf(*p)
    private fun id(prefix: String) = prefix + (++state.seq)
    private fun yuan(x: Double) = String.format(Locale.ROOT, "%.2f", x)
    private fun num(s: String?) = s?.toDoubleOrNull() ?: 0.0
    /** A good comment: 4 stars or more. */
    private fun good(c: Comment) = num(c.score) >= 4
    private fun today() = LocalDate.now().toString()
    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
    private fun <T> List<T>.page(r: Req) = drop((r.page - 1) * PAGE).take(PAGE)
    private fun user(r: Req, key: String = "uid") = state.users.find { it.id.isNotEmpty() && it.id == r[key] } ?: fail("请先登录", 401)
    private fun optUser(r: Req) = state.users.find { it.id.isNotEmpty() && it.id == r["uid"] }
    private fun byPhone(phone: String) = state.users.find { it.phone == phone }
    private fun goods(id: String) = state.goods.find { it.id == id } ?: fail("商品不存在", 404)
    private fun shop(id: String) = state.shops.find { it.id == id } ?: fail("店铺不存在", 404)
    private fun order(r: Req) = user(r).let { u -> state.orders.find { it.id == r["oid"] && it.uid == u.id } } ?: fail("订单不存在", 404)
    private fun city(r: Req) = r["cid"].let { if (it.isNotEmpty() && state.cities.none { c -> c.id == it }) fail("城市未开通", 404) }
    private fun isVip(u: MallUser?) = u != null && u.vip && (u.vipExpire.isEmpty() || u.vipExpire >= today())
    private fun Goods.skuOf(skuId: String?) = if (sku.isEmpty()) null else sku.find { it.id == skuId } ?: fail("请选择规格")
    private fun Goods.stockAll() = if (sku.isEmpty()) stock.toIntOrNull() ?: 0 else sku.sumOf { it.stock.toIntOrNull() ?: 0 }
    private fun priceOf(u: MallUser?, g: Goods, sku: Sku?) = if (isVip(u) && g.marketprice.isNotEmpty()) num(g.marketprice) else num(sku?.price ?: g.price)
    private fun Goods.has(k: String) = k.isEmpty() || name.contains(k, true) || describe.contains(k, true) || marks.any { it.contains(k, true) }
    private fun couponOf(uc: UserCoupon) = state.coupons.find { it.id == uc.cpid }
    private fun ucType(uc: UserCoupon) = if (uc.used) "1" else if ((couponOf(uc)?.validityPeriod ?: "") < today()) "2" else "0"
    private fun dist(p: Place, r: Req) = (num(p.longitude) - num(r["longitude"])).let { it * it } + (num(p.latitude) - num(r["latitude"])).let { it * it }

    private fun checkCode(phone: String, code: String) {
        if (state.codes[phone] != code) fail("验证码错误")
        state.codes.remove(phone)
    }

    private fun sorted(list: List<Goods>, seq: String) = when (seq) {
        "1" -> list.sortedByDescending { it.saleCount }
        "2" -> list.reversed()
        "3" -> list.sortedBy { num(it.price) }
        "4" -> list.sortedByDescending { num(it.price) }
        else -> list
    }

    private fun userJson(u: MallUser) = obj(
        "id" to u.id, "header" to u.header, "phone" to u.phone, "name" to u.name, "balance" to yuan(u.balance),
        "coupon" to state.userCoupons.count { it.uid == u.id && ucType(it) == "0" }.toString(), "score" to u.score.toString(),
        "needInput" to if (u.idcardNum.isEmpty()) "1" else "0"
    )

    private fun shopJson(s: Shop) = obj(
        "id" to s.id, "name" to s.name, "header" to s.header, "goodsCount" to state.goods.count { it.sid == s.id && it.isDelete != "1" }.toString(),
        "fansCount" to (s.fans + state.shopCollects.count { it.ref == s.id }).toString(), "MSScore" to s.ms, "FWScore" to s.fw, "FHScore" to s.fh
    )

    private fun goodsJson(g: Goods) = obj(
        "id" to g.id, "gid" to g.id, "name" to g.name, "title" to g.name, "unit" to g.unit, "imgUrl" to g.imgUrl, "describe" to g.describe,
        "price" to g.price, "marketprice" to g.marketprice, "oldprice" to g.oldprice, "imgUrls" to g.imgUrls, "marks" to g.marks,
        "freight" to state.shops.find { it.id == g.sid }?.freight, "saleCount" to g.saleCount.toString(), "stock" to g.stockAll().toString(),
        "isLimitGoods" to g.isLimitGoods, "LimitCount" to g.limitCount, "isDelete" to g.isDelete, "weight" to g.weight,
        "highCount" to state.comments.count { it.gid == g.id && good(it) }.toString(),
        "isHaveRank" to if (g.sku.isEmpty()) "0" else "1", "shop" to state.shops.find { it.id == g.sid }?.let { shopJson(it) }
    )

    private fun itemJson(g: Goods) = obj("id" to g.id, "title" to g.name, "imgUrl" to g.imgUrl, "subhead" to g.describe, "price" to g.price, "unit" to g.unit)
    private fun lineJson(g: Goods, sku: Sku?, count: Int, price: Double) = goodsJson(g).apply {
        putAll(obj("skuId" to (sku?.id ?: ""), "skuName" to (sku?.name ?: ""), "count" to count.toString(), "price" to yuan(price)))
    }

    private fun commentJson(c: Comment) = state.users.find { it.id == c.uid }.let { u ->
        obj("id" to c.id, "header" to u?.header, "name" to (u?.phone ?: ""), "score" to c.score, "content" to c.content, "date" to c.date, "images" to c.images)
    }

    private fun couponJson(cp: Coupon, id: String = cp.id) =
        obj("id" to id, "money" to cp.money, "limie" to cp.limie, "sname" to state.shops.find { it.id == cp.sid }?.name, "validityPeriod" to cp.validityPeriod)

    /** Goods of a category or special (id) matching the keyword (search; the special list sends its title there, so it drops it), sorted by sequence. */
    private fun goodsList(r: Req): Any? {
        city(r)
        val list = state.goods.filter { g ->
            g.isDelete != "1" && g.has(r["search"]) && r["id"].let { it.isEmpty() || it in g.specials || it == g.tid || it == g.gcatid }
        }
        return sorted(list, r["sequence"]).page(r).map { goodsJson(it) }
    }

    private fun record(list: ArrayList<Record>, u: MallUser, title: String, money: String = "", score: String = "") =
        list.add(0, Record(id("r"), u.id, title, money, score, now()))

    // ---------- orders: shop lists sent by the app ----------
    private class Line(val g: Goods, val sku: Sku?, val count: Int, val price: Double)
    private class ShopLines(val shop: Shop, val lines: List<Line>, val input: InShop) {
        val sum get() = lines.sumOf { it.price * it.count }
    }

    private fun lines(u: MallUser, r: Req): List<ShopLines> {
        val shops = gson.fromJson(r.need("shop"), Array<InShop>::class.java)
        if (shops.isEmpty()) fail("请选择商品")
        return shops.map { s ->
            val lines = (s.goods ?: fail("请选择商品")).map {
                val g = goods(it.gid.takeUnless { gid -> gid.isNullOrEmpty() } ?: it.id ?: "")
                val sku = g.skuOf(it.skuId)
                val count = it.count?.toIntOrNull()?.takeIf { c -> c > 0 } ?: fail("数量有误")
                if (g.isDelete == "1") fail("${g.name}已下架")
                Line(g, sku, count, priceOf(u, g, sku))
            }
            ShopLines(shop(s.sid ?: ""), lines.ifEmpty { fail("请选择商品") }, s)
        }
    }

    private fun usable(u: MallUser, s: Shop, sum: Double) = state.userCoupons.filter { uc ->
        uc.uid == u.id && ucType(uc) == "0" && couponOf(uc)?.let { it.sid == s.id && num(it.limie) <= sum } == true
    }

    /** The shop's total after its checked coupon and delivery, never below zero, and the coupon used. */
    private fun shopTotal(u: MallUser, s: ShopLines, pickup: Boolean): Pair<Double, UserCoupon?> {
        val couponId = s.input.couponList?.find { it.isCheck }?.id?.takeIf { it.isNotEmpty() && it != "0" }
        val uc = couponId?.let { c -> usable(u, s.shop, s.sum).find { it.id == c } ?: fail("优惠券不可用") }
        val transportId = s.input.transportInfo?.find { it.isCheck }?.transportId
        val delivery = if (pickup) 0.0 else s.shop.transports.find { it.id == transportId }?.let { num(it.money) } ?: num(s.shop.freight)
        return maxOf(0.0, s.sum - (uc?.let { num(couponOf(it)?.money) } ?: 0.0) + delivery) to uc
    }

    /** Refuses [count] of [g] beyond its stock or its limit per person. */
    private fun checkCount(g: Goods, sku: Sku?, count: Int) {
        if (count > (sku?.stock?.toIntOrNull() ?: g.stockAll())) fail("库存不足")
        if (g.isLimitGoods == "1" && count > (g.limitCount.toIntOrNull() ?: 0)) fail("每人限购${g.limitCount}件")
    }

    /** 100 points = 1 yuan, at most the order total. */
    private fun scoreMoney(u: MallUser, base: Double) = floor(minOf(u.score / 100.0, base) * 100 + 1e-6) / 100
    private fun scoreJson(money: Double) = obj("count" to (money * 100).roundToInt().toString(), "money" to yuan(money))

    private fun setState(r: Req, from: List<String>, to: String, undo: Boolean = false): String {
        val o = order(r)
        if (o.state !in from) fail("订单状态不允许此操作")
        if (undo) {
            val u = user(r)
            state.userCoupons.filter { it.id in o.couponIds }.forEach { it.used = false }
            if (o.scoreCount > 0) { u.score += o.scoreCount; record(state.scoreRecords, u, "订单${o.id}退回", score = "+${o.scoreCount}") }
            if (o.state != "1") { u.balance += o.total; record(state.balanceRecords, u, "订单${o.id}退款", "+" + yuan(o.total)) }
        }
        o.state = to
        return to
    }

    private fun payCheck(p: Payment?) = obj("payState" to if (p?.paid == true) "1" else "0", "payMoney" to p?.let { yuan(it.money) }, "paySuccessDate" to "")

    private fun pending(u: MallUser, kind: String, ref: String, money: Double) = Payment(id(if (kind == "vip") "V" else "P"), u.id, kind, ref, money).also { state.payments.add(it) }

    private fun payableOrder(r: Req) = order(r).also { if (it.state != "1") fail("订单无需支付") }

    /** Applies a payment that test code marked paid (nothing here marks one). */
    private fun settle(p: Payment) {
        if (!p.paid || p.applied) return
        p.applied = true
        val u = state.users.find { it.id == p.uid } ?: return
        if (p.kind == "vip") {
            val opt = state.vipOptions.find { it.id == p.ref } ?: return
            val from = if (isVip(u) && u.vipExpire.isNotEmpty()) LocalDate.parse(u.vipExpire) else LocalDate.now()
            u.vip = true
            u.vipExpire = from.plusMonths(opt.months.toLong()).toString()
        } else state.orders.find { it.id == p.ref && it.state == "1" }?.state = "2"
    }

    // ---------- routes: path in lower case, without a leading TGApi/ and without .aspx ----------
    private val routes: Map<String, (Req) -> Any?> = mapOf(
        "tool/verifycode" to { r ->
            val phone = r.need("phone")
            if (!phone.matches(Regex("1\\d{10}"))) fail("手机号码格式不正确")
            (100000 + (Math.random() * 900000).toInt()).toString().also { state.codes[phone] = it }
        },
        "account/login" to { r ->
            val bound = state.users.find { r["unionid"].isNotEmpty() && it.unionid == r["unionid"] }
            val u = bound ?: byPhone(r.need("phone")) ?: fail("用户不存在", 404)
            if (bound == null && (u.pwd.isEmpty() || u.pwd != r.need("pwd").lowercase())) fail("密码错误")
            if (r["unionid"].isNotEmpty()) u.unionid = r["unionid"]
            userJson(u)
        },
        "account/register" to { r ->
            val phone = r.need("phone")
            if (byPhone(phone) != null) fail("该手机号已注册")
            val pwd = r.need("pwd")
            checkCode(phone, r.need("code"))
            state.users.add(MallUser(id("u"), phone, pwd.lowercase(), name = phone))
            null
        },
        "account/forgetpwd" to { r ->
            val u = byPhone(r.need("phone")) ?: fail("用户不存在", 404)
            val pwd = r.need("pwd")
            checkCode(u.phone, r.need("code"))
            u.pwd = pwd.lowercase()
            null
        },
        "account/inputinfo" to { r ->
            val u = user(r, "id")
            u.name = r.need("name"); u.idcardNum = r.need("idcardNum")
            null
        },
        "tool/opencitylist" to { _ -> state.cities.map { obj("id" to it.id, "name" to it.name) } },
        "store/home" to { r ->
            city(r)
            state.home.map { block ->
                val items = block.items + block.goodsIds.mapNotNull { id -> state.goods.find { it.id == id } }.map { itemJson(it) }
                obj("type" to block.type, "marginTop" to block.marginTop, "scale" to block.scale, "items" to items, "item" to items.firstOrNull())
            }
        },
        "store/likeguess" to { r ->
            city(r)
            obj("type" to "6", "items" to state.goods.filter { it.isDelete != "1" }.sortedByDescending { it.saleCount }.page(r).map { itemJson(it) })
        },
        "tool/hotsearchkey" to { _ -> state.hotKeys },
        "tool/rootcate" to { _ -> state.cates.map { obj("id" to it.id, "name" to it.name) } },
        "tool/subcate" to { r -> (state.cates.find { it.id == r.need("id") } ?: fail("分类不存在", 404)).subs },
        "newapi/goodstypelist" to { r ->
            city(r)
            val list = state.goods.filter { g -> g.isDelete != "1" && r["tid"].let { it.isEmpty() || it == g.tid } && r["gcatid"].let { it.isEmpty() || it == g.gcatid } }
            sorted(list, mapOf("1" to "1", "2" to "3", "3" to "4")[r["sort"]] ?: "0").page(r).map { goodsJson(it) }
        },
        "store/goodssearchlist" to ::goodsList,
        "store/goodsspeciallist" to { r -> goodsList(Req(r.fields - "search", r.files)) },
        "store/searchstore" to { r ->
            city(r)
            state.shops.filter { it.name.contains(r["sc"], true) }.page(r).map { obj("id" to it.id, "name" to it.name, "header" to it.header) }
        },
        "store/goodsdetail" to { r ->
            val g = goods(r.need("gid"))
            val u = optUser(r)
            if (u != null) {
                state.footprints.removeIf { it.uid == u.id && it.ref == g.id }
                state.footprints.add(0, Mark(u.id, g.id, today()))
            }
            val judges = state.comments.filter { it.gid == g.id }
            val coupons = state.coupons.count { it.sid == g.sid && it.validityPeriod >= today() }
            goodsJson(g).apply {
                putAll(obj(
                    "judgeCount" to judges.size.toString(), "judges" to judges.take(3).map { commentJson(it) },
                    "couponCount" to if (coupons == 0) "" else coupons.toString(),
                    "isCollect" to if (u != null && state.goodsCollects.any { it.uid == u.id && it.ref == g.id }) "1" else "0"
                ))
            }
        },
        "store/goodsskuinfo" to { r ->
            val g = goods(r.need("gid"))
            obj("price" to g.price, "stock" to g.stockAll().toString(), "sku" to g.sku)
        },
        "store/shopcouponlist" to { r ->
            val s = shop(r.need("sid"))
            state.coupons.filter { it.sid == s.id && it.validityPeriod >= today() }.map { couponJson(it) }
        },
        "store/shopcouponreceive" to { r ->
            val u = user(r)
            val c = state.coupons.find { it.id == r.need("cpid") && it.sid == r["sid"] } ?: fail("优惠券不存在", 404)
            if (c.validityPeriod < today()) fail("优惠券已过期")
            if (state.userCoupons.any { it.uid == u.id && it.cpid == c.id }) fail("已领取过该优惠券")
            state.userCoupons.add(UserCoupon(id("uc"), u.id, c.id))
            null
        },
        "store/goodsjudgecount" to { r ->
            val judges = state.comments.filter { it.gid == goods(r.need("gid")).id }
            fun countOf(p: (Comment) -> Boolean) = judges.count(p).toString()
            obj("total" to judges.size.toString(), "height" to countOf(::good), "hasImg" to countOf { it.images.isNotEmpty() },
                "middle" to countOf { num(it.score) == 3.0 }, "low" to countOf { num(it.score) < 3 })
        },
        "store/goodsjudgelist" to { r ->
            val g = goods(r.need("gid"))
            state.comments.filter { c ->
                c.gid == g.id && when (r["type"]) {
                    "2" -> good(c); "3" -> num(c.score) == 3.0; "4" -> num(c.score) < 3; "5" -> c.images.isNotEmpty(); else -> true
                }
            }.page(r).map { commentJson(it) }
        },
        "store/goodscollect" to { r -> collect(r, state.goodsCollects, goods(r.need("gid")).id) },
        "store/shopcollect" to { r -> collect(r, state.shopCollects, shop(r.need("sid")).id) },
        "store/shopmain" to { r ->
            val s = shop(r.need("sid"))
            val u = optUser(r)
            shopJson(s).apply { put("isCollect", if (u != null && state.shopCollects.any { it.uid == u.id && it.ref == s.id }) "1" else "0") }
        },
        "store/shopgoodscate" to { r -> shop(r.need("sid")).cates.map { obj("id" to it.id, "name" to it.name) } },
        "store/shopgoodslist" to { r ->
            val s = shop(r.need("sid"))
            sorted(state.goods.filter { g -> g.sid == s.id && g.isDelete != "1" && g.has(r["search"]) && r["cateId"].let { it.isEmpty() || it == g.cateId } }, r["sequence"])
                .page(r).map { itemJson(it) }
        },
        "store/shopcaradd" to { r ->
            val u = user(r)
            val skuId = r["skuId"]
            val g = if (r["gid"].isNotEmpty()) goods(r["gid"]) else state.goods.find { g -> skuId.isNotEmpty() && g.sku.any { it.id == skuId } } ?: fail("商品不存在", 404)
            if (r["sid"].isNotEmpty() && r["sid"] != g.sid) fail("商品不属于该店铺")
            if (g.isDelete == "1") fail("商品已下架")
            val sku = g.skuOf(skuId)
            val count = r.need("count").toIntOrNull()?.takeIf { it > 0 } ?: fail("数量有误")
            val item = state.cart.find { it.uid == u.id && it.gid == g.id && it.skuId == (sku?.id ?: "") }
            val total = count + (item?.count ?: 0)
            checkCount(g, sku, total)
            if (item != null) item.count = total else state.cart.add(CartItem(id("sc"), u.id, g.sid, g.id, sku?.id ?: "", count))
            null
        },
        "store/shopcarlist" to { r ->
            val u = user(r)
            val items = state.cart.filter { it.uid == u.id }
            items.map { it.sid }.distinct().page(r).map { sid ->
                val s = shop(sid)
                obj("type" to 1, "sid" to s.id, "sname" to s.name, "isCoupon" to if (state.coupons.any { it.sid == s.id && it.validityPeriod >= today() }) "1" else "0",
                    "goods" to items.filter { it.sid == sid }.mapNotNull { c ->
                        state.goods.find { it.id == c.gid }?.let { g ->
                            val sku = g.sku.find { it.id == c.skuId }
                            lineJson(g, sku, c.count, priceOf(u, g, sku)).apply { put("scid", c.id) }
                        }
                    })
            }
        },
        "app/shopcar/reality/cleardeletegoods" to { r ->
            val u = user(r, "userId")
            state.cart.removeIf { c -> c.uid == u.id && state.goods.none { it.id == c.gid && it.isDelete != "1" } }
            null
        },
        "store/confirmorderinfo" to { r ->
            val u = user(r)
            city(r)
            val shops = lines(u, r)
            val addr = state.addresses.filter { it.uid == u.id }.let { addresses -> addresses.find { it.isDefault == "1" } ?: addresses.firstOrNull() }
            obj(
                "address" to addr,
                "shopList" to shops.map { s ->
                    obj("sid" to s.shop.id, "sname" to s.shop.name, "freight" to s.shop.freight, "totalPrice" to s.sum,
                        "goodsCount" to s.lines.sumOf { it.count }.toString(),
                        "goods" to s.lines.map { lineJson(it.g, it.sku, it.count, it.price) },
                        "couponList" to usable(u, s.shop, s.sum).map { couponJson(couponOf(it)!!, it.id) },
                        "transportInfo" to s.shop.transports.map { obj("transportId" to it.id, "name" to it.name, "transportMoney" to it.money) })
                },
                "offlineShopList" to state.offlineShops.firstOrNull(),
                "arriveTime" to state.arriveTimes.firstOrNull(),
                "scoreInfo" to scoreJson(scoreMoney(u, shops.sumOf { it.sum }))
            )
        },
        "store/confirmorderscore" to { r ->
            val u = user(r)
            scoreJson(scoreMoney(u, lines(u, r).sumOf { shopTotal(u, it, true).first })) // without delivery, as a pickup commit takes it
        },
        "store/confirmordercommit" to { r ->
            val u = user(r)
            val shops = lines(u, r)
            val pickup = r["obtainType"] == "1"
            val address = if (pickup) {
                val p = state.offlineShops.find { it.id == r["offlineShopId"] } ?: fail("请选择自提门店")
                "自提:${p.name} ${p.address} 电话:${r.need("contact")}"
            } else state.addresses.find { it.uid == u.id && it.id == r["addressId"] }?.let { "${it.name} ${it.phone} ${it.location}${it.detail}" }
                ?: fail("请选择收货地址")
            if (r["RangeId"].isNotEmpty() && state.arriveTimes.none { it["rangeId"] == r["RangeId"] }) fail("送达时间有误")
            val totals = shops.map { shopTotal(u, it, pickup) }
            val base = totals.sumOf { it.first }
            val scoreCount = r["scoreCount"].ifEmpty { "0" }.toIntOrNull() ?: fail("积分有误")
            if (scoreCount < 0 || scoreCount > (scoreMoney(u, base) * 100).roundToInt()) fail("积分不可用")
            val total = Math.round(maxOf(0.0, base - scoreCount / 100.0) * 100) / 100.0
            if (abs(total - num(r.need("total"))) > 0.011) fail("订单金额有误,应付${yuan(total)}")
            val lines = shops.flatMap { it.lines }
            lines.forEach { checkCount(it.g, it.sku, it.count) }
            val o = Order(id("O"), u.id, "1", shops.joinToString(",") { it.shop.name },
                ArrayList(lines.map { OrderGoods(it.g.id, it.sku?.id ?: "", it.sku?.name ?: "", it.g.name, it.g.imgUrl, yuan(it.price), it.count) }),
                total, scoreCount, ArrayList(totals.mapNotNull { it.second?.id }), address, now())
            totals.forEach { it.second?.used = true }
            if (scoreCount > 0) { u.score -= scoreCount; record(state.scoreRecords, u, "订单${o.id}抵扣", score = "-$scoreCount") }
            state.cart.removeIf { c -> c.uid == u.id && lines.any { it.g.id == c.gid && (it.sku?.id ?: "") == c.skuId } }
            state.orders.add(0, o)
            o.id
        },
        "account/myaddresslist" to { r ->
            val u = user(r)
            state.addresses.filter { it.uid == u.id }.sortedByDescending { it.isDefault == "1" }.page(r)
        },
        "account/addaddress" to { r ->
            val u = user(r)
            val a = Address(id("a"), u.id, r.need("name"), r.need("phone"), r.need("location"), r["detail"], r["longitude"], r["latitude"])
            saveAddress(u, a, r["isDefault"] == "1")
            null
        },
        "account/editaddress" to { r ->
            val u = user(r)
            val a = state.addresses.find { it.uid == u.id && it.id == r.need("aid") } ?: fail("地址不存在", 404)
            state.addresses.remove(a)
            if (r["isDelete"] != "1") {
                a.name = r.need("name"); a.phone = r.need("phone"); a.location = r.need("location")
                a.detail = r["detail"]; a.longitude = r["longitude"]; a.latitude = r["latitude"]
                saveAddress(u, a, r["isDefault"] == "1" || a.isDefault == "1")
            } else if (a.isDefault == "1") state.addresses.firstOrNull { it.uid == u.id }?.isDefault = "1"
            null
        },
        "account/paypwd/issetpaypwd" to { r -> if (user(r).payPwd.isEmpty()) "0" else "1" },
        "account/modifyloginpwd" to { r ->
            val u = user(r)
            if (u.pwd != r.need("opwd").lowercase()) fail("原密码错误")
            u.pwd = r.need("npwd").lowercase()
            ""
        },
        "account/mybalance" to { r -> yuan(user(r).balance) },
        "store/orderbalancepay" to { r ->
            val u = user(r)
            val o = payableOrder(r)
            if (u.balance + 1e-9 < o.total) fail("余额不足")
            u.balance -= o.total
            record(state.balanceRecords, u, "订单${o.id}支付", "-" + yuan(o.total))
            o.state = "2"
            o.goods.forEach { og -> state.goods.find { it.id == og.gid }?.let { it.saleCount += og.count } }
            null
        },
        "store/orderalipay/signature" to { r ->
            val o = payableOrder(r)
            val p = pending(user(r), "order", o.id, o.total)
            // payStr carries only the trade number, amount and subject. An Alipay app-payment
            // order string from a real server also carries the app id and a signature, and it puts
            // these trade fields inside biz_content.
            obj("payStr" to "out_trade_no=${p.id}&total_amount=${yuan(o.total)}&subject=order ${o.id}", "oid" to o.id)
        },
        "store/orderwechatpay/signature" to { r ->
            val o = payableOrder(r)
            wxSign(pending(user(r), "order", o.id, o.total)).apply { put("oid", o.id) }
        },
        "store/orderpaycheck" to { r ->
            val o = order(r)
            val payments = state.payments.filter { it.kind == "order" && it.ref == o.id }.ifEmpty { fail("支付单不存在", 404) }
            payments.forEach { settle(it) }
            payCheck(payments.find { it.paid } ?: payments.last())
        },
        "account/main" to { r -> userJson(user(r)) },
        "account/modifyuserinfo" to { r ->
            val u = user(r)
            val file = r.files["header"]
            when {
                file != null -> u.header = "${url}img/upload/${id("h")}.jpg"
                r.fields.containsKey("name") -> u.name = r.need("name")
                else -> fail("没有可修改的信息")
            }
            if (file != null) u.header else r.fields.filterKeys { it != "uid" }.values.firstOrNull() ?: ""
        },
        "account/leastrecharge" to { r -> user(r); state.leastRecharge },
        "account/leastwithdraw" to { r -> user(r); state.leastWithdraw },
        "account/balancerecord" to { r -> val u = user(r); state.balanceRecords.filter { it.uid == u.id }.page(r) },
        "account/applywithdraw" to { r ->
            val u = user(r)
            val amount = r.need("withdraw").toDoubleOrNull() ?: fail("金额有误")
            listOf("cardNum", "cardPerson", "cardPhone", "cardBank").forEach { r.need(it) }
            if (amount < num(state.leastWithdraw)) fail("最低提现${state.leastWithdraw}元")
            if (amount > u.balance + 1e-9) fail("余额不足")
            u.balance -= amount
            record(state.balanceRecords, u, "提现", "-" + yuan(amount))
            ""
        },
        "account/couponcount" to { r ->
            val u = user(r)
            val mine = state.userCoupons.filter { it.uid == u.id }
            obj("noUse" to mine.count { ucType(it) == "0" }.toString(), "used" to mine.count { ucType(it) == "1" }.toString(),
                "overdue" to mine.count { ucType(it) == "2" }.toString())
        },
        "account/couponlist" to { r ->
            val u = user(r)
            state.userCoupons.filter { it.uid == u.id && (r["type"].isEmpty() || ucType(it) == r["type"]) }.page(r).mapNotNull { uc ->
                couponOf(uc)?.let { couponJson(it, uc.id).apply { put("type", ucType(uc)) } }
            }
        },
        "account/myscore" to { r -> user(r).score.toString() },
        "account/scorerecord" to { r -> val u = user(r); state.scoreRecords.filter { it.uid == u.id }.page(r) },
        "account/goodscollectlist" to { r ->
            val u = user(r)
            obj("date" to today(), "list" to state.goodsCollects.filter { it.uid == u.id }.page(r).mapNotNull { c -> state.goods.find { it.id == c.ref } }
                .map { obj("id" to it.id, "name" to it.name, "imgUrl" to it.imgUrl, "price" to it.price) })
        },
        "account/goodsfootprintlist" to { r ->
            val u = user(r)
            state.footprints.filter { it.uid == u.id }.page(r).groupBy { it.date }.map { (date, marks) ->
                obj("date" to date, "list" to marks.mapNotNull { c -> state.goods.find { it.id == c.ref } }
                    .map { obj("id" to it.id, "name" to it.name, "imgUrl" to it.imgUrl, "price" to it.price) })
            }
        },
        "account/cleargoodsfootprint" to { r -> val u = user(r); state.footprints.removeIf { it.uid == u.id }; "" },
        "account/shopcollectlist" to { r ->
            val u = user(r)
            state.shopCollects.filter { it.uid == u.id }.page(r).mapNotNull { c -> state.shops.find { it.id == c.ref } }
                .map { obj("id" to it.id, "name" to it.name, "header" to it.header, "goodsCount" to shopJson(it)["goodsCount"]) }
        },
        "account/order/myorderlist" to { r ->
            val u = user(r)
            state.orders.filter { it.uid == u.id && (r["state"].isEmpty() || r["state"] == "0" || it.state == r["state"]) }.page(r).map {
                obj("id" to it.id, "state" to it.state, "sname" to it.sname, "totalPrice" to yuan(it.total), "goodsCount" to it.goods.sumOf { g -> g.count }.toString(), "date" to it.date)
            }
        },
        "account/order/myordercancel" to { r -> setState(r, listOf("1"), "6", undo = true) },
        "account/order/myorderdelete" to { r -> val o = order(r); if (o.state !in listOf("5", "6", "7")) fail("订单状态不允许此操作"); state.orders.remove(o); "" },
        "account/order/myorderrefund" to { r -> setState(r, listOf("2"), "7", undo = true) },
        "account/order/myorderconfirm" to { r -> setState(r, listOf("2", "3"), "4") },
        "account/order/myorderdetail" to { r ->
            val o = order(r)
            obj("id" to o.id, "state" to o.state, "sname" to o.sname, "totalPrice" to yuan(o.total), "address" to o.address, "date" to o.date,
                "goods" to o.goods.map { obj("id" to it.gid, "gid" to it.gid, "name" to it.name, "imgUrl" to it.imgUrl, "price" to it.price,
                    "count" to it.count.toString(), "skuId" to it.skuId, "skuName" to it.skuName) })
        },
        "account/ordercount" to { r ->
            val u = user(r)
            fun countIn(s: String) = state.orders.count { it.uid == u.id && it.state == s }.let { if (it == 0) "" else it.toString() }
            obj("nopay" to countIn("1"), "nodispatch" to countIn("2"), "noput" to countIn("3"), "nocomment" to countIn("4"))
        },
        "tool/uploadimg" to { r ->
            user(r)
            val files = r.files.filterKeys { it.startsWith("fileName") }
            if (files.isEmpty()) fail("请选择图片")
            files.keys.sorted().map { obj("url" to "${url}img/upload/${id("img")}.jpg") }
        },
        "account/order/myorderjudge" to { r ->
            val u = user(r)
            val o = order(r)
            if (o.state != "4") fail("订单状态不允许评价")
            val judges = gson.fromJson(r.need("goodsJudge"), Array<InJudge>::class.java)
            judges.forEach { j ->
                val gid = j.gid.takeUnless { it.isNullOrEmpty() } ?: j.id ?: ""
                if (o.goods.none { it.gid == gid }) fail("评价的商品不在订单中")
                val score = j.score?.toIntOrNull()?.takeIf { it in 1..5 } ?: fail("评分有误")
                state.comments.add(0, Comment(id("cm"), gid, u.id, score.toString(), j.content ?: "", today(), ArrayList(j.images ?: listOf())))
            }
            o.state = "5"
            null
        },
        "account/myjudgelist" to { r ->
            val u = user(r)
            state.comments.filter { it.uid == u.id }.page(r).map { c ->
                val g = state.goods.find { it.id == c.gid }
                obj("id" to c.id, "goodsName" to g?.name, "imgUrl" to g?.imgUrl, "content" to c.content, "score" to c.score, "date" to c.date)
            }
        },
        "tool/rechargeoption" to { _ -> state.rechargeOptions },
        "store/subshoplist" to { r -> shop(r.need("sid")).subShops.sortedBy { dist(it, r) } },
        "tool/upgrade" to { r ->
            fun parts(s: String) = s.split('.').map { it.toIntOrNull() ?: 0 }
            val mine = parts(r.need("version"))
            val latest = parts(state.upgrade["version"] ?: "0")
            val newer = (0 until maxOf(mine.size, latest.size)).map { latest.getOrElse(it) { 0 } - mine.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
            if (newer > 0) state.upgrade else null
        },
        "newapi/oneselftimes" to { _ -> state.arriveTimes },
        "newapi/offlineshoplist" to { r -> city(r); state.offlineShops.sortedBy { dist(it, r) } },
        "newapi/vipgoodslist" to { r ->
            city(r)
            state.goods.filter { g -> g.vip && g.isDelete != "1" && r["specialId"].let { it.isEmpty() || it == g.vipSpecial } }.page(r).map {
                obj("id" to it.id, "name" to it.name, "describe" to it.describe, "price" to it.marketprice, "oldprice" to it.price, "unit" to it.unit, "imgUrl" to it.imgUrl)
            }
        },
        "newapi/vipspeciallist" to { r -> city(r); state.vipSpecials },
        "newapi/wxlogin" to { r ->
            val code = r.need("code")
            val unionid = state.wxCodes[code]?.takeIf { state.wxUsed.add(code) } ?: fail("微信授权无效") // a code is exchanged once
            obj("id" to (state.users.find { it.unionid == unionid }?.id ?: ""), "unionid" to unionid)
        },
        "newapi/wxbind" to { r ->
            val unionid = r.need("unionid")
            if (unionid !in state.wxCodes.values) fail("微信授权无效")
            val phone = r.need("phone")
            checkCode(phone, r.need("code"))
            val u = byPhone(phone) ?: MallUser(id("u"), phone, name = phone).also { state.users.add(it) }
            u.unionid = unionid
            obj("id" to u.id)
        },
        "newapi/vippaycheck" to { r ->
            val u = user(r)
            val p = state.payments.find { it.kind == "vip" && it.uid == u.id && it.id == r.need("vipOrderId") } ?: fail("会员订单不存在", 404)
            settle(p)
            payCheck(p)
        },
        "newapi/vipwechatpay/signature" to { r -> wxSign(vipPayment(r)).apply { put("vipOrderId", get("orderId")) } },
        "newapi/vipalipay/signature" to { r ->
            val p = vipPayment(r)
            // This is built like the order's payStr, so it likewise has no app id and no
            // signature.
            obj("payStr" to "out_trade_no=${p.id}&total_amount=${yuan(p.money)}&subject=vip ${p.ref}", "vipOrderId" to p.id)
        },
        "newapi/vipoptionlist" to { _ -> state.vipOptions },
        "newapi/vipinfo" to { r ->
            val u = user(r)
            obj("isVip" to if (isVip(u)) "1" else "0", "expireDate" to u.vipExpire, "isContinue" to "0")
        }
    )

    private fun vipPayment(r: Req): Payment {
        val u = user(r)
        val opt = state.vipOptions.find { it.id == r.need("optionid") } ?: fail("会员选项不存在", 404)
        return pending(u, "vip", opt.id, num(opt.money))
    }

    /**
     * appId, partnerId and sign are empty strings here. A WeChat Pay app request from a real
     * server carries the merchant's app id, its partner id and a signature over the other fields.
     * Its prepayId comes from WeChat's unified order, whereas here it is made from the payment id.
     */
    private fun wxSign(p: Payment) = obj(
        "appId" to "", "partnerId" to "", "prepayId" to "prepay_${p.id}", "nonceStr" to p.id, "timeStamp" to (System.currentTimeMillis() / 1000).toString(),
        "packageValue" to "Sign=WXPay", "sign" to "", "orderId" to p.id
    )

    private fun collect(r: Req, list: ArrayList<Mark>, ref: String): Any? {
        val u = user(r)
        when (r.need("action")) {
            "1" -> if (list.none { it.uid == u.id && it.ref == ref }) list.add(0, Mark(u.id, ref, today()))
            "0" -> list.removeIf { it.uid == u.id && it.ref == ref }
            else -> fail("action有误")
        }
        return null
    }

    private fun saveAddress(u: MallUser, a: Address, default: Boolean) {
        val first = state.addresses.none { it.uid == u.id }
        if (default || first) state.addresses.filter { it.uid == u.id }.forEach { it.isDefault = "0" }
        a.isDefault = if (default || first) "1" else "0"
        state.addresses.add(a)
    }
}
