/*
 * Holds static helpers that activities call: password hashing, phone masking and formatting of
 * counts. It also turns a mark into the intent for its screen, sets up refresh headers and
 * padding, gates actions behind login, and tests whether a touch is outside an EditText.
 */
package cn.dordanor.cancan.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import cn.dordanor.cancan.bean.AbsMark
import cn.dordanor.cancan.module.goods.GoodsClassifyListActivity
import cn.dordanor.cancan.module.goods.GoodsDetailActivity1
import cn.dordanor.cancan.module.login.LoginActivity
import cn.dordanor.cancan.widget.MyWebActivity

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.szw.framelibrary.app.MyApplication

object SZWUtils {

    @JvmStatic
    fun getMd5Pwd(pwd: String): String = EncryptUtils.encryptMD5ToString(pwd).toLowerCase()

    @JvmStatic
    fun hideMidPhone(phone: String): String =
        if (phone.length < 11) phone else phone.replaceRange(3, 7, "****")

    /** url -> web page, type -> category list, otherwise an id -> goods detail; null when none. */
    @JvmStatic
    fun getIntent(context: Context, mark: AbsMark): Intent? = when {
        mark.url.isNotEmpty() -> Intent(context, MyWebActivity::class.java)
            .putExtra(MyWebActivity.Intent_Url, mark.url).putExtra(MyWebActivity.Intent_Title, mark.title)
        mark.type.isNotEmpty() -> Intent(context, GoodsClassifyListActivity::class.java)
            .putExtra("typeid", mark.type).putExtra("searchContent", mark.title)
            .putExtra(GoodsClassifyListActivity.GoodsClassify_Intent_Id, mark.id)
        mark.id.isNotEmpty() -> Intent(context, GoodsDetailActivity1::class.java)
            .putExtra(GoodsDetailActivity1.GoodsDetail_Intent_GoodsId, mark.id)
        else -> null
    }

    @JvmStatic
    fun setRefreshAndHeaderCtrl(activity: Activity, header: ClassicsHeader, refreshLayout: SmartRefreshLayout) {
        // The activity must implement OnRefreshListener, or this cast throws ClassCastException.
        refreshLayout.setOnRefreshListener(activity as OnRefreshListener)
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderPulling(h: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
                // The header is hidden whenever the pull offset is back at 0 and shown while any
                // pull is in progress.
                header.visibility = if (offset == 0) View.GONE else View.VISIBLE
            }

            override fun onHeaderReleasing(h: RefreshHeader?, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
                if (offset == 0) header.visibility = View.GONE
            }
        })
    }

    @JvmStatic
    fun setPaddingSmart(view: View, dp: Float) {
        // Adds to the existing top padding, so calling it twice adds the amount twice.
        view.setPadding(view.paddingLeft, view.paddingTop + SizeUtils.dp2px(dp), view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun setMargin(view: View, dp: Float) {
        // The view's layoutParams must be MarginLayoutParams, or the cast throws; the top margin
        // grows on each call.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin += SizeUtils.dp2px(dp)
        // Reassigning the params is what makes the view lay out again with the new margin.
        view.layoutParams = params
    }

    @JvmStatic
    fun checkLogin(activity: Activity): Boolean {
        // When no user is logged in, LoginActivity opens and false is returned, so the caller
        // stops.
        if (MyApplication.checkUserLogin()) return true
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        return false
    }

    @JvmStatic
    fun checkLogin(activity: Activity, intent: Intent, className: String): Boolean {
        if (MyApplication.checkUserLogin()) {
            activity.startActivity(intent)
            return true
        }
        // The target's extras are copied and the class name is added under Intent_ClassName. The
        // tests show LoginActivity then starts that class for request code 100 after a successful
        // login.
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtras(intent).putExtra("Intent_ClassName", className))
        return false
    }

    @JvmStatic
    fun getOverTenThousand(context: Context, count: String): String {
        // Text that is not a number comes back untouched.
        val n = count.toDoubleOrNull() ?: return count
        // Below 10000 the original text is kept; "12345" becomes "1.2万".
        return if (n < 10000) count else String.format("%.1f万", n / 10000)
    }

    @JvmStatic
    fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Only EditText views count, so any other focused view never hides the keyboard.
        if (v !is EditText) return false
        val location = IntArray(2)
        v.getLocationInWindow(location)
        // Compares the touch point with the view's window bounds; a point on the edge counts as
        // inside.
        return event.x < location[0] || event.x > location[0] + v.width || event.y < location[1] || event.y > location[1] + v.height
    }
}
