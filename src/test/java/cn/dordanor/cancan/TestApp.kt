package cn.dordanor.cancan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import cn.dordanor.cancan.app.ToolApplication
import cn.dordanor.cancan.bean.User
import cn.dordanor.cancan.mall.MallServer
import cn.dordanor.cancan.module.MainActivity
import cn.dordanor.cancan.wxapi.WXPayEntryActivity
import com.flyco.tablayout.CommonTabLayout
import com.facebook.soloader.SoLoader
import com.lzy.okgo.OkGo
import com.szw.framelibrary.app.MyApplication
import com.tencent.mm.opensdk.modelpay.PayResp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host side of Robolectric: Fresco's SoLoader has no native-library folder here, and the mall
 * stand-in must serve Urls before anything reads it. The companion holds the helpers the tests share.
 */
class TestApp : ToolApplication() {
    override fun onCreate() {
        SoLoader.setInTestMode()
        mall.reset()
        super.onCreate()
    }

    companion object {
        val mall: MallServer by lazy { MallServer.start().also { System.setProperty("cancan.url", it.url) } }

        /** Logs the seeded user [id] in, as LoginActivity.loginSuccess does after a login. */
        fun login(id: String = "u1") = MyApplication.setUser(User(id))

        /** Runs the main looper until [done] holds (answers of the mall arrive from OkHttp's threads). */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        fun running() = OkGo.getOkHttpClient().dispatcher().runningCallsCount()

        /** Lets every request to the mall answer, and the app's 500 ms follow-ups run (also those an answer schedules late). */
        fun done() { do { waitFor { idle(100); running() == 0 }; idle(600) } while (running() > 0 || followUp()) }
        private fun followUp() = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis().let { it != 0L && it <= SystemClock.uptimeMillis() + 500 }

        /** Runs the main looper's due tasks, after letting the clock pass [ms]. */
        fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        fun click(v: View) { v.performClick(); idle() }
        fun View.click(id: Int) = click(findViewById<View>(id))
        fun Activity.click(id: Int) = click(findViewById<View>(id))
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
        fun <A : Activity> open(c: Class<A>, i: Intent? = null): A = Robolectric.buildActivity(c, i).setup().get().also { idle() }
        fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity
        fun target(a: Activity) = next(a).component!!.className

        /** Starts MainActivity, runs [first], shows tab [i]; gives the controller and the tab's fragment. */
        inline fun <reified F : Fragment> tab(i: Int, first: () -> Unit = {}): Pair<ActivityController<MainActivity>, F> {
            val c = Robolectric.buildActivity(MainActivity::class.java).setup().also { first() }
            c.get().findViewById<CommonTabLayout>(R.id.mainTabBar).currentTab = i
            idle()
            return c to c.get().supportFragmentManager.fragments.filterIsInstance<F>().first()
        }

        /** Lays [v] out 1080 px wide and at most 6000 px high. */
        fun lay(v: View) {
            idle()
            v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.AT_MOST))
            v.layout(0, 0, 1080, v.measuredHeight)
        }

        fun row(rv: RecyclerView, i: Int): View = lay(rv).let { rv.findViewHolderForAdapterPosition(i)!!.itemView }
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }

        /** The content of the popup window showing last, if it shows. */
        fun popView(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView

        /** Plays WeChat: its answer [err] to a payment goes to WXPayEntryActivity, which finishes. */
        fun weChatPays(err: Int) {
            val wx = open(WXPayEntryActivity::class.java)
            wx.onResp(PayResp().also { it.errCode = err })
            check(wx.isFinishing)
        }

        /** Calls [f] with a listener and waits for its answer. */
        fun <T> call(f: ((T?) -> Unit) -> Unit): T? {
            var done = false
            var answer: T? = null
            f { answer = it; done = true }
            waitFor { done }
            return answer
        }
    }
}
