/*
 * Covers the cart, order confirmation for delivery (position 0) and pickup (position 1), payment,
 * and address editing, using `mall.state` as the source of truth. `confirm` opens the confirmation
 * screen with a JSON shop list like the one the spec pop sends. `frag` picks the visible fragment,
 * and `pick` taps a row in whichever pop is showing. Totals are checked after each choice of
 * coupon, delivery fee and points. Submitting writes an order into `mall.state.orders`, after
 * which the pay pop's outcomes are checked against the stored payment record.
 */
package cn.dordanor.cancan

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import cn.dordanor.cancan.TestApp.Companion.call
import cn.dordanor.cancan.TestApp.Companion.click
import cn.dordanor.cancan.TestApp.Companion.done
import cn.dordanor.cancan.TestApp.Companion.lay
import cn.dordanor.cancan.TestApp.Companion.login
import cn.dordanor.cancan.TestApp.Companion.mall
import cn.dordanor.cancan.TestApp.Companion.next
import cn.dordanor.cancan.TestApp.Companion.open
import cn.dordanor.cancan.TestApp.Companion.popView
import cn.dordanor.cancan.TestApp.Companion.tab
import cn.dordanor.cancan.TestApp.Companion.text
import cn.dordanor.cancan.TestApp.Companion.texts
import cn.dordanor.cancan.TestApp.Companion.waitFor
import cn.dordanor.cancan.TestApp.Companion.weChatPays
import cn.dordanor.cancan.bean.GoodsBean
import cn.dordanor.cancan.bean.GoodsCarBean
import cn.dordanor.cancan.mall.Address
import cn.dordanor.cancan.mall.UserCoupon
import cn.dordanor.cancan.module.CartActivity
import cn.dordanor.cancan.module.CartFragment
import cn.dordanor.cancan.module.goods.AddressAddOrUpdateActivity
import cn.dordanor.cancan.module.goods.AddressManagerActivity
import cn.dordanor.cancan.module.goods.GoodsConfirmFragment1
import cn.dordanor.cancan.module.goods.GoodsConfirmFragment2
import cn.dordanor.cancan.module.goods.GoodsConfirmMainActivity
import com.google.gson.Gson
import com.szw.framelibrary.utils.net.NetEntity
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Cart, order confirmation (delivery and pickup), payment and addresses, against the mall stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderTest {
    /**
     * Reads `mall.state` afresh on every access.
     */
    private val st get() = mall.state
    private fun u1() = st.users.first { it.id == "u1" }
    /**
     * Gives an empty string when no toast has been shown, so comparisons never meet null.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString() ?: ""

    /**
     * Forces a layout first so the rows exist. It returns only the attached children, not every
     * adapter item.
     */
    private fun rows(rv: RecyclerView): List<View> = lay(rv).let { (0 until rv.childCount).map { rv.getChildAt(it) } }

    /** Taps the row of the showing pop whose text holds [label]. */
    private fun pick(label: String) {
        var row: View? = null
        // Polls until a pop is showing, has a list, and has a row with any text containing `label`
        // as a substring. The first such row is tapped.
        waitFor { row = popView()?.findViewById<RecyclerView>(R.id.mRecyclerView)?.let { rv -> rows(rv).find { r -> texts(r).any { label in it } } }; row != null }
        click(row!!)
    }


    /** Opens confirmation with the shop-info extra as GoodsDetailClassifyPop builds it. */
    private fun confirm(position: Int, sid: String, gid: String, skuId: String, count: Int): GoodsConfirmMainActivity {
        // One shop group with one goods line. The count goes in as a string, like the spec pop
        // writes it.
        val shop = GoodsCarBean().apply { this.sid = sid; goods.add(GoodsBean().apply { this.gid = gid; this.skuId = skuId; this.count = "$count" }) }
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsConfirmMainActivity::class.java)
                .putExtra(GoodsConfirmMainActivity.goodsConfirm_Intent_shopInfo, Gson().toJson(arrayListOf(shop))).putExtra("position", position)
        return open(GoodsConfirmMainActivity::class.java, intent)
    }

    /**
     * Returns the first fragment of type F. It throws NoSuchElementException when none is
     * attached.
     */
    private inline fun <reified F : Fragment> GoodsConfirmMainActivity.frag() = supportFragmentManager.fragments.first { it is F }

    @Test
    fun cartAddsListsAndClearsDeletedGoods() {
        login()
        val act = open(CartActivity::class.java)
        // Two add calls for two shops give 2 cart lines. The k11 line keeps count 2.
        CartFragment.addCar(act, "s1", "k11", "2", arrayListOf(GoodsBean().apply { id = "g1" }))
        CartFragment.addCar(act, "s2", "k51", "1", arrayListOf(GoodsBean().apply { id = "g5" }))
        waitFor { st.cart.size == 2 }
        assertEquals(2, st.cart.first { it.skuId == "k11" }.count)
        val act2 = open(CartActivity::class.java)
        val rv = act2.findViewById<RecyclerView>(R.id.cartRecycler)
        waitFor { rows(rv).flatMap { texts(it) }.containsAll(listOf("鲜果坊", "有机青菜", "粮油铺", "东北大米")) }
        // After g1 is marked deleted, reloading the cart through the tab hides it and drops its
        // line from `mall.state.cart`, leaving only g5.
        st.goods.first { it.id == "g1" }.isDelete = "1"
        val cart = tab<CartFragment>(2).second.view!!
        waitFor { rows(cart.findViewById(R.id.cartRecycler)).flatMap { texts(it) }.containsAll(listOf("粮油铺", "东北大米")) }
        assertFalse(rows(cart.findViewById(R.id.cartRecycler)).flatMap { texts(it) }.contains("有机青菜"))
        assertEquals(listOf("g5"), st.cart.map { it.gid })
    }

    @Test
    fun deliveryPopsTotalsSubmitAndPay() {
        login()
        st.userCoupons.add(UserCoupon("uc9", "u1", "cp2"))
        val act = confirm(0, "s1", "g3", "k31", 10)
        // Position 0 shows the delivery fragment and hides the pickup one.
        assertTrue(act.frag<GoodsConfirmFragment2>().isHidden && !act.frag<GoodsConfirmFragment1>().isHidden)
        val f = act.frag<GoodsConfirmFragment1>().view!!
        val total = { f.text(R.id.tv_totalPrice) }
        // 88.00 - coupon 5.00 + delivery 8.00
        waitFor { total() == "¥91.00" && f.findViewById<Switch>(R.id.accumulatePoints).visibility == View.VISIBLE }
        assertEquals("张三", f.text(R.id.tv_userName))
        val row = { rows(f.findViewById(R.id.mRecyclerView))[0] }
        // Picking the 10.00-off coupon in place of the 5.00 one: 88 - 10 + 8 = 86.
        row().click(R.id.bt_coupon)
        pick("满80.00减10.00")
        waitFor { total() == "¥86.00" }
        // Switching to the 5.00 delivery fee: 88 - 10 + 5 = 83.
        row().click(R.id.bt_sendWay)
        pick("运费 ￥5.00")
        waitFor { total() == "¥83.00" }
        // Turning the points switch on takes 5.00 off at once (83 to 78), with no reload. The
        // order later records 500 points used and u1's score drops to 0.
        f.findViewById<Switch>(R.id.accumulatePoints).isChecked = true
        assertEquals("¥78.00", total())
        row().click(R.id.rlSbsid)
        pick("鲜果坊西店")
        waitFor { row().text(R.id.tv_sbsName) == "鲜果坊西店" }
        f.click(R.id.click_arriveTime)
        pick("今天 14:00-18:00")
        assertEquals("今天 14:00-18:00", f.text(R.id.arriveTime))

        // A balance of 1.00 is too low for the 78.00 order, so paying by balance fails with a
        // toast.
        u1().balance = 1.0
        f.click(R.id.bt_confirm)
        waitFor { st.orders.isNotEmpty() && popView()?.findViewById<View>(R.id.bt_balance) != null }
        val o = st.orders[0]
        // The new order stores the final total, the points, state "1" and the chosen user coupon
        // uc9.
        assertEquals(listOf(78.0, 500, "1", listOf("uc9")), listOf(o.total, o.scoreCount, o.state, o.couponIds))
        assertEquals(0, u1().score)
        val pay = popView()!!
        pay.click(R.id.bt_balance)
        waitFor { toast() == "余额不足" }
        pay.click(R.id.bt_alipay)
        waitFor { toast() == act.getString(R.string.pay_fail) }
        pay.click(R.id.bt_wechat)
        waitFor { toast() == act.getString(R.string.pay_no_wechat) }
        // A WeChat success code still yields the failure toast while the payment record is unpaid.
        // The order stays in "1" and the pay pop stays open.
        weChatPays(BaseResp.ErrCode.ERR_OK)
        waitFor { toast() == act.getString(R.string.pay_fail) }
        assertEquals("1", o.state)
        assertFalse(st.payments.any { it.paid } || act.isFinishing)
        assertTrue(popView() === pay)
        // Once the last payment record is paid, the same success code yields the success toast and
        // state "2", then closes the pop and the activity.
        st.payments.last().paid = true
        weChatPays(BaseResp.ErrCode.ERR_OK)
        waitFor { toast() == "支付成功" }
        assertEquals("2", o.state)
        assertTrue(act.isFinishing && popView() == null)
    }

    @Test
    fun deliveryAddressPopPicksAndAddForwards300() {
        login()
        st.addresses.add(Address("a2", "u1", "李雷", "13700000000", "北京市海淀区", "中关村1号"))
        val act = confirm(0, "s1", "g1", "k11", 2)
        val f = act.frag<GoodsConfirmFragment1>().view!!
        waitFor { f.text(R.id.tv_userName) == "张三" }
        f.click(R.id.bt_address)
        pick("李雷")
        assertEquals(listOf("李雷", "北京市海淀区中关村1号"), listOf(f.text(R.id.tv_userName), f.text(R.id.tv_address)))
        // Reopens the address pop. `done()` lets it load before its add button starts the form for
        // result 300.
        f.click(R.id.bt_address); done()
        popView()!!.click(R.id.bt_submit)
        val next = shadowOf(act).nextStartedActivityForResult
        assertEquals(AddressAddOrUpdateActivity::class.java.name to 300, next.intent.component!!.className to next.requestCode)
        // The new address exists before the result arrives, so the reloaded pop lists it.
        st.addresses.add(Address("a3", "u1", "韩梅梅", "13500000000", "北京市朝阳区", "建国路1号"))
        shadowOf(act).receiveResult(next.intent, Activity.RESULT_OK, null)
        pick("韩梅梅")
        assertEquals("韩梅梅", f.text(R.id.tv_userName))
    }

    @Test
    fun deliveryWithoutAddressAsksForOne() {
        // u2 has no address but has 500 points.
        login("u2")
        st.users.first { it.id == "u2" }.score = 500
        val act = confirm(0, "s1", "g1", "k11", 2)
        val f = act.frag<GoodsConfirmFragment1>().view!!
        // 2 x 3.50 plus 8.00 delivery gives 15.00, and the points take off 5.00, giving 10.00.
        waitFor { f.text(R.id.tv_totalPrice) == "¥15.00" }
        done()
        f.findViewById<Switch>(R.id.accumulatePoints).isChecked = true
        assertEquals("¥10.00", f.text(R.id.tv_totalPrice))
        assertEquals(View.VISIBLE, f.findViewById<View>(R.id.lay_noAddress).visibility)
        // Without an address, the shop-branch picker and submit only show toasts, and no order is
        // written.
        rows(f.findViewById(R.id.mRecyclerView))[0].click(R.id.rlSbsid)
        assertEquals("请选择地址!", toast())
        f.click(R.id.bt_confirm)
        waitFor { toast() == "请选择收货地址" }
        assertTrue(st.orders.isEmpty())
        // The no-address panel opens the form with "can_default", and its result reloads the
        // address.
        f.click(R.id.lay_noAddress)
        val add = next(act)
        assertEquals("can_default", add.getStringExtra(AddressAddOrUpdateActivity.intent_AddressType))
        st.addresses.add(Address("a2", "u2", "李四", "13900000000", "北京市西城区", "长安街1号"))
        shadowOf(act).receiveResult(add, Activity.RESULT_OK, null)
        waitFor { f.text(R.id.tv_userName) == "李四" }
        assertEquals(View.GONE, f.findViewById<View>(R.id.lay_noAddress).visibility)
        done()
        // The reload keeps the points the switch still shows.
        assertEquals("¥10.00", f.text(R.id.tv_totalPrice))
    }

    @Test
    fun pickupStorePhoneSubmitAndBalancePay() {
        login()
        // Position 1 shows the pickup fragment. The total is 2 x 3.50 = 7.00, with no delivery
        // fee.
        val act = confirm(1, "s1", "g1", "k11", 2)
        assertTrue(act.frag<GoodsConfirmFragment1>().isHidden && !act.frag<GoodsConfirmFragment2>().isHidden)
        val f = act.frag<GoodsConfirmFragment2>().view!!
        waitFor { f.text(R.id.tv_name) == "东城自提点" && f.text(R.id.tv_totalPrice) == "¥7.00" }
        f.click(R.id.lay_Address)
        pick("海淀自提点")
        assertEquals("海淀自提点", f.text(R.id.tv_name))
        // Submitting without the reserved phone only raises the toast.
        f.click(R.id.bt_confirm)
        assertEquals("请填写预留电话", toast())
        f.findViewById<EditText>(R.id.tv_phone).setText("13711112222")
        f.click(R.id.bt_confirm)
        waitFor { st.orders.isNotEmpty() && popView()?.findViewById<View>(R.id.bt_balance) != null }
        val o = st.orders[0]
        assertEquals(listOf(7.0, "1"), listOf(o.total, o.state))
        // A pickup order's address text holds both the chosen point's name and the phone number.
        assertTrue(o.address.contains("海淀自提点") && o.address.contains("13711112222"))
        // A 200.00 balance covers 7.00, so the order moves to "2", 193.00 is left and the activity
        // finishes.
        u1().balance = 200.0
        popView()!!.click(R.id.bt_balance)
        waitFor { o.state == "2" }
        assertEquals(193.0, u1().balance, 1e-6)
        waitFor { act.isFinishing }
    }

    @Test
    fun pickupTakesThePointsOffered() {
        login()
        // With no arrival times seeded, the pickup order still submits.
        st.arriveTimes.clear()
        val f = confirm(1, "s1", "g1", "k11", 1).frag<GoodsConfirmFragment2>().view!!
        waitFor { f.text(R.id.tv_name) == "东城自提点" }
        done()
        f.findViewById<Switch>(R.id.accumulatePoints).isChecked = true
        f.findViewById<EditText>(R.id.tv_phone).setText("13711112222")
        f.click(R.id.bt_confirm)
        waitFor { st.orders.isNotEmpty() }
        // One g1 at 3.50 is covered entirely by points: the total is 0.0 and 350 points are used,
        // fewer than the 500 offered.
        assertEquals(listOf(0.0, 350), listOf(st.orders[0].total, st.orders[0].scoreCount))
    }

    @Test
    fun commitRefusesCountBeyondLimit() {
        login()
        // Three of g4 exceed its per-person limit of 2, so submitting is refused and no order is
        // written.
        val f = confirm(0, "s1", "g4", "k41", 3).frag<GoodsConfirmFragment1>().view!!
        waitFor { f.text(R.id.tv_userName) == "张三" }
        done()
        f.click(R.id.bt_confirm)
        waitFor { toast() == "每人限购2件" }
        assertTrue(st.orders.isEmpty())
    }

    @Test
    fun addressFormListEditDelete() {
        login()
        val form = open(AddressAddOrUpdateActivity::class.java, Intent().putExtra(AddressAddOrUpdateActivity.intent_AddressType, "can_default"))
        val v = form.window.decorView
        // An empty form is refused with a missing-parameter toast, and the form stays open.
        v.click(R.id.btSubmit)
        waitFor { toast().startsWith("缺少参数") }
        assertFalse(form.isFinishing)
        listOf(R.id.ed1 to "王五", R.id.ed2 to "13600000000", R.id.ed3 to "上海市", R.id.ed4 to "南京路2号")
                .forEach { (id, s) -> v.findViewById<EditText>(id).setText(s) }
        // Saving the new address as default resets the seeded address to "0", so only the new one
        // holds "1".
        v.findViewById<CheckBox>(R.id.cbDefault).isChecked = true
        v.click(R.id.btSubmit)
        waitFor { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertEquals(listOf("0", "1"), st.addresses.sortedBy { it.name != "张三" }.map { it.isDefault })

        val list = open(AddressManagerActivity::class.java)
        // The manager list shows the default address first.
        waitFor { list.mAdapter.data.map { it.name } == listOf("王五", "张三") }
        // The right-hand button opens the add form. An OK result reloads the list to 3 entries.
        list.click(R.id.tvRight)
        val add = next(list)
        assertEquals(AddressAddOrUpdateActivity::class.java.name, add.component!!.className)
        st.addresses.add(Address("a9", "u1", "孙七", "13600000002", "上海市", "淮海路4号"))
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null)
        waitFor { list.mAdapter.data.size == 3 }

        // Updates a1's name, location and detail in place. The second call, with its last flag
        // "1", removes a1 and leaves the other two addresses.
        assertNotNull(call<NetEntity<Unit>> { DataCtrlClass.updateAddAddressData(list, "a1", "赵六", "13600000001", "天津市", "", "", "和平路3号", "0", "0", it) })
        assertEquals("赵六天津市和平路3号", st.addresses.first { it.id == "a1" }.let { it.name + it.location + it.detail })
        assertNotNull(call<NetEntity<Unit>> { DataCtrlClass.updateAddAddressData(list, "a1", "", "", "", "", "", "", "0", "1", it) })
        assertEquals(setOf("王五", "孙七"), st.addresses.map { it.name }.toSet())
    }
}
