/*
 * Each test logs user u1 in, adds eleven VIP goods of special vs1 to the mall's shared state and
 * opens one membership screen. It then uses waitFor until the mall's answers have filled that
 * screen's lists and texts. Clicks go through TestApp's helpers, and the intent each click started
 * is read back to check its target and extras. openMemberPaysOnlyWhenPaid also reads and edits the
 * mall's state between steps: the recorded payments, a payment's paid flag and u1's VIP fields.
 */
package cn.dordanor.cancan

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import cn.dordanor.cancan.TestApp.Companion.click
import cn.dordanor.cancan.TestApp.Companion.idle
import cn.dordanor.cancan.TestApp.Companion.mall
import cn.dordanor.cancan.TestApp.Companion.next
import cn.dordanor.cancan.TestApp.Companion.open
import cn.dordanor.cancan.TestApp.Companion.row
import cn.dordanor.cancan.TestApp.Companion.text
import cn.dordanor.cancan.TestApp.Companion.texts
import cn.dordanor.cancan.TestApp.Companion.waitFor
import cn.dordanor.cancan.TestApp.Companion.weChatPays
import cn.dordanor.cancan.bean.VipGoodsListBean
import cn.dordanor.cancan.bean.VipOptionListBean
import cn.dordanor.cancan.mall.Goods
import cn.dordanor.cancan.module.goods.GoodsDetailActivity1
import cn.dordanor.cancan.module.member.MemberCenterActivity
import cn.dordanor.cancan.module.member.OpenMemberActivity
import cn.dordanor.cancan.module.member.VipSpecialListActivity
import cn.dordanor.cancan.widget.MyWebActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.szw.framelibrary.utils.DialogUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The paid VIP membership: member center, buying VIP (only a paid payment makes a user VIP) and the VIP special lists. */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    /**
     * A getter, so each use looks u1 up again in the mall's current user list and sees the latest
     * state.
     */
    private val u1 get() = mall.state.users.first { it.id == "u1" }

    @Before
    fun setUp() {
        TestApp.login()
        // Ids v0 to v10; specialList expects the vs1 list to hold 13 rows in all once a second
        // page has loaded.
        repeat(11) { mall.state.goods.add(Goods(id = "v$it", name = "会员$it", price = "9", marketprice = "8", vip = true, vipSpecial = "vs1")) }
    }

    /**
     * Gives the adapter itself, so its data reflects later loads; the cast throws if the list's
     * adapter is no BaseQuickAdapter.
     */
    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<*, *>
    private fun ids(rows: BaseQuickAdapter<*, *>) = rows.data.map { (it as VipGoodsListBean).id }

    /** Clicks row [pos] of list [id] and gives the screen it starts. */
    private fun clickRow(a: Activity, id: Int, pos: Int) = click(row(a.findViewById(id), pos)).let { next(a) }
    /**
     * Robolectric's nextStartedActivity takes the intent off its queue, so each tap returns what
     * its own click started, or null if it started nothing.
     */
    private fun tap(a: Activity, id: Int) = a.click(id).let { next(a) }
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun memberCenter() {
        val c = Robolectric.buildActivity(MemberCenterActivity::class.java).setup()
        val a = c.get()
        val goods = rows(a, R.id.rv_VipGoodsList)
        val all = mall.state.goods.filter { it.vip }.map { it.id }
        // The tags, the phone, the state text and the goods come from separate answers that may
        // arrive in any order, so all four are awaited together.
        waitFor { rows(a, R.id.mTagRecycler).data.size == 2 && a.text(R.id.tvUserPhone).isNotEmpty() && a.text(R.id.tv_state).isNotEmpty() && ids(goods) == all }
        assertEquals("138****0000", a.text(R.id.tvUserPhone))
        assertEquals("您还未开通会员", a.text(R.id.tv_state))
        assertEquals("立即购买", a.text(R.id.click_buy))
        assertEquals(OpenMemberActivity::class.java.name, tap(a, R.id.click_buy).component!!.className)
        // The more button passes no specialId, while a tag row passes its own id: vs2 for the
        // second tag.
        tap(a, R.id.click_more).let { assertEquals(VipSpecialListActivity::class.java.name, it.component!!.className); assertNull(it.getStringExtra("specialId")) }
        assertEquals("vs2", clickRow(a, R.id.mTagRecycler, 1).getStringExtra("specialId"))
        clickRow(a, R.id.rv_VipGoodsList, 2).let {
            assertEquals(GoodsDetailActivity1::class.java.name, it.component!!.className)
            assertEquals(all[2], it.getStringExtra(GoodsDetailActivity1.GoodsDetail_Intent_GoodsId))
        }
        val shown = goods.data
        // The check waits for a different list object with the same ids, which proves a reload
        // happened even though the content is unchanged.
        a.onRefresh(null)
        waitFor { goods.data !== shown && ids(goods) == all }

        // The user changes only in the mall; pausing and resuming makes the screen ask again, and
        // a VIP user gets the expiry text and no buy button.
        u1.vip = true; u1.vipExpire = "2099-12-31"
        c.pause().resume()
        waitFor { a.text(R.id.tv_state) == "2099-12-31到期" }
        assertEquals(View.GONE, a.findViewById<View>(R.id.click_buy).visibility)
    }

    @Test
    fun openMemberPaysOnlyWhenPaid() {
        val a = open(OpenMemberActivity::class.java)
        @Suppress("UNCHECKED_CAST") val opts = rows(a, R.id.mTagAdapter2) as BaseQuickAdapter<VipOptionListBean, *>
        waitFor { opts.data.size == 2 && a.text(R.id.tvUserPhone).isNotEmpty() }
        // The first option starts selected; clicking row 1 moves the single selection to it.
        assertEquals(listOf(true, false), opts.data.map { it.isSelect })
        click(row(a.findViewById(R.id.mTagAdapter2), 1))
        assertEquals(listOf(false, true), opts.data.map { it.isSelect })

        tap(a, R.id.tv_xieyi).let {
            assertEquals(MyWebActivity::class.java.name, it.component!!.className)
            assertEquals("餐餐好派会员服务协议", it.getStringExtra("name"))
            assertTrue(it.getStringExtra("info")!!.endsWith("Mobile/BuyVip.aspx"))
        }

        a.findViewById<RadioButton>(R.id.rb1).isChecked = true
        // Cleared so that the wait below only sees a dialog shown after this click.
        DialogUtils.dialog = null
        a.click(R.id.click_pay)
        waitFor { DialogUtils.dialog?.isShowing == true }
        // The mall records a VIP payment whose reference is the option chosen at row 1, vo2, even
        // though the payment is then cancelled.
        assertEquals(listOf("vip", "vo2"), mall.state.payments.last().let { listOf(it.kind, it.ref) })
        DialogUtils.dialog!!.findViewById<View>(android.R.id.content).let { assertTrue(texts(it).contains("支付被取消")) }
        DialogUtils.dialog!!.dismiss()
        idle()
        assertFalse(a.isFinishing)
        assertFalse(u1.vip)

        a.findViewById<RadioButton>(R.id.rb2).isChecked = true
        a.click(R.id.click_pay)
        waitFor { toast() == "没安装微信客户端" }
        // Kept so that its paid flag can be set below.
        val pay = mall.state.payments.last()
        weChatPays(BaseResp.ErrCode.ERR_USER_CANCEL)
        assertEquals(a.getString(R.string.pay_fail), toast()); assertFalse(a.isFinishing)
        // A success answer from WeChat finishes the screen, yet u1 stays non-VIP because the mall
        // has not marked the payment paid.
        weChatPays(BaseResp.ErrCode.ERR_OK)
        waitFor { a.isFinishing }
        assertFalse(u1.vip || pay.paid)

        // Once the mall marks the payment paid, the same success answer makes u1 VIP until twelve
        // months from today.
        pay.paid = true
        weChatPays(BaseResp.ErrCode.ERR_OK)
        waitFor { u1.vip }
        assertEquals(LocalDate.now().plusMonths(12).toString(), u1.vipExpire)
    }

    @Test
    fun specialList() {
        val a = open(VipSpecialListActivity::class.java, Intent().putExtra("specialId", "vs1"))
        val goods = rows(a, R.id.rv_VipGoodsList)
        // The first page holds 10 rows; one load more adds the remaining 3, in the mall's order.
        waitFor { goods.data.size == 10 }
        a.onLoadMoreRequested()
        waitFor { goods.data.size == 13 }
        assertEquals(mall.state.goods.filter { it.vip && it.vipSpecial == "vs1" }.map { it.id }, ids(goods))
        // A refresh goes back to the first page of 10, whose row 1 is g3.
        a.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        waitFor { goods.data.size == 10 }
        clickRow(a, R.id.rv_VipGoodsList, 1).let {
            assertEquals(GoodsDetailActivity1::class.java.name, it.component!!.className)
            assertEquals("g3", it.getStringExtra(GoodsDetailActivity1.GoodsDetail_Intent_GoodsId))
        }
    }
}
