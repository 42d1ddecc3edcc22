/*
 * Runs the VIP purchase screen. It shows the user's avatar and phone, loads the VIP options into a
 * horizontal list with one item marked selected, and on the pay button starts an Alipay or WeChat
 * payment for the selected option id. The shared fields optionid, position_select, data and
 * vipOrderId carry state between the list callbacks, the payment requests and the final check. An
 * Alipay success posts "Pay_Finish" on RxBus, and PayFinish then asks the server about vipOrderId
 * before closing. A payment needs the option list loaded first, or optionid is still empty.
 */
package cn.dordanor.cancan.module.member

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.VipOptionListAdapter
import cn.dordanor.cancan.bean.VipOptionListBean
import cn.dordanor.cancan.config.Urls
import cn.dordanor.cancan.utils.SZWUtils
import cn.dordanor.cancan.widget.MyWebActivity
import cn.dordanor.cancan.widget.RoundImageView

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.flyco.roundview.RoundTextView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.utils.DialogUtils
import com.szw.framelibrary.utils.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OpenMemberActivity : BaseActivity() {

    /**
     * Assigned at the start of initTagRecycler, before the option request is made, so the request
     * callback can always call setNewData on it.
     */
    private lateinit var mTagAdapter: VipOptionListAdapter<VipOptionListBean>
    /**
     * Stays null until VipOptionList returns a list. The click handler indexes into it by adapter
     * position and flips isSelect on its items directly.
     */
    private var data: MutableList<out VipOptionListBean>? = null
    /**
     * Index of the highlighted option. It starts at 0, which matches the first item being marked
     * selected when the list loads.
     */
    var position_select: Int = 0
    /**
     * Created on first use (the activity has no context while it is built). It is registered
     * with an app id only once a WeChat signature arrives.
     */
    val msgApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, null) }

    /**
     * Option id sent to both signature requests. It stays empty until the list loads or an item is
     * tapped.
     */
    var optionid = ""

    override fun setInflateId(): Int {
        return R.layout.activity_nomembercenter;
    }

    override fun initToolbar() {
        val title: TextView = findViewById(R.id.mTitle)
        title.setText("会员中心")
    }

    override fun init() {
        getUserInfo()
        initTagRecycler()
        initEvent()
        initView()

    }


    /**
     * Fills the header from the user info callback. If the callback gives null, the avatar and
     * phone are left unchanged.
     */
    private fun getUserInfo() {
        DataCtrlClass.getUserInfo(this@OpenMemberActivity,{
            if (null != it) {
                // If the header image fails to load, Glide shows the touxiang drawable instead.
                Glide.with(this@OpenMemberActivity).load(it!!.header).apply(RequestOptions().error(R.drawable.touxiang)).into(findViewById<RoundImageView>(R.id.img_head))
                findViewById<TextView>(R.id.tvUserPhone).setText(SZWUtils.hideMidPhone(it.phone))

            }
        })

    }

    /**
     * 初始化可编辑标签
     */
    private fun initTagRecycler() {
        mTagAdapter = VipOptionListAdapter<VipOptionListBean>()
        mTagAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.mTagAdapter2))
        findViewById<RecyclerView>(R.id.mTagAdapter2).setLayoutManager(LinearLayoutManager(this))
        (findViewById<RecyclerView>(R.id.mTagAdapter2).layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.mTagAdapter2).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // optionid is updated on every tap, even a tap on the item that is already
                // selected.
                optionid = data!!.get(position)!!.id
                Log.e("sa",optionid)
                // Example: with item 0 selected, tapping 2 sets item 2 true and item 0 false, then
                // sets position_select to 2 and redraws the whole list. Tapping 2 again changes
                // nothing.
                if (position_select!=position){
                    data!!.get(position)!!.isSelect = true
                    data!!.get(position_select)!!.isSelect = false
                    position_select = position
                    mTagAdapter.notifyDataSetChanged()
                }
            }
        })

        DataCtrlClass.VipOptionList({ data ->
            if(null != data){

                this.data = data
                // Marking the first item keeps the list in step with position_select = 0 and the
                // optionid set below. An empty list leaves optionid as it was.
                if (this.data!!.size>0){
                    this.data!!.get(0).isSelect = true
                    position_select = 0
                }
                if (this.data!!.size>0){
                    optionid = data!!.get(0)!!.id
                    Log.e("sa1",optionid)

                }

                // The adapter gets the same list object the click handler changes later, so
                // isSelect changes appear after notifyDataSetChanged.
                mTagAdapter.setNewData(data)
            }
        })
    }

    private fun initView() {
        findViewById<RoundTextView>(R.id.click_pay).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // When rb1 is checked the payment goes through Alipay. In any other state,
                // including no button checked, it goes through WeChat.
                if (findViewById<RadioButton>(R.id.rb1).isChecked){
                    Alipay()
                }else {
                    WeChatPay()
                }
            }
        })

        findViewById<TextView>(R.id.tv_xieyi).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(this@OpenMemberActivity, MyWebActivity::class.java)
                intent.putExtra("name", "餐餐好派会员服务协议")
                // The agreement page address is built from the Urls.url base.
                intent.putExtra("info", Urls.url+"Mobile/BuyVip.aspx")
                this@OpenMemberActivity.mContext.startActivity(intent)
            }
        })
    }
    /**
     * Order id from the latest signature response, or empty if the response has none. CheckPay
     * sends it to the server.
     */
    protected var vipOrderId:String  = ""
    private fun Alipay() {
        DataCtrlClass.VipAliPaySignature(optionid) { data ->
            if(null != data){
                vipOrderId = data!!.vipOrderId ?: ""
                pay(data?.payStr)
            }
        }
    }

    private fun WeChatPay() {
        DataCtrlClass.VipWeChatPaySignature(optionid) { data ->
            if(null != data){
                vipOrderId =data.vipOrderId ?: ""
                val req = PayReq()
                req.appId = data.appId ?:""
                // Urls.APP_ID must be stored here, before isWXAppInstalledAndSupported reads it,
                // so that check registers with the app id from this response.
                Urls.APP_ID = data.appId ?: ""
                req.partnerId = data.partnerId ?: ""
                req.prepayId = data.prepayId ?: ""
                req.packageValue = data.packageValue ?: ""
                req.nonceStr = data.nonceStr ?: ""
                req.timeStamp = data.timeStamp ?: ""
                req.sign = data.sign ?: ""
                // Null fields in the response reach PayReq as empty strings. The lazy msgApi is
                // registered with the app id right before the request is sent.
                if (isWXAppInstalledAndSupported()) {
                    msgApi.registerApp(data.appId)
                    msgApi.sendReq(req)
                } else {
                    Toast.makeText(this, "没安装微信客户端", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Both branches of CheckPay call finish. The false branch also resets this flag to true first.
     */
    var isInent = true
    private fun pay(sign: String?) {
        // PayTask.pay blocks until Alipay returns, so it runs on the io scheduler. The result
        // string comes back on the main thread, where the dialog is built.
        Flowable.just(sign)
                .map { o ->
                    val alipay = PayTask(this@OpenMemberActivity)
                    val result = alipay.pay(o, true)//获取支付结果
                    result
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { o ->
                    val payResult = PayResult(o)
                    /**
                     * 返回码，含义如下：
                     * 9000，支付成功
                     * 8000，支付结果确认中
                     * 6001，用户中途取消
                     * 6002，网络连接出错
                     */
                    val result = payResult.resultStatus
                    // Example: "6001" gives the cancelled message. Any code not listed, or a null
                    // status, gives the generic failure text.
                    val dialogWarning = if (TextUtils.equals(result, "9000"))
                        "支付成功"
                    else if (TextUtils.equals(result, "8000"))
                        "支付结果确认中"
                    else if (TextUtils.equals(result, "6001"))
                        "支付被取消"
                    else if (TextUtils.equals(result, "6002"))
                        "网络连接出错"
                    else
                        "支付失败"
                    DialogUtils.Warning(this@OpenMemberActivity, dialogWarning)
                    // The dismiss listener is attached only when DialogUtils.dialog exists. Only
                    // status "9000" posts Pay_Finish, so "8000" (pending) closes the dialog
                    // without a server check.
                    if (null != DialogUtils.dialog) {
                        DialogUtils.dialog?.setOnDismissListener {
                            if (TextUtils.equals(result, "9000")) {
                                RxBus.get().post("Pay_Finish", "Pay_Finish")
                            } else {
                                // 判断resultStatus 为非"9000"则代表可能支付失败
                                DialogUtils.dialog?.dismiss()
                            }
                        }
                        // The OK button dismisses the dialog, which runs the dismiss listener
                        // above.
                        DialogUtils.dialog?.setOkBtn("确定") {
                            DialogUtils.dialog?.dismiss()
                        }
                    }
                }
    }

    /**
     * Runs on the main thread for any post with this tag. In this file, only the Alipay success
     * path posts it.
     */
    @Subscribe(tags = [Tag("Pay_Finish")], thread = EventThread.MAIN_THREAD)
    fun PayFinish(tag: String) {
        CheckPay()
    }

    private fun CheckPay() {
        // A non-null response finishes the activity. A null response keeps the screen open.
        DataCtrlClass.VipPayCheck(vipOrderId,{
            if (null != it){
                if (isInent) {
                    finish()
                } else {
                    isInent = true
                    finish()
                }
            }
        }
        )
    }

    private fun initEvent(){
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    finish()
                }
            })
    }

    /**
     * Creates its own IWXAPI, separate from the lazy msgApi, and registers Urls.APP_ID on it. It
     * returns only isWXAppInstalled.
     */
    private fun isWXAppInstalledAndSupported(): Boolean {
        val msgApi = WXAPIFactory.createWXAPI(this, null)
        msgApi.registerApp(Urls.APP_ID)
        val sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled
        return sIsWXAppInstalledAndSupported
    }
}
