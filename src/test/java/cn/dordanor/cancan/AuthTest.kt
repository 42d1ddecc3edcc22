/*
 * Robolectric tests drive the real login and account screens against mall, whose state (users,
 * codes, wxCodes) is seeded and read directly. Each test clicks views, calls done() and then
 * checks toasts, results, the logged-in user id, saved prefs and mall.state. WeChat is played by
 * calling WXEntryActivity.onResp, and the location broadcast is sent to the application.
 */
package cn.dordanor.cancan

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.dordanor.cancan.TestApp.Companion.click
import cn.dordanor.cancan.TestApp.Companion.done
import cn.dordanor.cancan.TestApp.Companion.idle
import cn.dordanor.cancan.TestApp.Companion.mall
import cn.dordanor.cancan.TestApp.Companion.open
import cn.dordanor.cancan.TestApp.Companion.running
import cn.dordanor.cancan.TestApp.Companion.text
import cn.dordanor.cancan.bean.User
import cn.dordanor.cancan.module.SettingActivity
import cn.dordanor.cancan.module.login.ForgetPwdActivity
import cn.dordanor.cancan.module.login.LoginActivity
import cn.dordanor.cancan.module.login.RegisterActivity
import cn.dordanor.cancan.module.login.WXBindActivity
import cn.dordanor.cancan.module.mine.EditUserInfoActivity
import cn.dordanor.cancan.utils.SZWUtils
import cn.dordanor.cancan.wxapi.WXEntryActivity
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.config.PreferencesService
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign-in and account jobs: login, WeChat bind, register, forgotten and changed password, user info, location. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    /**
     * The phone of users[0], who has id "u1" and the password "123456" in these tests.
     */
    private val u1Phone = "13800000000"
    /**
     * Read on each use, so each access gives the latest toast.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * Writes text into each view id given in the pairs.
     */
    private fun Activity.type(vararg p: Pair<Int, String>) = p.forEach { findViewById<TextView>(it.first).text = it.second }

    /**
     * Resets the Constant fields that WXEntryActivity and the location broadcast write, so no test
     * sees another test's values.
     */
    @After
    fun clear() { Constant.WeChat_Code = ""; Constant.WeChatLoginState = 0; Constant.LOCATION_LATITUDE = ""; Constant.LOCATION_LONGITUDE = "" }

    @Test
    fun loginChecksInputThenMallAnswer() {
        val a = open(LoginActivity::class.java)
        // A phone that is too short fails locally before any request.
        a.type(R.id.ed_phone to "123", R.id.ed_pwd to "123456"); a.click(R.id.bt_login)
        assertEquals("手机号码格式不正确", toast)
        a.type(R.id.ed_phone to u1Phone, R.id.ed_pwd to ""); a.click(R.id.bt_login)
        assertEquals("请输入密码!", toast)
        // Neither local failure starts a request or shows a dialog.
        assertEquals(0, running()); assertNull(ShadowDialog.getLatestDialog())
        a.click(R.id.click_wechatlogin)
        // The WeChat button only toasts, since no WeChat is installed here.
        assertEquals("请先安装微信", toast)
        // A wrong password keeps the screen open with no user logged in.
        a.type(R.id.ed_pwd to "000000"); a.click(R.id.bt_login); done()
        assertEquals("密码错误", toast); assertFalse(a.isFinishing); assertEquals("", MyApplication.loginUserId)
        a.type(R.id.ed_pwd to "123456"); a.click(R.id.bt_login); done()
        assertTrue(a.isFinishing)
        assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(a).resultCode)
        assertEquals("u1", MyApplication.loginUserId)
        // A successful login saves the phone and the plain password as the remembered account.
        assertEquals(u1Phone to "123456", PreferencesService.getAccountKey(a) to PreferencesService.getAccountValue(a))
    }

    @Test
    fun loginRoutesToTargetAndScreens() {
        // Intent_ClassName asks LoginActivity to continue to SettingActivity; the extra "k" must
        // travel with it.
        val i = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("Intent_ClassName", SettingActivity::class.java.name).putExtra("k", "v")
        val a = open(LoginActivity::class.java, i)
        a.type(R.id.ed_phone to u1Phone, R.id.ed_pwd to "123456"); a.click(R.id.bt_login); done()
        val next = shadowOf(a).nextStartedActivityForResult
        assertEquals(SettingActivity::class.java.name to 100, next.intent.component!!.className to next.requestCode)
        // LoginActivity stays open until the target reports back.
        assertEquals("v", next.intent.getStringExtra("k")); assertFalse(a.isFinishing)
        // The target's result is what finally closes LoginActivity with RESULT_LOGIN_OK.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, Intent())
        assertTrue(a.isFinishing); assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(a).resultCode)

        val b = open(LoginActivity::class.java)
        for ((id, c) in listOf(R.id.bt_forgetPwd to ForgetPwdActivity::class.java, R.id.bt_register to RegisterActivity::class.java)) {
            b.click(id)
            val f = shadowOf(b).nextStartedActivityForResult
            // The forgot-password and register screens both start for request code 200.
            assertEquals(c.name to 200, f.intent.component!!.className to f.requestCode)
        }
        b.click(R.id.ivClose); assertTrue(b.isFinishing)
        val c = open(LoginActivity::class.java)
        c.onBackPressed()
        // Pressing back, unlike the close button, is checked to report RESULT_LOGIN_CANCELED.
        assertTrue(c.isFinishing); assertEquals(LoginActivity.RESULT_LOGIN_CANCELED, shadowOf(c).resultCode)
    }

    /** Plays WeChat: its login answer [code] goes to WXEntryActivity above LoginActivity, which then resumes. */
    private fun weChatLogin(code: String): ActivityController<LoginActivity> {
        // LoginActivity is paused first so that WXEntryActivity sits above it, the same order as a
        // real WeChat round trip.
        val c = Robolectric.buildActivity(LoginActivity::class.java).setup().pause()
        val wx = open(WXEntryActivity::class.java)
        wx.onResp(SendAuth.Resp().also { it.errCode = BaseResp.ErrCode.ERR_OK; it.code = code })
        assertTrue(wx.isFinishing)
        // Resuming LoginActivity is what reads the stored code.
        c.resume(); done()
        return c
    }

    @Test
    fun weChatCodeOpensBindThenCodeBindsAndLogsIn() {
        // Code c1 maps to unionid un1, which no user has yet.
        mall.state.wxCodes["c1"] = "un1"
        val login = weChatLogin("c1")
        val next = shadowOf(login.get()).nextStartedActivity
        assertEquals(WXBindActivity::class.java.name to "un1", next.component!!.className to next.getStringExtra("unionid"))
        // A second resume starts nothing, so each stored code is used only once.
        login.pause().resume(); done()
        assertNull(shadowOf(login.get()).nextStartedActivity)

        val a = open(WXBindActivity::class.java, next)
        a.type(R.id.ed_phone to "12"); a.click(R.id.bt_code)
        // A bad phone sends no code request and leaves the button text unchanged.
        assertEquals(0, running()); assertEquals("获取验证码", a.text(R.id.bt_code))
        a.type(R.id.ed_phone to u1Phone, R.id.ed_code to "1"); a.click(R.id.bt_register); done()
        // A wrong code fails the bind, with nobody logged in.
        assertEquals("", MyApplication.loginUserId); assertFalse(a.isFinishing)
        a.click(R.id.bt_code); done()
        // The fetched code fills the code field, and the button switches to its countdown.
        assertEquals(mall.state.codes[u1Phone], a.text(R.id.ed_code))
        assertTrue(a.text(R.id.bt_code).startsWith("重发("))
        // A finger's tap during the countdown sends no other code.
        val code = a.text(R.id.ed_code)
        // A real finger tap: an ACTION_DOWN and an ACTION_UP at (1, 1), sent during the countdown.
        a.findViewById<View>(R.id.bt_code).let { b -> listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { b.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) } }; done()
        assertEquals(code to code, mall.state.codes[u1Phone] to a.text(R.id.ed_code))
        // A newly opened bind screen also shows the countdown.
        assertTrue(open(WXBindActivity::class.java, next).text(R.id.bt_code).startsWith("重发("))
        a.click(R.id.bt_register); done()
        assertTrue(a.isFinishing); assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(a).resultCode)
        // Binding links un1 to user u1 and logs u1 in.
        assertEquals("u1" to "un1", MyApplication.loginUserId to mall.state.users[0].unionid)
    }

    @Test
    fun weChatBoundCodeLogsInBoundUser() {
        // u1 is logged in first, so the next check shows that the WeChat login replaces that user.
        open(LoginActivity::class.java).apply { type(R.id.ed_phone to u1Phone, R.id.ed_pwd to "123456"); click(R.id.bt_login) }; done()
        mall.state.wxCodes["c2"] = "un2"
        // No bind screen is needed, since the mall must already tie un2 to u2; LoginActivity
        // simply finishes.
        assertTrue(weChatLogin("c2").get().isFinishing)
        assertEquals("u2", MyApplication.loginUserId)
    }

    @Test
    fun registerNeedsMallCode() {
        val a = open(RegisterActivity::class.java)
        // A code the mall never sent is rejected and the screen stays open.
        a.type(R.id.ed1 to "13700000000", R.id.ed2 to "1", R.id.ed3 to "pw1234"); a.click(R.id.btSubmit); done()
        assertEquals("验证码错误", toast); assertFalse(a.isFinishing)
        // After btCode the same submit succeeds without a new code being typed.
        a.click(R.id.btCode); done(); a.click(R.id.btSubmit); done()
        assertTrue(a.isFinishing); assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // The mall stores the MD5 form of the password.
        assertEquals(SZWUtils.getMd5Pwd("pw1234"), mall.state.users.first { it.phone == "13700000000" }.pwd)
    }

    @Test
    fun forgotPasswordSetsOneThatLogsIn() {
        val a = open(ForgetPwdActivity::class.java)
        // The code comes from btCode; no code is typed for this screen either.
        a.type(R.id.ed1 to u1Phone); a.click(R.id.btCode); done()
        a.type(R.id.ed3 to "abcdef"); a.click(R.id.btSubmit); done()
        assertTrue(a.isFinishing); assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        var u: User? = null
        // Starts as non-null, so assertNull proves that the callback ran and passed null for empty
        // credentials.
        var none: User? = User("x")
        // The new password now logs in as u1.
        DataCtrlClass.loginNoDialog(a, u1Phone, "abcdef") { u = it }
        DataCtrlClass.loginNoDialog(a, "", "") { none = it }
        done()
        assertEquals("u1", u?.id); assertNull(none)
    }

    @Test
    fun settingChangesPassword() {
        val l = open(LoginActivity::class.java)
        l.type(R.id.ed_phone to u1Phone, R.id.ed_pwd to "123456"); l.click(R.id.bt_login); done()
        val a = open(SettingActivity::class.java)
        a.type(R.id.ed1 to "000000", R.id.ed2 to "111111"); a.click(R.id.btSubmit); done()
        // A wrong current password is refused and the screen stays open.
        assertEquals("原密码错误", toast); assertFalse(a.isFinishing)
        a.type(R.id.ed1 to "123456"); a.click(R.id.btSubmit); done()
        assertTrue(a.isFinishing); assertEquals(SZWUtils.getMd5Pwd("111111"), mall.state.users[0].pwd)
        // Besides the mall's stored hash, the remembered account password also changes.
        assertEquals(u1Phone to "111111", PreferencesService.getAccountKey(a) to PreferencesService.getAccountValue(a))
    }

    @Test
    fun editUserInfoShowsAndRenames() {
        TestApp.login()
        val a = open(EditUserInfoActivity::class.java); done()
        // The screen loads u1's phone and the name "张三".
        assertEquals(u1Phone to "张三", a.text(R.id.ed1) to a.text(R.id.ed2))
        a.type(R.id.ed2 to "王五"); a.click(R.id.btSubmit); done()
        assertTrue(a.isFinishing); assertEquals("王五", mall.state.users[0].name)
    }

    @Test
    fun accountCallsWithoutScreen() {
        TestApp.login()
        val a = open(SettingActivity::class.java)
        val got = HashMap<String, Any?>()
        // Each DataCtrlClass call's callback stores its result in got, and all four are compared
        // after one done().
        DataCtrlClass.inputInfo(a, "u1", "赵六", "1", "1990-01-01", "110101199001010011") { got["in"] = it?.code }
        DataCtrlClass.checkHavePayPwd(a) { got["pay"] = it }
        DataCtrlClass.WXLogin(a, "unknown") { got["wx"] = it }
        DataCtrlClass.updateApk(a, "0.9.0") { got["up"] = it?.data?.version }
        done()
        // inputInfo gives code 200, the pay password check gives "0", an unknown WeChat code gives
        // null, and version "0.9.0" is offered "1.0.0".
        assertEquals(mapOf("in" to 200, "pay" to "0", "wx" to null, "up" to "1.0.0"), got)
        assertEquals("赵六" to "110101199001010011", mall.state.users[0].let { it.name to it.idcardNum })
    }

    @Test
    fun locationBroadcastSetsConstants() {
        // Only the action and the two extras are sent, and they end up as strings in Constant.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("intent_action_location")
            .putExtra("intent_data_location_latitude", "30.25").putExtra("intent_data_location_longitude", "120.16"))
        // The assertion comes after idle(), once the broadcast has been delivered.
        idle()
        assertEquals("30.25" to "120.16", Constant.LOCATION_LATITUDE to Constant.LOCATION_LONGITUDE)
    }
}
