package cn.dordanor.cancan.config

/**
 * Singleton holding every endpoint address. On first access to any member, all properties are
 * built once, top to bottom, each from the value `url` has at that moment. Most endpoints are
 * `val` and stay fixed after that. The address endpoints (`addressList`, `addAddress`,
 * `modifyAddress`) and `confirmOrderCommit` are `var`, so they can be reassigned one by one
 * without touching the rest.
 */
object Urls {
    /**
     * Mutable and starts empty. None of the endpoint strings in this object include it, so
     * changing it alters no URL here.
     */
    var APP_ID = ""

    var url = System.getProperty("cancan.url") ?: "https://www.mall.example/"

    //  通用-----------------------------------
    /** 验证码*/
    val verifyCode = "${url}TGApi/Tool/VerifyCode.aspx"

    //登录  页----------------------------------
    /** 登录 */
    val login = "${url}TGApi/Account/Login.aspx"
    /** 注册 */
    val register = "${url}TGApi/Account/Register.aspx"
    /** 忘记密码 */
    val forgetPwd = "${url}TGApi/Account/ForgetPwd.aspx"
    /** 完成信息 */
    val inputInfo = "${url}TGApi/Account/InputInfo.aspx"
    /** 城市列表 */
    val openCityList = "${url}TGApi/Tool/OpenCityList.aspx"

    //    首页---------------------------------------   Store
    /** 首页列表*/
    val home: String = "${url}TGApi/Store/Home.aspx"

    /** 猜你喜欢*/
    val likeGuess: String = "${url}TGApi/Store/LikeGuess.aspx"

    /** 热门搜索关键字*/
    val hotSearchKey: String = "${url}TGApi/Tool/HotSearchKey.aspx"

    /** 根分类*/
    val rootCate: String = "${url}TGApi/Tool/RootCate.aspx"

    /** 子分类*/
    val subCate = "${url}TGApi/Tool/SubCate.aspx"

    //    行业馆---------------------------------------  Mall
    /** 订单数量*/
    val orderCount: String = "${url}TGApi/Account/OrderCount.aspx"

    //    行业馆---------------------------------------  Classify
    /** 分类链表 */
    val goodsTypeList: String = "${url}TGApi/NewAPI/GoodsTypeList.aspx"

    //    行业馆---------------------------------------  Shop
    /** 商品列表 */
    val goodsSearchList: String = "${url}TGApi/Store/GoodsSearchList.aspx"

    /** 商品 专辑列表 */
    val goodsSpecialList: String = "${url}TGApi/Store/GoodsSpecialList.aspx"

    /** 商品详情 */
    val goodsDetail: String = "${url}TGApi/Store/GoodsDetail.aspx"

    /** 店铺优惠券列表 */
    val couponList: String = "${url}TGApi/Store/ShopCouponList.aspx"

    /** 领取优惠券 */
    val getCoupon: String = "${url}TGApi/Store/ShopCouponReceive.aspx"

    //    商品规格
    /** 商品规格 */
    val goodsRank: String = "${url}TGApi/Store/GoodsSkuInfo.aspx"

    //    商品评价推荐
    /** 商品评价推荐  */
    val goodsJudgeCount: String = "${url}TGApi/Store/GoodsJudgeCount.aspx"

    /** 商品评价  */
    val commentList: String = "${url}TGApi/Store/GoodsJudgeList.aspx"

    //    商品-收藏-（加入  ，取消）   --------------------------------------
    val goodsCollect: String = "${url}TGApi/Store/GoodsCollect.aspx"

    //  店铺-收藏-（加入  ，取消）    --------------------------------------

    val shopCollect: String = "${url}TGApi/Store/ShopCollect.aspx"

    /*店铺*/
    /** 店铺主页*/
    val shopMain: String = "${url}TGApi/Store/ShopMain.aspx"

    /** 店铺商品分类*/
    val shopGoodsCate: String = "${url}TGApi/Store/ShopGoodsCate.aspx"

    /** 店铺商品列表*/
    val shopGoodsList: String = "${url}TGApi/Store/ShopGoodsList.aspx"

    //   购物车 ---------------------------------------
    /** 增加商品至购物车*/
    val shopCarAdd: String = "${url}TGApi/Store/ShopCarAdd.aspx"

    /** 删除购物车中商品*/
    val DeleteShopCar: String = "${url}TGApi/Store/ShopCarRemove.aspx"

    /** 购物车列表*/
    val shopCarList: String = "${url}TGApi/Store/ShopCarList.aspx"

    /** 编辑购物车*/
    val EditShopCar: String = "${url}TGApi/Store/ShopCarEditCount.aspx"

    /** 清除购物车已显示删除商品*/
    val clearDeleteGoods: String = "${url}App/ShopCar/Reality/ClearDeleteGoods.aspx"

    /*订单*/
    /** 结算-订单消息*/
    val moneyOrderInfo: String = "${url}TGApi/Store/ConfirmOrderInfo.aspx"

    /** 确认订单可使用积分*/
    val canUseScore: String = "${url}TGApi/Store/ConfirmOrderScore.aspx"

    //地址
    /** 地址列表*/
    var addressList: String = "${url}TGApi/Account/MyAddressList.aspx"

    /** 添加地址*/
    var addAddress: String = "${url}TGApi/Account/AddAddress.aspx"

    /** 编辑地址*/
    var modifyAddress: String = "${url}TGApi/Account/EditAddress.aspx"

    //    提交
    /** 提交订单*/
    var confirmOrderCommit: String = "${url}TGApi/Store/ConfirmOrderCommit.aspx"

    /*支付密码*/
    /** 支付验证码*/
    val PayPwdCodeVerify: String = "${url}TGApi/Account/PayPwd/PayPwdCodeVerify.aspx"

    /** 是否设置支付密码*/
    val isSetPayPwd: String = "${url}TGApi/Account/PayPwd/IsSetPayPwd.aspx"

    /** 设置支付密码*/
    val SetPayPwd: String = "${url}TGApi/Account/PayPwd/SetPayPwd.aspx"

    /** 验证支付密码*/
    val PayPwdVerify: String = "${url}TGApi/Account/PayPwd/PayPwdVerify.aspx"

    /** 修改支付密码*/
    val ModifyPayPwd: String = "${url}TGApi/Account/PayPwd/ModifyPayPwd.aspx"

    /** 修改登录密码*/
    val modifyLoginPwd: String = "${url}TGApi/Account/ModifyLoginPwd.aspx"

    /*支付*/
    /** 余额*/
    val myBalance: String = "${url}TGApi/Account/MyBalance.aspx"

    /** 支付宝支付签名*/
    val orderAliPay: String = "${url}TGApi/Store/OrderAliPay/Signature.aspx"

    /** 微信支付签名*/
    val orderWeChatPay: String = "${url}TGApi/Store/OrderWeChatPay/Signature.aspx"

    /** 余额支付*/
    val orderBalancePay: String = "${url}TGApi/Store/OrderBalancePay.aspx"

    /** 订单支付状态*/
    val OrderPayCheck: String = "${url}TGApi/Store/OrderPayCheck.aspx"

    //    个人中心--------------------------------------
    /** 个人信息*/
    val getUserInfo: String = "${url}TGApi/Account/Main.aspx"

    /** 修改用户信息*/
    val modifyUserInfo: String = "${url}TGApi/Account/ModifyUserInfo.aspx"

    /** 帮助列表*/
    val HelpList: String = "${url}Mobile/HelpList.aspx"

    /** 关于我们*/
    val AboutUS: String = "${url}Mobile/AboutUS.aspx"

    /** 最低充值金额*/
    val leastRecharge: String = "${url}TGApi/Account/LeastRecharge.aspx"

    /** 余额记录*/
    val balanceRecord: String = "${url}TGApi/Account/BalanceRecord.aspx"

    //  提现---------------------------------------
    /** 最低提现金额*/
    val leastWithdraw: String = "${url}TGApi/Account/LeastWithdraw.aspx"

    /** 提交提现申请*/
    val applyWithdraw: String = "${url}TGApi/Account/ApplyWithdraw.aspx"

    //    充值-----------------------------------------
    /** 支付宝支付签名*/
    val RechargeAliPay: String = "${url}TGApi/Account/RechargeAliPay/Signature.aspx"

    /** 微信支付签名*/
    val RechargeWeChatPay: String = "${url}TGApi/Account/RechargeWeChatPay/Signature.aspx"

    //    优惠券-----------------------------------------
    /** 各状态优惠券数量*/
    val couponCount: String = "${url}TGApi/Account/CouponCount.aspx"

    /** 优惠券列表*/
    val myCouponList: String = "${url}TGApi/Account/CouponList.aspx"

    //    积分--------------------------------------
    /** 我的积分*/
    val myScore: String = "${url}TGApi/Account/MyScore.aspx"

    /** 积分记录*/
    val scoreRecord: String = "${url}TGApi/Account/ScoreRecord.aspx"

    //    收藏----------------------------------------
    /** 商品收藏列表*/
    val goodsCollectList: String = "${url}TGApi/Account/GoodsCollectList.aspx"

    /** 浏览足迹列表*/
    val goodsFootprintList: String = "${url}TGApi/Account/GoodsFootprintList.aspx"

    /** 清空浏览足迹*/
    val clearGoodsFootprint: String = "${url}TGApi/Account/ClearGoodsFootprint.aspx"

    /** 商铺收藏列表*/
    val shopCollectList: String = "${url}TGApi/Account/ShopCollectList.aspx"

    //    订单----------------------------------------------------
    /** 我的订单列表*/
    val myOrderList: String = "${url}TGApi/Account/Order/MyOrderList.aspx"

    /** 取消订单*/
    val myOrderCancel: String = "${url}TGApi/Account/Order/MyOrderCancel.aspx"

    /** 删除订单*/
    val myOrderDelete: String = "${url}TGApi/Account/Order/MyOrderDelete.aspx"

    /** 申请退款*/
    val MyOrderRefund: String = "${url}TGApi/Account/Order/MyOrderRefund.aspx"

    /** 确认收货*/
    val myOrderConfirm: String = "${url}TGApi/Account/Order/MyOrderConfirm.aspx"

    /** 订单详情*/
    val myOrderDetail: String = "${url}TGApi/Account/Order/MyOrderDetail.aspx"

    /** 上传图集*/
    val uploadImg: String = "${url}TGApi/Tool/UploadImg.aspx"

    /** 评价订单商品*/
    val myOrderJudge: String = "${url}TGApi/Account/Order/MyOrderJudge.aspx"

    /** 我的评价商品列表*/
    val myJudgeList: String = "${url}TGApi/Account/MyJudgeList.aspx"

    //    h5
    /** 签到*/
    val sign: String = "${url}/Mobile/Sign.aspx?"

    /** 邀请*/
    val invite: String = "${url}Mobile/invite.aspx?"

    /** 消息*/
    val Message: String = "${url}/Mobile/Message.aspx?userId="


    /** 店铺搜索*/
    val searchStore: String = "${url}TGApi/Store/SearchStore.aspx"

    /** 充值选项*/
    val rechargeOption = "${url}TGApi/Tool/RechargeOption.aspx"

    /** 充值服务H5*/
    val Service_Recharge = "${url}Mobile/Service_Recharge.aspx"

    /** 店铺列表*/
    val subShopList: String = "${url}TGApi/Store/SubShopList.aspx"

    /** 商品详情H5*/
    val goodsInfoDetails: String = "${url}Mobile/GoodsInfo.aspx?id="

    /** 升级*/
    val upgradeApk: String = "${url}TGApi/Tool/Upgrade.aspx"

    /** 购买自提商品升级vip  */
    val oneselfTimes: String = "${url}TGApi/NewAPI/OneselfTimes.aspx"

    /**  VIP 购物折扣下线商家列表  */
    val offlineShopList: String = "${url}TGApi/NewApi/OfflineShopList.aspx"

    /**  VIP 商品列表  */
    val vipGoodsList: String = "${url}TGApi/NewApi/VipGoodsList.aspx"

    /**  VIP 商品专刊列表  */
    val vipSpecialList: String = "${url}TGApi/NewApi/VipSpecialList.aspx"

    /**  微信登录  */
    val WXLogin: String = "${url}TGApi/NewApi/WXLogin.aspx"

    /**  微信绑定  */
    val WXBind: String = "${url}TGApi/NewApi/WXBind.aspx"

    /**  VIP支付状态  */
    val vipPayCheck: String = "${url}TGApi/NewApi/VipPayCheck.aspx"

    /**  微信支付  */
    val vipWeChatPaySignature: String = "${url}TGApi/NewApi/VipWeChatPay/Signature.aspx"

    /**  支付宝支付  */
    val vipAliPaySignature: String = "${url}TGApi/NewApi/VipAliPay/Signature.aspx"

    /**  升级列表  */
    val vipOptionList: String = "${url}TGApi/NewApi/VipOptionList.aspx"

    /**  我的vip详情  */
    val vipInfo: String = "${url}TGApi/NewApi/VipInfo.aspx"
}
