package cn.dordanor.cancan

import android.os.Looper
import cn.dordanor.cancan.app.ToolApplication
import cn.dordanor.cancan.bean.User
import cn.dordanor.cancan.mall.MallServer
import com.facebook.soloader.SoLoader
import com.szw.framelibrary.app.MyApplication
import org.robolectric.Shadows.shadowOf

/**
 * The host side of Robolectric: Fresco's SoLoader has no native-library folder here, and the mall
 * stand-in must serve Urls before anything reads it.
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
    }
}
