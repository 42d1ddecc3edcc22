/*
 * Shows a splash screen that fades in the logo and then opens MainActivity. When the fade starts,
 * a first launch (no "isshow" value saved) shows a privacy dialog that must be confirmed before
 * login() runs; later launches call login() at once. The end of the fade and the end of login()
 * each check canJump: the first to finish sets it, and the second calls jump(0), so MainActivity
 * opens only after both are done.
 */
package cn.dordanor.cancan.module.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.dialog.YinSiDialog
import cn.dordanor.cancan.module.MainActivity

import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.config.PreferencesService
import com.szw.framelibrary.utils.StatusBarUtil

class StartPageActivity : BaseActivity() {
    /**
     * Handshake flag shared by onAnimationEnd and the login callback; whichever of the two runs
     * second opens MainActivity.
     */
    var canJump = false
    lateinit var yinSiDialog: YinSiDialog
    private var type = 1

    override fun initToolbar() {
        StatusBarUtil.immersive(this)
    }


    override fun init() {
        super.init()
        initView()
    }

    private fun initView() {
        //从后台回到前台时直接关闭启动页
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.logo_fade_in)
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                val sp = getSharedPreferences("CPM", Context.MODE_PRIVATE)
                // An empty value means the privacy dialog has never been confirmed.
                val isShow = sp.getString("isshow", "")
                if (TextUtils.isEmpty(isShow)) {
                    yinSiDialog = YinSiDialog(this@StartPageActivity, R.style.CustomDialog)
                    yinSiDialog.setCancelable(false)
                    // Saving "1" stops the dialog on later launches; login only starts after the
                    // user confirms.
                    yinSiDialog.setmOnConfirmListener {
                        val editor = sp.edit()
                        editor.putString("isshow", "1")
                        editor.apply()
                        login()
                    }
                    yinSiDialog.setOnKeyListener { _, keyCode, event -> //按返回键时关闭弹窗并退出
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // Reacting only when repeatCount is 0 keeps a held back key from
                            // dismissing and finishing more than once.
                            if (event.repeatCount == 0) {
                                yinSiDialog.dismiss()
                                finish()
                            }
                        }
                        // Returning false leaves the key event unconsumed.
                        false
                    }
                    yinSiDialog.show()
                } else {
                    login()
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                val sp = getSharedPreferences("CPM", Context.MODE_PRIVATE)
                // When FirstRun is true, it is reset to false and canJump is left unchanged, so
                // this fade end plays no part in the handshake.
                if (sp.getBoolean("FirstRun", false)) {
                    val spEditor = sp.edit()
                    spEditor.putBoolean("FirstRun", false)
                    spEditor.apply()
                } else {
                    if (canJump) {
                        jump(0)
                    } else {
                        canJump = true
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        val imgLogo = findViewById<ImageView>(R.id.img_logo)
        imgLogo.animation = fadeIn
    }

    fun login() {
        // Missing stored credentials are passed as empty strings.
        DataCtrlClass.loginNoDialog(this, PreferencesService.getAccountKey(this)
                ?: "", PreferencesService.getAccountValue(this) ?: "") {
            if (it != null) {
                // Only a needInput of "1" keeps the user logged in and stores "isvip" as "1" or
                // "0"; if bean is null, nothing is saved.
                if (it.needInput == "1") {
                    MyApplication.setUser(it)
                    DataCtrlClass.VipInfo { bean ->
                        if (bean != null) {
                            if (bean.isVip == "1") {
                                PreferencesService.saveData(this, "isvip", "1")
                            } else {
                                PreferencesService.saveData(this, "isvip", "0")
                            }
                        }
                    }
                } else {
                    MyApplication.setUser(null)
                }
            } else {
                MyApplication.setUser(null)
            }

            // This runs whatever the login result, so a failed login still moves on with the user
            // cleared.
            if (canJump) {
                jump(0)
            } else {
                canJump = true
            }
        }

    }

    /**
     * Type 0 builds the intent and starts it below; any other type starts MainActivity directly,
     * so each call starts exactly one MainActivity.
     */
    fun jump(type: Int) {
        var intent: Intent? = null
        if (type == 0) {
            //MainActivity
            intent = Intent(this, MainActivity::class.java)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        if (intent != null) {
            startActivity(intent)
        }
        finish()
        // Called right after finish() so the switch uses the platform fade animations.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun setInflateId(): Int {
        return R.layout.activity_start_page
    }
}
