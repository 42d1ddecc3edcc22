/*
 * Starts the splash activity under Robolectric and loops, within waitFor's ten seconds, until it
 * is finishing. Each round draws its window, moves the main looper's clock on by 100 ms and clicks
 * the confirm button of any dialog still showing. It then checks that MainActivity was started
 * next, builds it from that same intent, and gathers the texts of its visible views, requiring the
 * four tab labels among them.
 */
package cn.dordanor.cancan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dordanor.cancan.TestApp.Companion.waitFor
import cn.dordanor.cancan.module.MainActivity
import cn.dordanor.cancan.module.login.StartPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app's start, as the README runs it: splash, privacy consent, fade-in and auto-login, then
 * MainActivity, whose texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startEndsOnMainActivity() {
        val splash = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        val canvas = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        // The logo's fade-in runs as the window draws: draw and let the clock pass.
        waitFor {
            splash.window.decorView.draw(canvas)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The latest dialog is still returned after it is dismissed, so the isShowing check
            // keeps it from being clicked again on every later round.
            ShadowDialog.getLatestDialog()?.let { if (it.isShowing) it.findViewById<View>(R.id.bt_confirm).performClick() }
            splash.isFinishing
        }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = texts(main.window.decorView)
        println("Screen " + main.javaClass.simpleName + ":\n" + texts.joinToString("\n"))
        assertTrue(texts.containsAll(listOf("首页", "分类", "购物车", "我的")))
    }

    /**
     * Unlike TestApp.texts, this skips any view that is not VISIBLE together with its children,
     * and drops blank texts, so only what the screen shows is listed.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
