/*
 * Gathers the app's server calls into one singleton. Each method fills a string map, or HttpParams
 * when a field may be a file, with that request's keys. It posts them through OkGo to a URL from
 * Urls or one supplied by the caller, then hands the reply to a per-endpoint callback class
 * together with the caller's listener, so every result arrives asynchronously through a listener
 * and no method returns a value. The methods only read shared state: the logged-in user id from
 * MyApplication, the first CityBean in ToolApplication's ObjectBox store as the city id, and the
 * "isvip" preference. Methods taking a nullable Context send nothing when it is null, so their
 * listeners are then never called, and every request carries the DataCtrlClass object as its OkGo
 * tag.
 */
package cn.dordanor.cancan

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import cn.dordanor.cancan.adapter.MyCouponBean
import cn.dordanor.cancan.app.ToolApplication
import cn.dordanor.cancan.bean.AddressBean
import cn.dordanor.cancan.bean.ArriveTimeBean
import cn.dordanor.cancan.bean.BalanceRecordBean
import cn.dordanor.cancan.bean.CityBean
import cn.dordanor.cancan.bean.CityListBean
import cn.dordanor.cancan.bean.CollectStoreBean
import cn.dordanor.cancan.bean.CommentBean
import cn.dordanor.cancan.bean.CommentTagBean
import cn.dordanor.cancan.bean.CouponBean
import cn.dordanor.cancan.bean.CouponCountBean
import cn.dordanor.cancan.bean.GoodsBean
import cn.dordanor.cancan.bean.GoodsCarBean
import cn.dordanor.cancan.bean.GoodsConfirmBean
import cn.dordanor.cancan.bean.GoodsConfirmScoreBean
import cn.dordanor.cancan.bean.GoodsShopClassifyBean
import cn.dordanor.cancan.bean.GoodsTypeListBean
import cn.dordanor.cancan.bean.MainBean
import cn.dordanor.cancan.bean.MainItemBean
import cn.dordanor.cancan.bean.MyCollectBean
import cn.dordanor.cancan.bean.MyCommentListBean
import cn.dordanor.cancan.bean.MyOrderBean
import cn.dordanor.cancan.bean.MyOrderDetailsBean
import cn.dordanor.cancan.bean.OfflineShopListBean
import cn.dordanor.cancan.bean.RechargeOptionBean
import cn.dordanor.cancan.bean.SBBean
import cn.dordanor.cancan.bean.ScordBean
import cn.dordanor.cancan.bean.ShopBean
import cn.dordanor.cancan.bean.SpecBean
import cn.dordanor.cancan.bean.StoreListBean
import cn.dordanor.cancan.bean.UpgradeBean
import cn.dordanor.cancan.bean.UploadImgBean
import cn.dordanor.cancan.bean.User
import cn.dordanor.cancan.bean.VipAliPaySignatureBean
import cn.dordanor.cancan.bean.VipGoodsListBean
import cn.dordanor.cancan.bean.VipInfoBean
import cn.dordanor.cancan.bean.VipOptionListBean
import cn.dordanor.cancan.bean.VipPayCheckBean
import cn.dordanor.cancan.bean.VipSpecialListBean
import cn.dordanor.cancan.bean.VipWeChatPaySignatureBean
import cn.dordanor.cancan.bean.WXBindBean
import cn.dordanor.cancan.bean.WXLoginBean
import cn.dordanor.cancan.config.Urls
import cn.dordanor.cancan.utils.SZWUtils
import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.config.PreferencesService
import com.szw.framelibrary.utils.net.NetEntity

import java.io.File
import java.io.IOException

import top.zibin.luban.Luban

/**
 * 数据交互工具类，封装数据交互接口提供调用
 */
object DataCtrlClass {

    /**
     * 1.获取验证码
     */
    fun getSecurityCode(context: Context?, phone: String, purpose: String, listener: (String?) -> Unit) {
        // phone and purpose are posted exactly as given; purpose is not checked here. Inside
        // apply, this is the Context, which is why the tag names DataCtrlClass explicitly while
        // the callback receives the Context, the sent map and the listener.
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["purpose"] = purpose
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.verifyCode)
                .params(map)
                .tag(DataCtrlClass)
                .execute(GetSecurityCodeCallback(this, map, listener))
        }
    }

    /**
     * 2.绑定手机号，登录
     */
    fun login(context: Context?, mobile: String, pwd: String, unionid: String, listener: (User?) -> Unit) {
        // The password is never posted as typed: it goes through SZWUtils.getMd5Pwd first, the
        // same step applied in loginNoDialog, register, forgetPwd and changeAccountPwd, so every
        // place that submits a login password posts the same transformed form.
        val map = HashMap<String, String>()
        map["phone"] = mobile
        map["pwd"] = SZWUtils.getMd5Pwd(pwd)
        // deviceType is the fixed string "1" here, as in loginNoDialog, register and updateApk,
        // and the JPush registration id travels as jpushToken alongside the credentials.
        map["deviceType"] = "1"
        val registrationID = JPushInterface.getRegistrationID(context)
        map["jpushToken"] = registrationID
        // unionid is added only when non-empty; TextUtils.isEmpty treats both null and "" as
        // empty. So a plain phone login posts four keys (phone, pwd, deviceType, jpushToken) and a
        // login carrying a unionid posts five.
        if (!TextUtils.isEmpty(unionid)) {
            map["unionid"] = unionid
        }
        context?.apply {
            OkGo.post<NetEntity<User>>(Urls.login)
                .params(map)
                .tag(DataCtrlClass)
                .execute(LoginCallback(this, map, listener))
        }
    }

    /**
     * 3.不带dialog的登录
     */
    fun loginNoDialog(context: Context, mobile: String, pwd: String, listener: (User?) -> Unit) {
        // Same keys as login minus unionid, but with no null guard: the Context is non-null, the
        // request is always posted, and the callback gets only the listener, not the Context or
        // the map.
        val map = HashMap<String, String>()
        map["phone"] = mobile
        map["pwd"] = SZWUtils.getMd5Pwd(pwd)
        map["deviceType"] = "1"
        val registrationID = JPushInterface.getRegistrationID(context)
        map["jpushToken"] = registrationID
        OkGo.post<NetEntity<User>>(Urls.login)
            .params(map)
            .tag(this)
            .execute(LoginNoDialogCallback(listener))
    }

    /**
     * 4.注册
     */
    fun register(context: Context?, phone: String, code: String, pwd: String, invitePhone: String, listener: (String?) -> Unit) {
        // invitePhone is always sent as putPhone, even when empty, unlike unionid in login, which
        // is dropped when empty.
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["code"] = code
        map["pwd"] = SZWUtils.getMd5Pwd(pwd)
        map["putPhone"] = invitePhone
        map["deviceType"] = "1"
        val registrationID = JPushInterface.getRegistrationID(context)
        map["jpushToken"] = registrationID
        context?.apply {
            OkGo.post<NetEntity<Void>>(Urls.register)
                .params(map)
                .tag(DataCtrlClass)
                .execute(RegisterCallback(this, map,listener))
        }
    }

    /**
     * 5.忘记密码
     */
    fun forgetPwd(context: Context?, phone: String, code: String, pwd: String, listener: (NetEntity<Unit>?) -> Unit) {
        // The new password is transformed the same way as at login, and the listener receives the
        // NetEntity itself rather than only its data.
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["code"] = code
        map["pwd"] = SZWUtils.getMd5Pwd(pwd)
        context?.apply {
            OkGo.post<NetEntity<Unit>>(Urls.forgetPwd)
                .params(map)
                .tag(DataCtrlClass)
                .execute(ForgetPwdCallback(this, map, listener))
        }
    }

    /**
     * 6.完善个人信息
     */
    fun inputInfo(context: Context?, id: String, name: String, gender: String, birthday: String, idcardNum: String, listener: (NetEntity<Unit>?) -> Unit) {
        // All five profile fields are posted verbatim, empty strings included; the user is
        // identified by the caller's id argument rather than by MyApplication.loginUserId.
        val map = HashMap<String, String>()
        map["id"] = id
        map["name"] = name
        map["gender"] = gender
        map["birthday"] = birthday
        map["idcardNum"] = idcardNum
        context?.apply {
            OkGo.post<NetEntity<Unit>>(Urls.inputInfo)
                .params(map)
                .tag(DataCtrlClass)
                .execute(InputInfoCallback(this, map, listener))
        }
    }

    /**
     * 7.获取开通城市列表
     */
    fun openCityList(context: Context?, listener: (List<CityListBean>?) -> Unit) {
        // The map stays empty, so this post carries no form fields; a null Context means no
        // request at all.
        val map = HashMap<String, String>()
        context?.apply {
            OkGo.post<NetEntity<List<CityListBean>>>(Urls.openCityList)
                .params(map)
                .tag(DataCtrlClass)
                .execute(OpenCityListCallback(this, map, listener))
        }
    }

    /**
     * 8.主页数据
     */
    fun home(context: Activity, listener: (List<MainBean>?) -> Unit) {
        // Takes the first CityBean stored in the application's ObjectBox box; findFirst yields
        // null when the box is empty, and the ?: turns that into an empty cid instead of omitting
        // the key. Every method here that sends cid repeats this exact lookup.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<MutableList<MainBean>>>(Urls.home)
            .params(map)
            .tag(this)
            .execute(HomeCallback(listener))
    }

    /**
     * 9.猜你喜欢
     */
    fun likeGuess(context: Activity, page: Int, listener: (List<MainItemBean>?) -> Unit) {
        // Same uid and cid as home plus the page number, which is stringified as given with no
        // bound checked here.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        map["page"] = page.toString()
        // The reply is parsed as a single MainBean while the listener takes List<MainItemBean>, so
        // taking the list out of that bean happens inside LikeGuessCallback.
        OkGo.post<NetEntity<MainBean>>(Urls.likeGuess)
            .params(map)
            .tag(this)
            .execute(LikeGuessCallback(listener))
    }

    /**
     * 10.热门搜索关键词
     */
    fun hotSearchKey(listener: (List<String>?) -> Unit) {
        // No parameters and no Context: the request is always sent and the callback receives only
        // the listener.
        val map = HashMap<String, String>()
        OkGo.post<NetEntity<List<String>>>(Urls.hotSearchKey)
            .params(map)
            .tag(this)
            .execute(HotSearchKeyCallback(listener))
    }

    /**
     * 11.搜索商品
     */
    fun goodsClassifyList(context: Activity, page: Int, url: String, id: String, type: String, typeid: String, search: String, sequence: String, listener: (List<GoodsBean>?) -> Unit) {
        // The target url comes from the caller rather than from Urls, so this same key set is
        // posted to whichever listing endpoint is passed in.
        val map = HashMap<String, String>()
        map["id"] = id  //商品分类Id
        map["type"] = type
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId//    城市id
        // search is omitted when null or empty, while sequence, page and typeid are always sent,
        // even as empty strings. Example: search "" and page 2 give six keys (id, type, cid,
        // sequence, page, typeid); a non-empty search makes seven.
        if (!TextUtils.isEmpty(search)) {
            map["search"] = search
        }
        map["sequence"] = sequence
        map["page"] = page.toString()
        map["typeid"] = typeid
        OkGo.post<NetEntity<MutableList<GoodsBean>>>(url)
            .params(map)
            .tag(this)
            .execute(GoodsClassifyListCallback(listener))
    }

    /**
     * 12.搜索
     */
    fun getSearchStore(context: Activity, page: Int, search: String, listener: (List<StoreListBean>?) -> Unit) {
        // The search text goes under the key sc, not search as in the goods searches, and is sent
        // even when empty.
        val map = HashMap<String, String>()
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        map["sc"] = search
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<StoreListBean>>>(Urls.searchStore)
            .params(map)
            .tag(this)
            .execute(SearchStoreCallback(listener,context))
    }

    /**
     * 13.获取商品详情
     */
    fun goodsDetailData(context: Activity, goodsId: String, listener: (GoodsBean?) -> Unit) {
        // Posts city, goods id and current user id; the Activity is passed to the callback twice,
        // in the (listener, context, context) shape several callbacks here share.
        val map = HashMap<String, String>()
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        map["gid"] = goodsId
        map["uid"] = MyApplication.loginUserId
        OkGo.post<NetEntity<GoodsBean>>(Urls.goodsDetail)
            .params(map)
            .tag(this)
            .execute(GoodsDetailDataCallback(listener,context,context))
    }

    /**
     * 14.商品规格
     */
    fun goodsClassifyData(context: Activity, goodsId: String, listener: (SpecBean?) -> Unit) {
        val map = HashMap<String, String>()
        map["gid"] = goodsId
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        // isVip is sent only when the "isvip" preference holds a non-empty value, and that stored
        // value is forwarded unchanged; getData is called once for the check and again for the
        // value. cartListData and goodsConfirmData follow the same rule.
        if (!TextUtils.isEmpty(PreferencesService.getData(context, "isvip"))) {
            map["isVip"] = PreferencesService.getData(context, "isvip")
        }
        OkGo.post<NetEntity<SpecBean>>(Urls.goodsRank)
            .params(map)
            .tag(this)
            .execute(GoodsClassifyDataCallback(listener,context,context))
    }

    /**
     * 15.优惠券列表数据
     */
    fun couponListData(context: Activity, shopId: String, listener: (ArrayList<CouponBean>?) -> Unit) {
        // Only the shop and city ids are sent, no user id; the parsed ArrayList type matches what
        // the listener expects.
        val map = HashMap<String, String>()
        map["sid"] = shopId
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<ArrayList<CouponBean>>>(Urls.couponList)
            .params(map)
            .tag(this)
            .execute(CouponListDataCallback(listener))
    }

    /**
     * 16.领取优惠券
     */
    fun getGoodsCoupon(context: Context?, sid: String, couponId: String, listener: (NetEntity<Void>?) -> Unit) {
        // Unlike couponListData, this sends the user id and no city id; a null Context skips the
        // request.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["sid"] = sid  //商家id
        map["cpid"] = couponId  //优惠券id
        context?.apply {
            OkGo.post<NetEntity<Void>>(Urls.getCoupon)
                .params(map)
                .tag(DataCtrlClass)
                .execute(GoodsCouponCallback(this, map, listener))
        }
    }

    /**
     * 17.获取评论标签总数
     */
    fun goodsJudgeCount(context: Activity, goodsId: String, listener: (CommentTagBean?) -> Unit) {
        // Shares the gid and cid keys with commentList but sends no type or page.
        val map = HashMap<String, String>()
        map["gid"] = goodsId
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<CommentTagBean>>(Urls.goodsJudgeCount)
            .params(map)
            .tag(this)
            .execute(GoodsJudgeCountCallback(listener,context,context))
    }

    /**
     * 18.获取评论
     */
    fun commentList(context: Activity, gid: String, type: String, page: Int, listener: (ArrayList<CommentBean>?) -> Unit) {
        // type and page are posted as strings. The reply is parsed as a MutableList yet delivered
        // to a listener typed ArrayList, so CommentListCallback produces the ArrayList.
        val map = HashMap<String, String>()
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        map["gid"] = gid
        map["type"] = type
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<CommentBean>>>(Urls.commentList)
            .params(map)
            .tag(this)
            .execute(CommentListCallback(listener,context,context))
    }

    /**
     * 19.收藏
     */
    fun editFavoriteData(context: Activity, id: String, idMark: String, action: String, listener: (NetEntity<Void>?) -> Unit) {
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        // The same id is written under both gid and sid, so the body carries both keys whichever
        // endpoint idMark selects.
        map["gid"] = id
        map["sid"] = id
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        // action is forwarded as given. The endpoint choice is a plain string comparison: idMark
        // "1" posts to goodsCollect, while "0", "" or any other value posts to shopCollect.
        map["action"] = action
        // idMark为"1"时收藏商品，否则收藏店铺
        OkGo.post<NetEntity<Void>>(if (idMark == "1") Urls.goodsCollect else Urls.shopCollect)
            .params(map)
            .tag(this)
            .execute(EditFavoriteDataCallback(listener,context,context))
    }

    /**
     * 20.商家分类接口
     */
    fun goodsShopClassifyData(context: Activity, shopId: String, listener: (ArrayList<GoodsShopClassifyBean>?) -> Unit) {
        // Only shop and city ids are posted; the callback receives just the listener.
        val map = HashMap<String, String>()
        map["sid"] = shopId   //商家id
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<ArrayList<GoodsShopClassifyBean>>>(Urls.shopGoodsCate)
            .params(map)
            .tag(this)
            .execute(GoodsShopClassifyDataCallback(listener))
    }

    /**
     * 21.商品店铺详情页面数据
     */
    fun goodsShopData(context: Activity, shopId: String, listener: (ShopBean?) -> Unit) {
        // Adds the user id to the shop and city ids that goodsShopClassifyData posts.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["sid"] = shopId   //商家id
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<ShopBean>>(Urls.shopMain)
            .params(map)
            .tag(this)
            .execute(GoodsShopDataCallback(listener,context,context))
    }

    /**
     * 22.搜索店铺结果
     */
    fun searchGoodsShopResult(context: Activity, currentPage: Int, shopId: String, selfTypeId: String, status: String, search: String, sortType: String, listener: (List<MainItemBean>?) -> Unit) {
        // Unlike goodsClassifyList, search is always sent here, even when empty. selfTypeId
        // travels as cateId, status as type and sortType as sequence.
        val map = HashMap<String, String>()
        map["sid"] = shopId
        map["cateId"] = selfTypeId
        map["type"] = status
        map["search"] = search
        map["sequence"] = sortType
        map["page"] = currentPage.toString()
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<MutableList<MainItemBean>>>(Urls.shopGoodsList)
            .params(map)
            .tag(this)
            .execute(SearchGoodsShopResultCallback(listener,context,context))
    }

    /**
     * 23.清除购物车中已删除的商品
     */
    fun clearCartListPassData(context: Context?, listener: (NetEntity<Void>?) -> Unit) {
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.loginUserId
        // requestCheck is derived from the user id: EncryptUtils.encryptMD5ToString hashes the id
        // followed by MyApplication.salt and returns a hex string, which is lowercased before
        // sending. The same id and salt always give the same value, so a change to either changes
        // what is posted.
        val requestCheck = EncryptUtils.encryptMD5ToString(MyApplication.loginUserId, MyApplication.salt).toLowerCase()
        map["requestCheck"] = requestCheck
        context?.apply {
            OkGo.post<NetEntity<Void>>(Urls.clearDeleteGoods)
                .params(map)
                .tag(DataCtrlClass)
                .execute(ClearCartListPassDataCallback(listener,context,context))
        }
    }

    /**
     * 24.购物车列表
     */
    fun cartListData(context: Activity, currentPage: Int, listener: (ArrayList<GoodsCarBean>?) -> Unit) {
        // Posts the requested page for the logged-in user, the optional isVip under the same
        // non-empty rule as goodsClassifyData, and the city id.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["page"] = currentPage.toString()
        if (!TextUtils.isEmpty(PreferencesService.getData(context, "isvip"))) {
            map["isVip"] = PreferencesService.getData(context, "isvip")
        }
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<ArrayList<GoodsCarBean>>>(Urls.shopCarList)
            .params(map)
            .tag(this)
            .execute(CartListDataCallback(listener,context,context))
    }

    /**
     * 25.获取确认订单信息
     */
    fun goodsConfirmData(context: Activity, info: String, listener: (GoodsConfirmBean?) -> Unit) {
        // info is posted as shop without any parsing; goodsConfirmScoreData and
        // createGoodsOrderData also post their info argument under shop.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["shop"] = info
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        if (!TextUtils.isEmpty(PreferencesService.getData(context, "isvip"))) {
            map["isVip"] = PreferencesService.getData(context, "isvip")
        }
        OkGo.post<NetEntity<GoodsConfirmBean>>(Urls.moneyOrderInfo)
            .params(map)
            .tag(this)
            .execute(GoodsConfirmDataCallback(listener,context,context))
    }

    /**
     * 26.获取可用积分
     */
    fun goodsConfirmScoreData(context: Activity, info: String, listener: (GoodsConfirmScoreBean?) -> Unit) {
        // Same uid, shop and cid as goodsConfirmData, but isVip is never sent.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["shop"] = info
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<GoodsConfirmScoreBean>>(Urls.canUseScore)
            .params(map)
            .tag(this)
            .execute(GoodsConfirmScoreDataCallback(listener,context,context))
    }

    /**
     * 27.获取地址列表
     */
    fun addressChooseData(page: Int, listener: (List<AddressBean>?) -> Unit) {
        // Needs no Context: only the user id and page are posted, and the request always goes out.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<AddressBean>>>(Urls.addressList)
            .params(map)
            .tag(this)
            .execute(AddressChooseDataCallback(listener))
    }

    /**
     * 28.新增地址
     */
    fun addAddressData(context: Context?, name: String, phone: String, location: String, longitude: String, latitude: String, detail: String, isDefault: String, listener: (NetEntity<Unit>?) -> Unit) {
        // Coordinates and isDefault are strings supplied by the caller and sent as they are; no
        // format or range is checked here.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["name"] = name
        map["phone"] = phone
        map["location"] = location
        map["longitude"] = longitude
        map["latitude"] = latitude
        map["detail"] = detail
        map["isDefault"] = isDefault
        context?.apply {
            OkGo.post<NetEntity<Unit>>(Urls.addAddress)
                .params(map)
                .tag(DataCtrlClass)
                .execute(AddAddressDataCallback(listener,context,context))
        }
    }

    /**
     * 29.修改地址
     */
    fun updateAddAddressData(context: Context?, aid: String, name: String, phone: String, location: String, longitude: String, latitude: String, detail: String, isDefault: String, isDelete: String, listener: (NetEntity<Unit>?) -> Unit) {
        // Posts every field of addAddressData plus aid and isDelete, so each call sends the full
        // address, not only the changed fields.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["aid"] = aid
        map["name"] = name
        map["phone"] = phone
        map["location"] = location
        map["longitude"] = longitude
        map["latitude"] = latitude
        map["detail"] = detail
        map["isDefault"] = isDefault
        map["isDelete"] = isDelete
        context?.apply {
            OkGo.post<NetEntity<Unit>>(Urls.modifyAddress)
                .params(map)
                .tag(DataCtrlClass)
                .execute(UpdateAddAddressDataCallback(listener,context,context))
        }
    }

    /**
     * 30.是否有设置支付密码
     */
    fun checkHavePayPwd(context: Context?, listener: (String?) -> Unit) {
        // Only the user id is sent; the callback receives the listener and then the context twice,
        // once as the parameter and once as the apply receiver.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.isSetPayPwd)
                .params(map)
                .tag(DataCtrlClass)
                .execute(CheckHavePayPwdCallback(listener,context,this))
        }
    }

    /**
     * 31.修改登录密码
     */
    fun changeAccountPwd(context: Context?, oldPwd: String, newPwd: String, listener: (String?) -> Unit) {
        // Both the old and the new password pass through getMd5Pwd, the transformation login
        // applies, and travel under opwd and npwd.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["opwd"] = SZWUtils.getMd5Pwd(oldPwd)
        map["npwd"] = SZWUtils.getMd5Pwd(newPwd)
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.modifyLoginPwd)
                .params(map)
                .tag(DataCtrlClass)
                .execute(ChangeAccountPwdCallback(listener,context,this))
        }
    }

    /**
     * 32.提交订单
     */
    fun createGoodsOrderData(context: Activity, addressId: String,scores: String, scoreMoney: String, ordersMoney: String, info: String, obtainType: String, rangeId: String, offlineShopId: String, contact: String, listener: (String?) -> Unit) {
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        // Amounts are forwarded as the caller formatted them: scores as scoreCount, scoreMoney
        // unchanged, and ordersMoney as total; nothing is recomputed here.
        map["scoreCount"] = scores
        map["scoreMoney"] = scoreMoney
        map["total"] = ordersMoney
        map["shop"] = info
        map["obtainType"] = obtainType
        // The key is spelled RangeId with a capital R, unlike most keys here; form keys are
        // matched as exact strings.
        map["RangeId"] = rangeId
        // Here isVip is put unconditionally, whatever the preference holds, unlike the
        // present-only-when-non-empty rule in the other methods.
        map["isVip"] = PreferencesService.getData(context, "isvip")
        // addressId, offlineShopId and contact are each dropped when empty. Example: an order with
        // an address but no offline shop or contact posts ten keys, the nine fixed ones plus
        // addressId.
        if(!TextUtils.isEmpty(addressId)) map["addressId"] = addressId
        if(!TextUtils.isEmpty(offlineShopId)) map["offlineShopId"] = offlineShopId
        if(!TextUtils.isEmpty(contact)) map["contact"] = contact
        OkGo.post<NetEntity<String>>(Urls.confirmOrderCommit)
            .params(map)
            .tag(this)
            .execute(CreateGoodsOrderDataCallback(listener,context,context))
    }

    /**
     * 33.获取余额
     */
    fun accountBalance(context: Context?, listener: (String?) -> Unit) {
        // The balance comes back as a String, not a number, so any parsing is left to the
        // listener.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.myBalance)
                .params(map)
                .tag(DataCtrlClass)
                .execute(AccountBalanceCallback(listener,context, this))
        }
    }

    /**
     * 34.用户信息
     */
    fun getUserInfo(context: Context?, listener: (User?) -> Unit) {
        // Same user-id-only request as accountBalance, but the reply is parsed into a User.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        context?.apply {
            OkGo.post<NetEntity<User>>(Urls.getUserInfo)
                .params(map)
                .tag(DataCtrlClass)
                .execute(GetUserInfoCallback(listener,context, this))
        }
    }

    /**
     * 35.修改个人信息
     */
    fun editPersonInfo(context: Context?, key: String, value: String, listener: (String?) -> Unit) {
        // HttpParams rather than a string map lets one field be a File.
        val params = HttpParams()
        params.put("uid", MyApplication.loginUserId)
        // Only the key "header" switches to a file upload: value is then read as a path and turned
        // into a File by FileUtils.getFileByPath. Example: key "header" with value "/sdcard/a.jpg"
        // uploads that file, while any other key posts value as plain text.
        if (key == "header") {
            params.put(key, FileUtils.getFileByPath(value))
        } else {
            params.put(key, value)
        }
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.modifyUserInfo)
                .params(params)
                .tag(DataCtrlClass)
                .execute(EditPersonInfoCallback(listener,context, this))
        }
    }

    /**
     * 36.余额明细
     */
    fun getBalanceRecord(context: Context, page: Int, listener: (List<BalanceRecordBean>?) -> Unit) {
        // Posts the user id and page; the callback receives only the listener.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<BalanceRecordBean>>>(Urls.balanceRecord)
            .params(map)
            .tag(this)
            .execute(BalanceRecordCallback(listener))
    }

    /**
     * 37.最低充值金额
     */
    fun leastRecharge(context: Context?, listener: (String?) -> Unit) {
        // Only the user id is posted, and the minimum amount reaches the listener as a String.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.leastRecharge)
                .params(map)
                .tag(DataCtrlClass)
                .execute(LeastRechargeCallback(listener,context, this))
        }
    }

    /**
     * 38.最低提现金额
     */
    fun leastWithdraw(context: Context?, listener: (String?) -> Unit) {
        // Same shape as leastRecharge against a different endpoint, again delivering a String.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.leastWithdraw)
                .params(map)
                .tag(DataCtrlClass)
                .execute(LeastWithdrawCallback(listener,context, this))
        }
    }

    /**
     * 39.申请提现
     */
    fun applyWithdraw(context: Activity, withdraw: String, cardNum: String, cardPerson: String, cardPhone: String, cardBank: String, listener: (String?) -> Unit) {
        // All card details are posted as entered. The Activity is non-null, so there is no null
        // guard: the request always goes out, with the Activity passed to the callback.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["withdraw"] = withdraw
        map["cardNum"] = cardNum
        map["cardPerson"] = cardPerson
        map["cardPhone"] = cardPhone
        map["cardBank"] = cardBank
        OkGo.post<NetEntity<String>>(Urls.applyWithdraw)
            .params(map)
            .tag(this)
            .execute(ApplyWithdrawCallback(listener,context))
    }

    /**
     * 40.优惠券数量
     */
    fun CouponCount(context: Context?, listener: (CouponCountBean?) -> Unit) {
        // Only the user id is posted; the reply is parsed into CouponCountBean.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        context?.apply {
            OkGo.post<NetEntity<CouponCountBean>>(Urls.couponCount)
                .params(map)
                .tag(DataCtrlClass)
                .execute(CouponCountCallback(listener,context, this))
        }
    }

    /**
     * 41.优惠券
     */
    fun getMyCouponList(context: Context, type: String, page: Int, listener: (List<MyCouponBean>?) -> Unit) {
        // type is posted as given, alongside the user id and page.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["type"] = type
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<MyCouponBean>>>(Urls.myCouponList)
            .params(map)
            .tag(this)
            .execute(MyCouponCallback(listener))
    }

    /**
     * 42.当前积分
     */
    fun getMyScore(context: Context?, listener: (String?) -> Unit) {
        // Only the user id is posted; the score reaches the listener as a String.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.myScore)
                .params(map)
                .tag(DataCtrlClass)
                .execute(GetMyScoreCallback(listener,context, this))
        }
    }

    /**
     * 43.积分记录
     */
    fun getScoreRecord(context: Context, page: Int, listener: (List<ScordBean>?) -> Unit) {
        // Paged like getBalanceRecord, with the reply parsed as a list of ScordBean.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<ScordBean>>>(Urls.scoreRecord)
            .params(map)
            .tag(this)
            .execute(ScoreRecordCallback(listener))
    }


    /**
     * 44.获取收藏商品列表
     */
    fun getGoodsCollectList(context: Context, page: Int, listener: (List<MyCollectBean.ListBean>?) -> Unit) {
        // The reply is one MyCollectBean while the listener takes its nested ListBean list, so
        // GoodsCollectListCallback picks that list out.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["page"] = page.toString()
        OkGo.post<NetEntity<MyCollectBean>>(Urls.goodsCollectList)
            .params(map)
            .tag(this)
            .execute(GoodsCollectListCallback(listener))
    }

    /**
     * 45.获取商品足迹列表
     */
    fun getGoodsFootprintList(context: Context, page: Int, listener: (List<MyCollectBean>?) -> Unit) {
        // Here the reply is already a list of MyCollectBean, unlike getGoodsCollectList, which
        // unwraps a nested list.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<MyCollectBean>>>(Urls.goodsFootprintList)
            .params(map)
            .tag(this)
            .execute(GoodsFootprintListCallback(listener))
    }

    /**
     * 46.清除足迹
     */
    fun setClearGoodsFootprint(context: Context?, listener: (String?) -> Unit) {
        // Only the user id is sent, so the request names no individual footprint entries.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.clearGoodsFootprint)
                .params(map)
                .tag(DataCtrlClass)
                .execute(ClearGoodsFootprintCallback(listener,context, this))
        }
    }

    /**
     * 47.店铺收藏
     */
    fun getShopCollectList(context: Context, page: Int, listener: (List<CollectStoreBean>?) -> Unit) {
        // Posts user id and page; the reply is a list of CollectStoreBean handed to a listener
        // typed List.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<CollectStoreBean>>>(Urls.shopCollectList)
            .params(map)
            .tag(this)
            .execute(ShopCollectListCallback(listener))
    }

    /**
     * 48.我的订单列表
     */
    fun getMyOrderList(context: Context, state: String, page: Int, listener: (List<MyOrderBean>?) -> Unit) {
        // state is posted as given, alongside user id and page.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["state"] = state
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<MyOrderBean>>>(Urls.myOrderList)
            .params(map)
            .tag(this)
            .execute(MyOrderListCallback(listener))
    }

    /**
     * 49.修改我的订单
     */
    fun editMyOrder(context: Context?, oid: String, url: String, listener: (String?) -> Unit) {
        // The action is chosen by the url the caller passes; the body is always just oid and uid,
        // so any order action routed through here gets exactly those two keys.
        val map = HashMap<String, String>()
        map["oid"] = oid
        map["uid"] = MyApplication.loginUserId
        context?.apply {
            OkGo.post<NetEntity<String>>(url)
                .params(map)
                .tag(DataCtrlClass)
                .execute(EditMyOrderCallback(listener,context, this))
        }
    }

    /**
     * 50.我的订单详情
     */	//oid=订单id
    fun getMyOrderDetail(context: Context, oid: String, listener: (MyOrderDetailsBean?) -> Unit) {
        // Needs no null guard: user id and order id are posted and the callback gets only the
        // listener.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["oid"] = oid
        OkGo.post<NetEntity<MyOrderDetailsBean>>(Urls.myOrderDetail)
            .params(map)
            .tag(this)
            .execute(MyOrderDetailCallback(listener))
    }

    /**
     * 51.上传图片
     */	//uid=用户id		count=需上传图片总数	fileNameN=第N个压缩后的文件
    @Throws(IOException::class)
    fun setUploadImg(context: Context?, fileList: ArrayList<File>, listener: (List<UploadImgBean>?) -> Unit) {
        // count is the number of files and matches the fileName1..fileNameN keys built below.
        val params = HttpParams()
        params.put("uid", MyApplication.loginUserId)
        params.put("count", fileList.size)
        // Each file is compressed with Luban before the request is built; get(path) runs
        // synchronously on the calling thread and can throw IOException, hence the @Throws. Keys
        // are 1-based: three files yield count 3 and fileName1, fileName2, fileName3, while an
        // empty list sends count 0 and no file keys.
        for (i in fileList.indices) {
            val fileName = "fileName" + (i + 1)
            params.put(fileName, Luban.with(context).load(fileList[i]).get(fileList[i].path))
        }
        context?.apply {
            OkGo.post<NetEntity<MutableList<UploadImgBean>>>(Urls.uploadImg)
                .params(params)
                .tag(DataCtrlClass)
                .execute(UploadImgCallback(listener, this))
        }
    }

    /**
     * 52.订单评价
     */	//uid=用户id		oid=订单id		goodsJudge=商品评价(json数组字符串)
    fun MyOrderJudge(context: Context?, oid: String, fwScore: String, fhScore: String, goodsJudge: String, listener: (String?) -> Unit) {
        // The two scores go under FWScore and FHScore, capitalised unlike most keys here; every
        // value is posted as given.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["oid"] = oid
        map["FWScore"] = fwScore
        map["FHScore"] = fhScore
        map["goodsJudge"] = goodsJudge
        context?.apply {
            OkGo.post<NetEntity<String>>(Urls.myOrderJudge)
                .params(map)
                .tag(DataCtrlClass)
                .execute(MyOrderJudgeCallback(listener,context, this))
        }
    }

    /**
     * 53.我的评价列表
     */
    fun getMyJudgeList(context: Context, page: Int, listener: (List<MyCommentListBean>?) -> Unit) {
        // Posts user id and page; the reply is a list of MyCommentListBean.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["page"] = page.toString()
        OkGo.post<NetEntity<MutableList<MyCommentListBean>>>(Urls.myJudgeList)
            .params(map)
            .tag(this)
            .execute(MyJudgeListCallback(listener))
    }

    /**
     * 54.充值选项
     */
    fun getRechargeOption(context: Activity, listener: (List<RechargeOptionBean>?) -> Unit) {
        // The map stays empty and the Activity is not passed to the callback.
        val map = HashMap<String, String>()
        OkGo.post<NetEntity<MutableList<RechargeOptionBean>>>(Urls.rechargeOption)
            .params(map)
            .tag(this)
            .execute(RechargeOptionCallback(listener))
    }

    /**
     * 分店列表
     */
    fun getSB(context: Context, sid: String, longitude: String, latitude: String, listener: (List<SBBean>?) -> Unit) {
        // Coordinates are posted exactly as supplied, with no city id or user id, unlike
        // OfflineShopList, which adds both.
        val map = HashMap<String, String>()
        map["sid"] = sid
        map["longitude"] = longitude
        map["latitude"] = latitude
        OkGo.post<NetEntity<MutableList<SBBean>>>(Urls.subShopList)
            .params(map)
            .tag(this)
            .execute(SBCallback(listener))
    }

    /**
     * 版本更新
     */
    fun updateApk(context: Context, version: String, listener: (NetEntity<UpgradeBean>?) -> Unit) {
        // version is posted as given with deviceType "1"; the listener receives the whole
        // NetEntity, not only the UpgradeBean.
        val map = HashMap<String, String>()
        map["version"] = version
        map["deviceType"] = "1"
        OkGo.post<NetEntity<UpgradeBean>>(Urls.upgradeApk)
            .params(map)
            .tag(this)
            .execute(UpdateApkCallback(listener))
    }

    /**
     * 自取时间列表
     */
    fun OneselfTimes(listener: (List<ArriveTimeBean>?) -> Unit) {
        // Parameterless request that needs no Context and is always sent.
        val map = HashMap<String, String>()
        OkGo.post<NetEntity<MutableList<ArriveTimeBean>>>(Urls.oneselfTimes)
            .params(map)
            .tag(this)
            .execute(OneselfTimesCallback(listener))
    }

    /**
     * 商品分类列表
     */
    fun GoodsTypeList(context: Activity, currentPage: Int, tid: String, gcatid: String, sort: String, listener: (ArrayList<GoodsTypeListBean>?) -> Unit) {
        // tid and page are always sent; gcatid and sort are dropped when empty. Example: gcatid ""
        // and sort "" leave only tid, page and cid.
        val map = HashMap<String, String>()
        map["tid"] = tid
        map["page"] = currentPage.toString()
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        if (!TextUtils.isEmpty(gcatid)) map["gcatid"] = gcatid      //商品分类标识
        if (!TextUtils.isEmpty(sort)) map["sort"] = sort
        OkGo.post<NetEntity<ArrayList<GoodsTypeListBean>>>(Urls.goodsTypeList)
            .params(map)
            .tag(this)
            .execute(GoodsTypeListCallback(listener,context, context))
    }

    /**
     * 门店选择列表
     */
    fun OfflineShopList(context: Activity, longitude: String, latitude: String, listener: (List<OfflineShopListBean>?) -> Unit) {
        // Sends user, coordinates and city, unlike getSB, which sends only the shop and
        // coordinates.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["longitude"] = longitude    //经度
        map["latitude"] = latitude
        val cityId =ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<MutableList<OfflineShopListBean>>>(Urls.offlineShopList)
            .params(map)
            .tag(this)
            .execute(OfflineShopListCallback(listener))
    }

    /**
     * VIP专享列表
     */
    fun VipGoodsList(context: Activity, currentPage: Int, specialId: String, listener: (List<VipGoodsListBean>?) -> Unit) {
        // specialId is optional; without it only page and cid are posted.
        val map = HashMap<String, String>()
        map["page"] = currentPage.toString()
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        if (!TextUtils.isEmpty(specialId)) {
            map["specialId"] = specialId
        }
        OkGo.post<NetEntity<MutableList<VipGoodsListBean>>>(Urls.vipGoodsList)
            .params(map)
            .tag(this)
            .execute(VipGoodsListCallback(listener))
    }

    /**
     * VIP商品专题列表
     */
    fun VipSpecialList(context: Activity, listener: (List<VipSpecialListBean>?) -> Unit) {
        // Only the city id is posted.
        val map = HashMap<String, String>()
        val cityId = ToolApplication.getAPP(context.application).boxStore.boxFor(CityBean::class.java).query().build().findFirst()?.id?:""
        map["cid"] = cityId
        OkGo.post<NetEntity<MutableList<VipSpecialListBean>>>(Urls.vipSpecialList)
            .params(map)
            .tag(this)
            .execute(VipSpecialListCallback(listener))
    }

    /**
     * 微信获取code登录
     */
    fun WXLogin(context: Activity, code: String, listener: (WXLoginBean?) -> Unit) {
        // Posts only the code given by the caller; the reply is parsed into WXLoginBean.
        val map = HashMap<String, String>()
        map["code"] = code
        OkGo.post<NetEntity<WXLoginBean>>(Urls.WXLogin)
            .params(map)
            .tag(this)
            .execute(WXLoginCallback(listener))
    }

    /**
     * 微信绑定接口
     */
    fun WXBind(context: Activity, unionid: String, phone: String, code: String, listener: (WXBindBean?) -> Unit) {
        // unionid, phone and code are posted as given; no password is involved, unlike login.
        val map = HashMap<String, String>()
        map["unionid"] = unionid
        map["phone"] = phone
        map["code"] = code
        OkGo.post<NetEntity<WXBindBean>>(Urls.WXBind)
            .params(map)
            .tag(this)
            .execute(WXBindCallback(listener))
    }

    /**
     * 会员支付校验
     */
    fun VipPayCheck(vipOrderId: String,listener: (VipPayCheckBean?) -> Unit){
        // Needs no Context: the user id and the VIP order number are the whole body.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["vipOrderId"] = vipOrderId   //VIP订单编号
        OkGo.post<NetEntity<VipPayCheckBean>>(Urls.vipPayCheck)
            .params(map)
            .tag(this)
            .execute(VipPayCheckCallback(listener))
    }

    /**
     * VIP选项微信签名
     */
    fun VipWeChatPaySignature(vipOrderId: String,listener: (VipWeChatPaySignatureBean?) -> Unit){
        // The argument named vipOrderId is posted under the key optionid.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["optionid"] = vipOrderId   //VIP选项编号
        OkGo.post<NetEntity<VipWeChatPaySignatureBean>>(Urls.vipWeChatPaySignature)
            .params(map)
            .tag(this)
            .execute(VipWeChatPaySignatureCallback(listener))
    }

    /**
     * VIP选项支付宝签名
     */
    fun VipAliPaySignature(vipOrderId: String,listener: (VipAliPaySignatureBean?) -> Unit){
        // Mirrors VipWeChatPaySignature key for key, differing only in the endpoint and the reply
        // type.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        map["optionid"] = vipOrderId   //VIP选项编号
        OkGo.post<NetEntity<VipAliPaySignatureBean>>(Urls.vipAliPaySignature)
            .params(map)
            .tag(this)
            .execute(VipAliPaySignatureCallback(listener))
    }

    /**
     * VIP选项列表
     */
    fun VipOptionList(listener: (MutableList<VipOptionListBean>?) -> Unit) {
        // No parameters; the parsed MutableList goes to a listener typed MutableList.
        val map = HashMap<String, String>()
        OkGo.post<NetEntity<MutableList<VipOptionListBean>>>(Urls.vipOptionList)
            .params(map)
            .tag(this)
            .execute(VipOptionListCallback(listener))
    }

    /**
     * VIP会员信息
     */
    fun VipInfo(listener: (VipInfoBean?) -> Unit) {
        // Only the user id is posted; the reply is parsed into VipInfoBean.
        val map = HashMap<String, String>()
        map["uid"] = MyApplication.loginUserId
        OkGo.post<NetEntity<VipInfoBean>>(Urls.vipInfo)
            .params(map)
            .tag(this)
            .execute(VipInfoCallback(listener))
    }
}
