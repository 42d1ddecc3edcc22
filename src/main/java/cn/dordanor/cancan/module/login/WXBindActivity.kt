/*
 * Binds the unionid passed in the launching intent to a phone number verified by SMS code. init
 * wires the click handlers and resumes any unfinished code countdown from the start time stored in
 * PreferencesService under downKey. getSecurityCode starts the countdown and saves its start time,
 * while resetTimer unlocks the button and stores 0 there. checkRegister validates the inputs,
 * calls DataCtrlClass.WXBind and, on a non-null result, hands off to LoginActivity.loginSuccess
 * after a 500 ms delay.
 */
package cn.dordanor.cancan.module.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.User
import cn.dordanor.cancan.utils.SZWUtils
import cn.dordanor.cancan.widget.MyWebActivity

import com.flyco.roundview.RoundTextView
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.config.PreferencesService
import com.szw.framelibrary.observer.SmsContentObserver
import com.szw.framelibrary.utils.StringUtil
import com.szw.framelibrary.view.ClearWriteEditText

import kotlinx.android.synthetic.main.activity_bindwx.*

class WXBindActivity : BaseActivity(), View.OnClickListener {
    // Countdown length: 2 * 60 * 1000 = 120000 ms, so the resend button stays locked for two
    // minutes.
    private val time = 2 * 60 * 1000L
    // Preference key holding the countdown start time in epoch millis, where 0 means no countdown
    // is running.
    private val downKey = "R"
    private var unionid = ""
    private var smsContentObserver: SmsContentObserver? = null
    private var countDownTimer: CountDownTimer? = null
    override fun init() {
        findViewById<RoundTextView>(R.id.bt_register).setOnClickListener(this)
        findViewById<RoundTextView>(R.id.bt_code).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_login).setOnClickListener(this)
        findViewById<TextView>(R.id.click_xieyi).setOnClickListener(this)
        findViewById<TextView>(R.id.click_yinsi).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            this@WXBindActivity.finish()
        }

        // 验证码获取倒计时未结束时继续倒计时
        val currentTime = System.currentTimeMillis()
        // A stored value of at least 1 means a countdown was started and never reset, and the
        // second test requires the stored time to be before now.
        if (1 <= PreferencesService.getDownTimer(this, downKey) && currentTime - 1 >= PreferencesService.getDownTimer(this, downKey)) {
            // Resumes with the time left: if the code was requested 30000 ms ago, this runs
            // downTimer(90000). If more than 120000 ms have passed, the duration is not positive,
            // so Android's CountDownTimer finishes at once and onFinish clears the stored time.
            downTimer(time - (currentTime - PreferencesService.getDownTimer(this, downKey)))
        }
    }


    override fun initToolbar() {
        findViewById<TextView>(R.id.mTitle).text = "绑定微信"
        // 标题栏返回
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()  //结束当前活动，将自己从当前界面销毁
            }
        })
    }
    /**
     * 获取短信验证码
     */
    private fun getSecurityCode() {
        // The emptiness check uses the trimmed text, but isPhone gets the raw text.
        if (!TextUtils.isEmpty(ed_phone.text.toString().trim()) && StringUtil.isPhone(ed_phone.text.toString())) {
            // The button is locked and the start time saved before the request is sent, so
            // repeated taps cannot send a second request while this one is pending.
            downTimer(time)
            PreferencesService.setDownTimer(this, downKey, System.currentTimeMillis())
            // The literal "6" is passed through unchanged; its meaning is defined inside
            // DataCtrlClass.
            DataCtrlClass.getSecurityCode(this, ed_phone.text.toString(), "6") { code ->
                if (code != null) {
                    // A returned code is filled into the code field, so the user does not have to
                    // type it.
                    ed_code.setText(code)
                } else {
                    // A null code ends the countdown early, which re-enables the button and clears
                    // the stored start time.
                    resetTimer(true, Long.MIN_VALUE)
                }
            }
        } else {
            ed_phone.setShakeAnimation()
        }
    }

    /**
     * 验证注册信息
     */
    private fun checkRegister() {
        if (TextUtils.isEmpty(ed_phone.text.toString().trim())) {
            ed_phone.setShakeAnimation()
        } else if (!StringUtil.isPhone(ed_phone.text.toString())) {
            //提示手机号格式不正确
            ed_phone.setShakeAnimation()
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show()
        } else if (TextUtils.isEmpty(ed_code.text.toString().trim())) {
            ed_code.setShakeAnimation()
        } else {
            // The unionid is read from the launching intent only when the user submits.
            unionid = intent.getStringExtra("unionid")
            DataCtrlClass.WXBind(this, unionid, ed_phone.text.toString(), ed_code.text.toString()) { bean ->
                if (bean != null) {
                    // The call is posted on ed_phone and runs after 500 ms. It passes the text of
                    // ed_pwd together with a User built from the returned id.
                    ed_phone.postDelayed(Runnable { LoginActivity.loginSuccess(this, ed_phone.text.toString(), ed_pwd.text.toString(), User(bean.id)) }, 500)
                }
            }
        }
    }

    /**
     * 定时器 ---> 倒计时
     * @param duration
     */
    private fun downTimer(duration: Long) {
        // Ticks every 1000 ms. Each tick greys and locks the button and updates its label.
        countDownTimer = object : CountDownTimer(duration, 1000) {
            // The label uses integer seconds, so a millisUntilFinished of 45500 shows 重发(45)s.
            override fun onTick(millisUntilFinished: Long) {
                resetTimer(false, millisUntilFinished)
            }

            override fun onFinish() {
                // With refresh set to true, the time argument is ignored; Long.MIN_VALUE is only a
                // filler.
                resetTimer(true, Long.MIN_VALUE)
            }
        }
        countDownTimer?.start()
    }

    /**
     * 重置定时器
     * @param refresh
     * @param time
     */
    private fun resetTimer(refresh: Boolean, time: Long) {
        if (refresh) {
            // Cancelling here also stops the timer when the code request fails partway through the
            // countdown.
            countDownTimer?.cancel()
            //"获取验证码"
            bt_code.text = "获取验证码"
            bt_code.isClickable = true
            bt_code.delegate.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main_orange))
            // Writing 0 makes the check in init fail, so the next launch does not resume a
            // countdown.
            PreferencesService.setDownTimer(this, downKey, 0L)
        } else {
            // Turning off clickability is what blocks resend requests; the grey color only shows
            // this to the user.
            bt_code.isClickable = false
            bt_code.delegate.setBackgroundColor(ContextCompat.getColor(this, R.color.MaterialGrey400))
            bt_code.text = String.format("重发(%s)s", time / 1000)
        }
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     *
     * @param event
     * @return
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The keyboard check runs only on ACTION_DOWN, once per gesture.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (SZWUtils.isShouldHideKeyboard(view, event)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        // The event is always passed on, so normal touch handling continues even when the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from touching views after destroy. The stored start time is kept,
        // so reopening the screen resumes the countdown.
        countDownTimer?.cancel()
    }

    /**
     * 响应点击事件
     *
     * @param v 控件
     */
    override fun onClick(v: View?) {
        // Each branch compares the clicked view with the synthetic view properties by equality.
        when (v) {
            bt_register -> {
                checkRegister()
            }
            bt_code -> {
                //获取短信验证码
                getSecurityCode()
            }
            bt_login -> {
                finish()
            }
            click_xieyi -> {
                // The page URL is the base Urls.url followed by a fixed path.
                startActivity(Intent(this, MyWebActivity::class.java)
                        .putExtra(MyWebActivity.Intent_Title, "用户协议")
                        .putExtra(MyWebActivity.Intent_Url, cn.dordanor.cancan.config.Urls.url + "Mobile/Service_Agreement.aspx"))
            }
            click_yinsi -> {
                startActivity(Intent(this, MyWebActivity::class.java)
                        .putExtra(MyWebActivity.Intent_Title, "隐私政策")
                        .putExtra(MyWebActivity.Intent_Url, cn.dordanor.cancan.config.Urls.url + "Mobile/Privacypolicy.aspx"))
            }
        }
    }

    override fun setInflateId(): Int = R.layout.activity_bindwx
    // Any result from a started activity closes this screen, whatever the request or result code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
    }
}
