/*
 * Pays order oid in a popup by balance, Alipay or WeChat, each posting uid and oid to its own url.
 * Balance pays directly, and Alipay runs the signed string through PayTask. WeChat only hands a
 * request to the WeChat app. Its result comes back as a "Pay_Finish" bus event, which payFinish
 * turns into a pay-state check. The popup is on the bus only while it shows, and every success
 * path ends in paid.
 */
package cn.dordanor.cancan.module.pay

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.Toast

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.VipAliPaySignatureBean
import cn.dordanor.cancan.bean.VipPayCheckBean
import cn.dordanor.cancan.bean.VipWeChatPaySignatureBean
import cn.dordanor.cancan.config.Urls
import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.alipay.sdk.app.PayTask
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.utils.PayResult
import com.szw.framelibrary.utils.net.NetEntity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import razerdp.basepopup.BasePopupWindow

/**
 * Pays order `oid` by balance, Alipay or WeChat; once an answer says paid, the listener runs and the activity finishes.
 * While it shows, WeChat's "Pay_Finish" makes it ask the mall for the order's pay state.
 */
class PayPop(private val activity: Activity?, private val listener: () -> Unit) : BasePopupWindow(activity), View.OnClickListener {
    private lateinit var inflate: View
    /**
     * oid is sent with every request and starts as "", so setOid must be called before a pay
     * button is tapped.
     */
    private var oid = ""

    /**
     * This block runs after the BasePopupWindow constructor, so onCreatePopupView must have
     * assigned inflate by then. Reading it unassigned would throw.
     */
    init {
        for (id in intArrayOf(R.id.bt_close, R.id.bt_balance, R.id.bt_alipay, R.id.bt_wechat)) {
            inflate.findViewById<View>(id).setOnClickListener(this)
        }
        // This pairs with the register call in showPopupWindow, so the popup leaves the bus on
        // every dismiss.
        setOnDismissListener { RxBus.get().unregister(this) }
    }

    override fun showPopupWindow() {
        // Showing a popup that is already visible skips the register call, so the popup is never
        // registered twice.
        if (!isShowing) RxBus.get().register(this)
        super.showPopupWindow()
    }

    @Subscribe(tags = [Tag("Pay_Finish")], thread = EventThread.MAIN_THREAD)
    fun payFinish(tag: String) {
        // The tag is not used. A pay state of "1" counts as paid; anything else shows a failure
        // toast.
        post<VipPayCheckBean>(Urls.OrderPayCheck) { if (it.payState == "1") paid() else toast(context.getString(R.string.pay_fail)) }
    }

    fun setPrice(price: String) {
        inflate.findViewById<TextView>(R.id.tv_price).text = context.getString(R.string.CNY) + price
    }

    fun setOid(oid: String) {
        this.oid = oid
    }

    fun showPopupWindow(show: Boolean) {
        if (show) showPopupWindow()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_close -> dismiss()
            // Any 200 answer counts as paid, and its data is ignored.
            R.id.bt_balance -> post<String>(Urls.orderBalancePay) { paid() }
            R.id.bt_alipay -> post<VipAliPaySignatureBean>(Urls.orderAliPay) { aliPay(it.payStr) }
            // Success here only means the request was handed to WeChat. Payment is confirmed later
            // through payFinish.
            R.id.bt_wechat -> post<VipWeChatPaySignatureBean>(Urls.orderWeChatPay) { weChatPay(it) }
        }
    }

    /** Posts uid + oid; a 200 answer hands its data on, any other answer toasts its message. */
    private inline fun <reified X> post(url: String, crossinline done: (X) -> Unit) {
        OkGo.post<NetEntity<X>>(url)
                .tag(this)
                .params("uid", MyApplication.loginUserId)
                .params("oid", oid)
                .execute(object : OkDialogCallBack<NetEntity<X>>(context) {
                    override fun onSuccess(response: Response<NetEntity<X>>) {
                        // Only code 200 calls done, passing the data as X. Any other code shows
                        // the server's message as a toast.
                        if (response.body().code == 200) done(response.body().data) else toast(response.body().message)
                    }
                })
    }

    private fun aliPay(sign: String) {
        // PayTask.pay blocks, so it runs off the main thread.
        Flowable.just(sign)
                .map { PayTask(activity).pay(it, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only result status "9000" counts as paid. Any other status shows a failure
                    // toast.
                    if (PayResult(it).resultStatus == "9000") paid() else toast(context.getString(R.string.pay_fail))
                }
    }

    private fun weChatPay(data: VipWeChatPaySignatureBean) {
        val req = PayReq()
        req.appId = data.appId
        req.partnerId = data.partnerId
        req.prepayId = data.prepayId
        req.packageValue = data.packageValue
        req.nonceStr = data.nonceStr
        req.timeStamp = data.timeStamp
        req.sign = data.sign
        // Urls.APP_ID is shared, so each WeChat payment overwrites it with this order's app id.
        Urls.APP_ID = data.appId
        val api = WXAPIFactory.createWXAPI(context, null)
        api.registerApp(data.appId)
        // If WeChat is not installed, no request is sent and only a toast appears.
        if (api.isWXAppInstalled) api.sendReq(req) else toast(context.getString(R.string.pay_no_wechat))
    }

    /**
     * The order of steps matters. dismiss also takes the popup off the bus, then the listener
     * runs, then the host activity finishes unless it is null.
     */
    private fun paid() {
        toast(context.getString(R.string.pay_success))
        dismiss()
        listener()
        activity?.finish()
    }

    private fun toast(msg: String?) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    override fun onCreatePopupView(): View {
        inflate = View.inflate(context, R.layout.pop_pay, null)
        return inflate
    }

    override fun initAnimaView(): View = findViewById(R.id.animationView)

    /**
     * The popup slides in from 600 px below and slides out to 900 px below, each in 300 ms.
     */
    override fun initShowAnimation(): Animation = TranslateAnimation(0f, 0f, 600f, 0f).apply { duration = 300 }

    override fun initExitAnimation(): Animation = TranslateAnimation(0f, 0f, 0f, 900f).apply { duration = 300 }

    override fun getClickToDismissView(): View = popupWindowView
}
