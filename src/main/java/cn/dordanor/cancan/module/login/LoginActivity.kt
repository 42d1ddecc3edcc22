/*
 * Signs the user in by phone and password or by WeChat authorization, then hands the result back
 * to whoever opened this screen. Password login is checked in onClick and sent through
 * DataCtrlClass.login. WeChat login sends an auth request through the IWXAPI made in onCreate, and
 * onResume later exchanges the code held in Constant through DataCtrlClass.WXLogin. Both paths end
 * in loginSuccess, which either forwards to a target activity under request code 100 or finishes
 * with RESULT_LOGIN_OK; onActivityResult finishes the forwarded case.
 */
package cn.dordanor.cancan.module.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import cn.dordanor.cancan.Constant
import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.User
import cn.dordanor.cancan.utils.SZWUtils
import cn.dordanor.cancan.widget.MyWebActivity

import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.config.PreferencesService
import com.szw.framelibrary.utils.StatusBarUtil
import com.szw.framelibrary.utils.StringUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_login1.*

class LoginActivity : BaseActivity(), View.OnClickListener {

    // Created and registered with Constant.APP_ID in onCreate; the WeChat branch of onClick
    // dereferences it with !!, so it must be set before any click.
    var api: IWXAPI? = null

    override fun initToolbar() {
        StatusBarUtil.immersive(this)
        ivClose.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true)
        api!!.registerApp(Constant.APP_ID)
    }

    override fun onResume() {
        super.onResume()
        // A WeChat auth code is waiting: exchange it, then bind or log in
        if (!TextUtils.isEmpty(Constant.WeChat_Code) && Constant.WeChatLoginState == 1) {
            // A null User means the exchange failed and nothing happens. An empty id sends the
            // unionid to WXBindActivity. Otherwise login runs with the typed phone and password
            // plus that unionid.
            DataCtrlClass.WXLogin( this, Constant.WeChat_Code) {
                if (it != null) {
                    // The 500 ms delay is posted on ed_phone's view, so the follow-up runs on the
                    // UI thread.
                    ed_phone.postDelayed({
                        if (TextUtils.isEmpty(it.id)) {
                            val intent = Intent(this,WXBindActivity::class.java)
                            intent.putExtra("unionid", it.unionid)
                            startActivity(intent)
                        } else {
                            DataCtrlClass.login(this, ed_phone.text.toString(), ed_pwd.text.toString(), it.unionid) {
                                if (it != null) {
                                    ed_phone.postDelayed({
                                        loginSuccess(this, ed_phone.text.toString(), ed_pwd.text.toString(), it)
                                    }, 500)
                                }
                            }
                        }
                    }, 500)
                }
            }
        }
    }

    override fun init() {
        // Prefills the fields with the account that loginSuccess saved on the last successful
        // login.
        ed_phone.setText(PreferencesService.getAccountKey(this))
        ed_pwd.setText(PreferencesService.getAccountValue(this))
        bt_login.setOnClickListener(this)
        bt_forgetPwd.setOnClickListener(this)
        bt_register.setOnClickListener(this)
        click_wechatlogin.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Checks run in order and stop at the first failure. An empty phone only shakes the field;
        // a malformed phone also shows a toast; an empty password shakes ed_pwd. Only when all
        // pass is login called, with an empty unionid.
        if (v == bt_login) {
            if (TextUtils.isEmpty(ed_phone.text.toString().trim())) {
                ed_phone.setShakeAnimation()
            } else if (!StringUtil.isPhone(ed_phone.text.toString())) {
                ed_phone.setShakeAnimation()
                val toast = Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT)
                toast.show()
                return
            } else if (TextUtils.isEmpty(ed_pwd.text.toString().trim())) {
                ed_pwd.setShakeAnimation()
                val toast = Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT)
                toast.show()
                return
            } else {
                DataCtrlClass.login(this, ed_phone.text.toString(), ed_pwd.text.toString(), "") {
                    if (it != null) {
                        ed_phone.postDelayed({
                            loginSuccess(this, ed_phone.text.toString(), ed_pwd.text.toString(), it)
                        }, 500)
                    }
                }
            }
        } else if (v == bt_forgetPwd) {
            // Request code 200 is not handled in onActivityResult, which acts only on 100.
            startActivityForResult(Intent(this, ForgetPwdActivity::class.java), 200)
        } else if (v == bt_register) {
            startActivityForResult(Intent(this, RegisterActivity::class.java), 200)
        } else if (v == click_wechatlogin) {
            // The install toast appears only when both the SDK check and
            // MyWebActivity.isWeixinAvilible report no WeChat; if either reports it installed, the
            // request is sent.
            if (!api?.isWXAppInstalled!!) {
                if (!MyWebActivity.isWeixinAvilible(this)) {
                    val toast = Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
            }
            // The auth code does not come back to this method; onResume picks it up from Constant
            // once it is set.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            api!!.sendReq(req)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val curView = currentFocus
            // On touch-down away from the focused view, as judged by
            // SZWUtils.isShouldHideKeyboard, the keyboard is hidden. The event is still passed to
            // super, so the tap itself is not lost.
            if (SZWUtils.isShouldHideKeyboard(curView, ev)) {
                val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(curView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // The caller tells a cancel apart from a success by 3000 versus 2000.
        setResult(RESULT_LOGIN_CANCELED)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the page opened by loginSuccess
        if (requestCode == 100) {
            setResult(RESULT_LOGIN_OK, data)
            finish()
        }
    }

    companion object {
        const val RESULT_LOGIN_OK = 2000
        const val RESULT_LOGIN_CANCELED = 3000

        /**
         * Shared by both login paths. It stores phone and password for the prefill in init and
         * sets the application-wide user.
         */
        fun loginSuccess(context: Activity, mobile: String, pwd: String, user: User?) {
            PreferencesService.saveAccount(context, mobile, pwd)
            if (user?.needInput == "1") {
                MyApplication.setUser(user)
            } else {
                MyApplication.setUser(user)
            }
            // The VIP query is asynchronous, so the "isvip" flag may be written after the activity
            // has finished. A null response leaves the stored flag unchanged.
            DataCtrlClass.VipInfo {
                if (it != null) {
                    if (it.isVip == "1") {
                        PreferencesService.saveData(context, "isvip", "1")
                    } else {
                        PreferencesService.saveData(context, "isvip", "0")
                    }
                }
            }
            // This reuses the intent that launched login, so its extras travel on. When
            // "Intent_ClassName" is present, that same intent is retargeted and started for code
            // 100. Otherwise it is returned as the result data.
            var intent = context.intent
            val className = intent.getStringExtra("Intent_ClassName")
            if (!TextUtils.isEmpty(className)) {
                intent.setClassName(context, className)
                context.startActivityForResult(intent, 100)
            } else {
                context.setResult(RESULT_LOGIN_OK, intent)
                context.finish()
                context.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom)
            }
        }
    }

    // Layout inflated by BaseActivity; the synthetic view properties used above come from it.
    override fun setInflateId(): Int {
        return R.layout.activity_login1
    }

}
