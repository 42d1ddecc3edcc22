/*
 * Exercises the Mine tab and the screens it opens, plus the wallet and order calls of
 * DataCtrlClass, against `mall.state` seeded per test. Most tests log in as u1, add records to the
 * shared state, open a screen and wait with `listed` or `waitFor` until the adapter or header
 * shows the expected values. `seedOrders` gives u1 four orders in states "1", "1", "3" and "4".
 * The order filter, the Mine badges, and the cancel, confirm and judge calls are all checked
 * against those states. Some tests also assert the state changes written back into `mall.state`
 * after a call succeeds.
 */
package cn.dordanor.cancan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import cn.dordanor.cancan.TestApp.Companion.call
import cn.dordanor.cancan.TestApp.Companion.click
import cn.dordanor.cancan.TestApp.Companion.login
import cn.dordanor.cancan.TestApp.Companion.mall
import cn.dordanor.cancan.TestApp.Companion.next
import cn.dordanor.cancan.TestApp.Companion.open
import cn.dordanor.cancan.TestApp.Companion.tab
import cn.dordanor.cancan.TestApp.Companion.text
import cn.dordanor.cancan.TestApp.Companion.waitFor
import cn.dordanor.cancan.bean.MyCommentListBean
import cn.dordanor.cancan.bean.MyOrderDetailsBean
import cn.dordanor.cancan.bean.RechargeOptionBean
import cn.dordanor.cancan.bean.UploadImgBean
import cn.dordanor.cancan.config.Urls
import cn.dordanor.cancan.mall.Mark
import cn.dordanor.cancan.mall.Order
import cn.dordanor.cancan.mall.OrderGoods
import cn.dordanor.cancan.mall.Record
import cn.dordanor.cancan.mall.UserCoupon
import cn.dordanor.cancan.module.MineFragment
import cn.dordanor.cancan.module.SettingActivity
import cn.dordanor.cancan.module.SimpleListActivity
import cn.dordanor.cancan.module.goods.AddressManagerActivity
import cn.dordanor.cancan.module.goods.GoodsShopActivity
import cn.dordanor.cancan.module.member.MemberCenterActivity
import cn.dordanor.cancan.module.member.OpenMemberActivity
import cn.dordanor.cancan.module.mine.*
import cn.dordanor.cancan.module.mine.balance.BalanceActivity
import cn.dordanor.cancan.module.mine.coupon.CouponActivity
import cn.dordanor.cancan.module.mine.order.OrderActivity
import cn.dordanor.cancan.widget.MyWebActivity
import com.blankj.utilcode.util.EncryptUtils
import com.flyco.tablayout.CommonTabLayout
import com.szw.framelibrary.app.MyApplication
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Mine tab, its screens and the user's records (wallet, coupons, score, collections, orders). */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * Opens activity A by its reified class, optionally with an intent.
     */
    private inline fun <reified A : Activity> launch(i: Intent? = null): A = open(A::class.java, i)
    /**
     * Returns row `i` of the activity's `mRecyclerView` through TestApp.row.
     */
    private fun row(a: Activity, i: Int) = TestApp.row(a.findViewById(R.id.mRecyclerView), i)

    /**
     * Waits in `waitFor` until the list adapter holds exactly `n` items, then returns that data. A
     * count that only passes through `n` is still caught, but an exact count is required.
     */
    private fun <T> listed(a: SimpleListActivity<T>, n: Int): List<T> {
        waitFor { a.mAdapter.data.size == n }
        return a.mAdapter.data
    }

    /**
     * Adds orders o0 to o3 for u1, each with one line of two g1 at 3.50 and a total of 7.0. The
     * states "1", "1", "3", "4" give two orders in state "1".
     */
    private fun seedOrders() = listOf("1", "1", "3", "4").forEachIndexed { i, s ->
        mall.state.orders.add(Order("o$i", "u1", s, "鲜果坊", arrayListOf(OrderGoods("g1", "k11", "500g", "有机青菜", "", "3.50", 2)), 7.0, date = "2024-05-0$i"))
    }

    @Test
    fun mineTabRefreshShowsUserCountsAndVipThenLogoutGoesHome() {
        login()
        seedOrders()
        // A VIP user does not get the open-member entry, so its visibility becoming GONE marks the
        // refresh as done.
        mall.state.users[0].vip = true
        val (c, f) = tab<MineFragment>(3)
        val v = f.view!!
        // The phone number is shown masked, keeping its first 3 and last 4 digits.
        waitFor { v.text(R.id.tvUserPhone) == "138****0000" && v.text(R.id.tv_noput) == "1" && v.findViewById<View>(R.id.click_openmember).visibility == View.GONE }
        // The badges read 2 in the pay badge (the two "1"-state orders) and 1 in the comment
        // badge. Balance, coupon count and score come from u1's seeded record.
        assertEquals(listOf("200.00元", "1张", "500", "2", "1"), listOf(R.id.tvBalance, R.id.tvCoupon, R.id.tvScore, R.id.tv_nopay, R.id.tv_nocomment).map { v.text(it) })
        assertEquals(View.GONE, v.findViewById<View>(R.id.tv_nodispatch).visibility)
        // Clearing the user and cycling pause/resume sends the main screen back to tab 0.
        MyApplication.setUser(null)
        c.pause().resume()
        assertEquals(0, c.get().findViewById<CommonTabLayout>(R.id.mainTabBar).currentTab)
    }

    @Test
    fun mineClicksOpenTheirScreensAndCallService() {
        login()
        val (c, f) = tab<MineFragment>(3)
        val a = c.get()
        val sa = shadowOf(a)
        val v = f.view!!
        // Drains the activities already started while the tab opened, so each `next(a)` below
        // returns only the intent from its own click.
        while (sa.nextStartedActivity != null) Unit
        fun go(id: Int) = v.click(id).let { next(a) }
        mapOf(R.id.bt_userinfo to EditUserInfoActivity::class, R.id.tvSetting to SettingActivity::class, R.id.llBalance to BalanceActivity::class,
            R.id.llCoupon to CouponActivity::class, R.id.llScore to ScoreActivity::class, R.id.tvMycollect to MyCollectionActivity::class,
            R.id.tvBrowsingHistory to HistoryActivity::class, R.id.tvCollectStore to CollectStoreActivity::class, R.id.tvMyEvaluate to MyCommentListActivity::class,
            R.id.tvMyAddress to AddressManagerActivity::class, R.id.click_membercenter to MemberCenterActivity::class, R.id.click_openmember to OpenMemberActivity::class
        ).forEach { (id, cls) -> assertEquals(cls.java.name, go(id).component!!.className) }
        // The five order shortcuts open OrderActivity with "position" 0 to 4, matching their order
        // in this list.
        listOf(R.id.tvQuanBuDingDan, R.id.tvDaiFuKuan, R.id.tvFaHuo, R.id.tvShouHuo, R.id.tvpinJia).forEachIndexed { i, id ->
            val started = go(id)
            assertEquals(OrderActivity::class.java.name to i, started.component!!.className to started.getIntExtra("position", -1))
        }
        // The sign-in URL carries `requestCheck`, the lower-case MD5 hex of the user id followed
        // by `MyApplication.salt`.
        val md5 = EncryptUtils.encryptMD5ToString("u1" + MyApplication.salt).lowercase()
        for ((id, want) in mapOf(R.id.btSignIn to ("签到" to Urls.sign + "userId=u1&requestCheck=$md5"), R.id.click_invite to ("邀请有礼" to Urls.invite + "uid=u1"))) {
            val started = go(id)
            assertEquals(want, started.getStringExtra(MyWebActivity.Intent_Title) to started.getStringExtra(MyWebActivity.Intent_Url))
        }
        // Taps the phone entry, checks the number in the dialog, and confirms the call.
        fun callButton() {
            v.findViewById<View>(R.id.tvdianhua).performClick()
            val d = ShadowDialog.getLatestDialog()
            assertEquals("000 00000000", d.findViewById<TextView>(R.id.tv_content).text.toString())
            d.findViewById<View>(R.id.bt_call).performClick()
        }
        callButton()
        // Without the permission, the first call only requests CALL_PHONE and starts the
        // request-permission activity.
        assertTrue(sa.lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CALL_PHONE))
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, sa.nextStartedActivity.action)
        // A denied result shows the failure toast. A granted result with the same request code 1
        // starts ACTION_CALL.
        f.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast())
        f.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(Intent.ACTION_CALL, sa.nextStartedActivity.action)
        // Once the permission is already held, the dialog calls straight away with a `tel:` URI of
        // the number.
        shadowOf(a.application).grantPermissions(Manifest.permission.CALL_PHONE)
        callButton()
        assertEquals("tel:000 00000000", sa.nextStartedActivity.data.toString())
    }

    @Test
    fun collectedStoresListUnfavouriteAndOpenShop() {
        login()
        mall.state.shopCollects.addAll(listOf(Mark("u1", "s1"), Mark("u1", "s2")))
        val a = launch<CollectStoreActivity>()
        waitFor { a.mAdapter.data.size == 2 }
        val r = row(a, 0)
        // Row 0 is s1, shown with its goods count of 4.
        assertEquals("鲜果坊" to "商品数量：4", r.text(R.id.tvShopName) to r.text(R.id.tvGoodsCount))
        r.findViewById<View>(R.id.tvShopName).performClick()
        val i = shadowOf(a).nextStartedActivity
        assertEquals(GoodsShopActivity::class.java.name to "s1", i.component!!.className to i.getStringExtra("GoodsShop_Intent_ShopId"))
        // Un-favouriting s1 removes its mark from `mall.state` and reloads the list, leaving only
        // s2.
        r.findViewById<View>(R.id.btnCollect).performClick()
        waitFor { a.mAdapter.data.size == 1 }
        assertEquals("粮油铺" to listOf("s2"), a.mAdapter.data[0].name to mall.state.shopCollects.map { it.ref })
    }

    @Test
    fun balanceAndScoreShowTotalsAndPagedRecords() {
        login()
        // The 11 withdrawals plus u1's one seeded top-up record make 12 rows. The top-up sorts
        // first, and 10 rows fit on the first page.
        repeat(11) { mall.state.balanceRecords.add(Record("b$it", "u1", "提现", "-1.00", date = "2024-05-0$it")) }
        val b = launch<BalanceActivity>()
        assertEquals("充值", listed(b, 10)[0].title)
        // Asking for row 9, the last row on the first page, triggers the next page. The list then
        // grows to 12 with a withdrawal at index 11.
        row(b, 9)
        assertEquals("-1.00", listed(b, 12)[11].money)
        waitFor { b.text(R.id.tvHead) == "余额: 200.00元" }
        val s = launch<ScoreActivity>()
        // The score list has the single seeded +500 record, and the header shows the current
        // total.
        assertEquals("+500", listed(s, 1)[0].score)
        waitFor { s.text(R.id.tvHead) == "当前积分: 500" }
    }

    @Test
    fun couponsCountAndRowsOfEachType() {
        login()
        // With the seeded coupons, u1 has one coupon each that is unused, used and expired, so the
        // header counts read 1, 1, 1.
        mall.state.userCoupons.addAll(listOf(UserCoupon("uc3", "u1", "cp2", used = true), UserCoupon("uc4", "u1", "cp4")))
        val a = launch<CouponActivity>()
        waitFor { a.text(R.id.tvHead) == a.getString(R.string.coupon_count, "1", "1", "1") }
        for ((i, want) in listOf(listOf("未使用", "￥5.00", "满30.00元可用", "鲜果坊", View.GONE), listOf("已使用", "￥10.00", "满80.00元可用", "鲜果坊", View.VISIBLE),
                listOf("已过期", "￥3.00", "满20.00元可用", "粮油铺", View.VISIBLE)).withIndex()) {
            // Each tap on the right-hand button moves to the next type, and the list then holds
            // one coupon whose `type` equals the step index. The type badge shows only for used
            // and expired coupons.
            if (i > 0) a.findViewById<View>(R.id.tvRight).performClick()
            waitFor { a.mAdapter.data.singleOrNull()?.type == "$i" }
            val r = row(a, 0)
            assertEquals(want, listOf(a.text(R.id.tvRight), r.text(R.id.tvMoney), r.text(R.id.tvLimie), r.text(R.id.tvSname), r.findViewById<View>(R.id.ivType).visibility))
        }
    }

    @Test
    fun ordersCollectionsFootprintsCommentsAndWebPage() {
        login()
        seedOrders()
        mall.state.goodsCollects.add(Mark("u1", "g3"))
        mall.state.footprints.addAll(listOf(Mark("u1", "g1", "2024-05-01"), Mark("u1", "g2", "2024-05-02")))
        // "position" 1 filters to the state-"1" orders, o0 and o1, under the pending-payment
        // title. Without the extra, all 4 orders show.
        val o = launch<OrderActivity>(Intent().putExtra("position", 1))
        assertEquals(listOf("o0", "o1"), listed(o, 2).map { it.id })
        assertEquals("待付款", o.text(R.id.mTitle))
        assertEquals(4, listed(launch<OrderActivity>(), 4).size)
        assertEquals("红富士苹果", listed(launch<MyCollectionActivity>(), 1)[0].name)
        val h = launch<HistoryActivity>()
        // History rows are pairs whose first element is the visit date, in ascending order.
        assertEquals(listOf("2024-05-01", "2024-05-02"), listed(h, 2).map { it.first })
        // The right-hand button clears u1's footprints both in the list and in `mall.state`.
        h.findViewById<View>(R.id.tvRight).performClick()
        listed(h, 0)
        assertTrue(mall.state.footprints.isEmpty())
        // u2 owns the 3 seeded comments, and the first one is for g1.
        login("u2")
        assertEquals("有机青菜", listed(launch<MyCommentListActivity>(), 3)[0].goodsName)
        val w = launch<MyWebActivity>(Intent().putExtra(MyWebActivity.Intent_Title, "T").putExtra(MyWebActivity.Intent_Url, "http://127.0.0.1/x"))
        // The web screen shows the title extra and loads the URL extra into its WebView.
        assertEquals("T" to "http://127.0.0.1/x", w.text(R.id.mTitle) to shadowOf(w.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun walletCallsAndWithdrawRules() {
        login()
        val a = launch<Activity>()
        assertEquals("10.00", call<String> { DataCtrlClass.leastRecharge(a, it) })
        assertEquals(listOf("50.00", "100.00"), call<List<RechargeOptionBean>> { DataCtrlClass.getRechargeOption(a, it) }!!.map { it.money })
        assertEquals("50.00", call<String> { DataCtrlClass.leastWithdraw(a, it) })
        // 10 is below the minimum of 50.00. The callback gets no result, a toast names the
        // minimum, and the activity stays open.
        assertNull(call<String> { DataCtrlClass.applyWithdraw(a, "10", "6222", "张三", "13800000000", "工行", it) })
        assertEquals("最低提现50.00元", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        // 60 passes, so the callback gets an empty string and the activity finishes. The balance
        // drops from 200 to 140.
        assertEquals("", call<String> { DataCtrlClass.applyWithdraw(a, "60", "6222", "张三", "13800000000", "工行", it) })
        assertTrue(a.isFinishing)
        assertEquals(140.0, mall.state.users[0].balance, 1e-9)
    }

    @Test
    fun orderEditDetailJudgeAndUpload() {
        login()
        seedOrders()
        val a = launch<Activity>()
        // Returns an order's state, or null once the order is gone from `mall.state`.
        val st = { id: String -> mall.state.orders.find { it.id == id }?.state }
        // Cancelling o0 sets state "6", and deleting it then removes the order.
        assertEquals("6", call<String> { DataCtrlClass.editMyOrder(a, "o0", Urls.myOrderCancel, it) })
        assertEquals("6", st("o0"))
        assertEquals("", call<String> { DataCtrlClass.editMyOrder(a, "o0", Urls.myOrderDelete, it) })
        assertNull(st("o0"))
        // Confirming o1 in state "1" is refused with the toast and yields null. Confirming o2 in
        // state "3" moves it to "4".
        assertNull(call<String> { DataCtrlClass.editMyOrder(a, "o1", Urls.myOrderConfirm, it) })
        assertEquals("订单状态不允许此操作", ShadowToast.getTextOfLatestToast())
        assertEquals("4", call<String> { DataCtrlClass.editMyOrder(a, "o2", Urls.myOrderConfirm, it) })
        val d = call<MyOrderDetailsBean> { DataCtrlClass.getMyOrderDetail(a, "o3", it) }!!
        assertEquals(listOf("7.00", "有机青菜"), listOf(d.totalPrice, d.goods[0].name))
        val judge = """[{"gid":"g1","score":"4","content":"好"}]"""
        // Judging o1 in state "1" yields null. Judging o3 in state "4" returns "update", moves it
        // to "5", and adds the comment to u1's judge list.
        assertNull(call<String> { DataCtrlClass.MyOrderJudge(a, "o1", "5", "5", judge, it) })
        assertEquals("update", call<String> { DataCtrlClass.MyOrderJudge(a, "o3", "5", "5", judge, it) })
        assertEquals("5", st("o3"))
        assertEquals("好", call<List<MyCommentListBean>> { DataCtrlClass.getMyJudgeList(a, 1, it) }!![0].content)
        // Writes an 8x8 PNG to the cache dir so that the upload has a real file. The returned URL
        // lies under the mall's `img/upload/` path.
        val img = File(a.cacheDir, "p.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val up = call<List<UploadImgBean>> { DataCtrlClass.setUploadImg(a, arrayListOf(img), it) }!!
        assertTrue(up.single().url.startsWith(mall.url + "img/upload/"))
    }
}
