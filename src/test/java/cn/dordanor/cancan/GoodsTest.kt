/*
 * Drives the goods screens under Robolectric: the home blocks, the category tab, search and the
 * goods list, goods detail with its pops, comments and shop pages, and direct DataCtrlClass
 * catalogue calls. Each test sets up or edits `mall.state` first, then opens an activity or tab
 * through the TestApp helpers. Because results arrive asynchronously, it waits with `waitFor`
 * until adapters hold the expected data. It then taps views and checks the next started intent
 * through `next` or `target`. Comparisons of list order after sorting or paging go through `ids`.
 */
package cn.dordanor.cancan

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import cn.dordanor.cancan.TestApp.Companion.call
import cn.dordanor.cancan.TestApp.Companion.click
import cn.dordanor.cancan.TestApp.Companion.done
import cn.dordanor.cancan.TestApp.Companion.idle
import cn.dordanor.cancan.TestApp.Companion.login
import cn.dordanor.cancan.TestApp.Companion.mall
import cn.dordanor.cancan.TestApp.Companion.next
import cn.dordanor.cancan.TestApp.Companion.open
import cn.dordanor.cancan.TestApp.Companion.popView
import cn.dordanor.cancan.TestApp.Companion.row
import cn.dordanor.cancan.TestApp.Companion.tab
import cn.dordanor.cancan.TestApp.Companion.target
import cn.dordanor.cancan.TestApp.Companion.text
import cn.dordanor.cancan.TestApp.Companion.waitFor
import cn.dordanor.cancan.adapter.GoodsClassifyTwoAdapter
import cn.dordanor.cancan.bean.*
import cn.dordanor.cancan.mall.Comment
import cn.dordanor.cancan.mall.Goods
import cn.dordanor.cancan.mall.Sku
import cn.dordanor.cancan.module.CartActivity
import cn.dordanor.cancan.module.GoodsClassifyFragment1
import cn.dordanor.cancan.module.MainActivity
import cn.dordanor.cancan.module.goods.*
import cn.dordanor.cancan.module.login.LoginActivity
import cn.dordanor.cancan.module.search.SearchActivity
import cn.dordanor.cancan.widget.MyWebActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.CommonTabLayout
import com.sunfusheng.marqueeview.MarqueeView
import com.szw.framelibrary.view.preview.PreviewActivity
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Home, category, goods list / search, goods detail with its pops, comments, shop and the catalogue calls. */
@RunWith(RobolectricTestRunner::class)
class GoodsTest {
    /**
     * Reads each adapter item as a GoodsBean if it is one, and otherwise casts it to
     * GoodsTypeListBean. Any other element type throws ClassCastException, so this only fits
     * adapters that hold one of these two bean types.
     */
    private fun ids(a: BaseQuickAdapter<*, *>) = a.data.map { (it as? GoodsBean)?.id ?: (it as GoodsTypeListBean).id }

    @Test
    fun homeBlocksOpenTheirTargets() {
        val main = open(MainActivity::class.java)
        val rv = main.findViewById<RecyclerView>(R.id.homeRecycler)
        // The home list has one row per entry in `mall.state.home`. Waiting for that count ensures
        // that every row used below (0 to 3) has been bound.
        waitFor { rv.adapter!!.itemCount == mall.state.home.size }
        // The banner's first child is the pager, and its children are the pages. Page 1 opens a
        // web page, while page 0 opens goods "g3".
        val pager = row(rv, 0).findViewById<ViewGroup>(R.id.banner).getChildAt(0) as ViewGroup
        click(pager.getChildAt(1))
        assertEquals(MyWebActivity::class.java.name, target(main))
        click(pager.getChildAt(0))
        assertEquals("g3", next(main).getStringExtra(GoodsDetailActivity1.GoodsDetail_Intent_GoodsId))
        // Row 1 is itself a RecyclerView of shortcut entries. Entry 0 opens the list with id "n1"
        // straight away. Entry 2 first redirects to LoginActivity, and only after `login()` does
        // the same tap open the list for "c2".
        val nav = row(rv, 1) as RecyclerView
        click(row(nav, 0))
        val list = next(main)
        assertEquals(GoodsClassifyListActivity::class.java.name, list.component!!.className)
        assertEquals("n1", list.getStringExtra(GoodsClassifyListActivity.GoodsClassify_Intent_Id))
        click(row(nav, 2))
        assertEquals(LoginActivity::class.java.name, target(main))
        login()
        click(row(nav, 2))
        assertEquals("c2", next(main).getStringExtra("GoodsClassify_Intent_Id"))
        assertEquals("红富士苹果", row(rv, 3).findViewById<TextView>(R.id.title).text.toString())
        click(row(rv, 3))
        assertEquals("g3", next(main).getStringExtra(GoodsDetailActivity1.GoodsDetail_Intent_GoodsId))
        click((row(rv, 2).findViewById<MarqueeView>(R.id.mMarquee)).getChildAt(0))
        assertEquals(MyWebActivity::class.java.name, target(main))
        // Reopens the list screen with the intent captured from shortcut entry 0, so it loads
        // category "n1". That category holds g1 and g2 in that order.
        val special = open(GoodsClassifyListActivity::class.java, list)
        val adapter = special.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as BaseQuickAdapter<*, *>
        waitFor { adapter.data.isNotEmpty() }
        assertEquals(listOf("g1", "g2"), ids(adapter))
        val r = row(special.findViewById(R.id.mRecyclerView), 0)
        // The first list row shows the sku spec and a good-comment count built from the number,
        // here 1.
        assertEquals(listOf("500g", "1条好评"), listOf(r.text(R.id.tv_spec), r.text(R.id.tv_goodCommentCount)))
    }

    @Test
    fun categoryTabSelectsSortsAndOpens() {
        // Tab index 1 is the category fragment. `c` is the activity controller, used below as the
        // source of started intents.
        val (c, f) = tab<GoodsClassifyFragment1>(1)
        val main = c.get()
        val grid = f.mGoodsClassifyTwoGridAdapter
        // The goods grid and the second-level category list load separately, so both are awaited.
        // The second-level list has 3 entries, the first being the "all" entry.
        waitFor { ids(grid) == listOf("g1", "g2", "g3", "g4") && f.mGoodsClassifyTwoAdapter.data.size == 3 }
        assertEquals(listOf("蔬菜水果", "粮油副食"), f.mGoodsClassifyOneAdapter.data.map { it.name })
        assertEquals(listOf("全部", "新鲜蔬菜", "时令水果"), f.mGoodsClassifyTwoAdapter.data.map { it.name })
        val v = f.view!!
        // Each sort button reorders the grid: bt_sort2 puts g3 first. The first tap on bt_sort3
        // puts g2 first, and the second tap on the same button puts g3 first again, so repeat taps
        // flip the order.
        click(v.findViewById(R.id.bt_sort2))
        waitFor { ids(grid).firstOrNull() == "g3" }
        click(v.findViewById(R.id.bt_sort3))
        waitFor { ids(grid).firstOrNull() == "g2" }
        click(v.findViewById(R.id.bt_sort3))
        waitFor { ids(grid).firstOrNull() == "g3" }
        // Picking entry 2 of the horizontal second-level list narrows the grid to g3 and g4.
        click(row(v.findViewById(R.id.horizontalrecycleview), 2))
        waitFor { ids(grid) == listOf("g3", "g4") }
        // Picking the second top-level category reloads both the grid (g5, g6) and the
        // second-level list, which again has 3 entries.
        click(row(v.findViewById(R.id.mRecyclerViewOne), 1))
        waitFor { ids(grid) == listOf("g5", "g6") && f.mGoodsClassifyTwoAdapter.data.size == 3 }
        // The image inside a grid row opens the detail page for that row's goods, here g6.
        click(row(v.findViewById(R.id.mRecyclerViewTwo), 1).findViewById(R.id.sanjiimage))
        assertEquals("g6", next(main).getStringExtra(GoodsDetailActivity1.GoodsDetail_Intent_GoodsId))
        // In this fragment the search field is only a tap target that starts SearchActivity.
        click(v.findViewById(R.id.editText))
        assertEquals(SearchActivity::class.java.name, target(main))
    }

    @Test
    fun searchOpensGoodsListThatSortsAndPages() {
        (1..12).forEach { mall.state.goods.add(Goods("x$it", "测试$it", price = "${100 - it}.00", saleCount = it, sku = arrayListOf(Sku("xs$it", "份", "1.00", "9")))) }
        val search = open(SearchActivity::class.java)
        val hot = search.findViewById<RecyclerView>(R.id.hotRecycler)
        // The hot list holds 3 terms, and tapping entry 1 passes its text as "searchContent".
        waitFor { hot.adapter!!.itemCount == 3 }
        click(row(hot, 1))
        assertEquals("苹果", next(search).getStringExtra("searchContent"))
        search.findViewById<EditText>(R.id.edSearch).setText("测试")
        click(search.findViewById(R.id.btSearch))
        val list = open(GoodsClassifyListActivity::class.java, next(search))
        val rv = list.findViewById<RecyclerView>(R.id.mRecyclerView)
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        // The first page holds 10 items, in which x1 comes first. The load-more call then adds the
        // remaining 2, for 12 in all.
        waitFor { adapter.data.size == 10 }
        assertEquals("x1", ids(adapter).first())
        list.onLoadMoreRequested()
        waitFor { adapter.data.size == 12 }
        // Every sort tap reloads from the first page, so the list drops back to 10 items. The
        // first bt_sort4 tap puts x12 first, the second tap puts x1 first, and bt_sort2 then puts
        // x12 first.
        for ((b, first) in listOf(R.id.bt_sort4 to "x12", R.id.bt_sort4 to "x1", R.id.bt_sort2 to "x12")) {
            click(list.findViewById(b))
            waitFor { adapter.data.size == 10 && ids(adapter)[0] == first }
        }
        // After the last sort, row 0 is x12, so its detail intent carries "x12".
        click(row(rv, 0))
        assertEquals("x12", next(list).getStringExtra(GoodsDetailActivity1.GoodsDetail_Intent_GoodsId))
        // The search bar on the list screen starts SearchActivity and finishes the list screen
        // itself.
        click(list.findViewById(R.id.searchLay))
        assertEquals(SearchActivity::class.java.name, target(list))
        assertTrue(list.isFinishing)
    }

    /**
     * Opens the detail activity with the goods id in the extra the activity reads.
     */
    private fun detail(gid: String) = open(GoodsDetailActivity1::class.java, Intent().putExtra(GoodsDetailActivity1.GoodsDetail_Intent_GoodsId, gid))
    /**
     * Name, price, limit and the coupon and spec buttons sit in the `viewTop` header view rather
     * than in the activity layout, so lookups go through it.
     */
    private fun top(a: GoodsDetailActivity1, id: Int) = a.viewTop.findViewById<TextView>(id)

    @Test
    fun goodsDetailRendersAndActs() {
        val a = detail("g1")
        waitFor { a.goodsBean != null }
        assertEquals("有机青菜", top(a, R.id.tv_goodsName).text.toString())
        assertEquals("¥3.50/斤", top(a, R.id.tv_goodsPrice).text.toString())
        // g1 has no purchase limit, so the limit label stays GONE. g4 below shows it.
        assertEquals(View.GONE, top(a, R.id.tv_limitcount).visibility)
        // Favouriting needs a user. Before login the tap starts LoginActivity. After login the
        // first tap adds a collect record for u1/g1 and the second tap removes it again.
        click(a.findViewById(R.id.bt_favorite))
        assertEquals(LoginActivity::class.java.name, target(a))
        login()
        click(a.findViewById(R.id.bt_favorite))
        waitFor { mall.state.goodsCollects.any { it.uid == "u1" && it.ref == "g1" } }
        click(a.findViewById(R.id.bt_favorite))
        waitFor { mall.state.goodsCollects.isEmpty() }
        // The coupon pop lists 2 coupons. Claiming row 1 creates a user coupon for "cp2" once. A
        // second claim only raises the "already claimed" toast and adds no record.
        click(a.viewTop.findViewById(R.id.bt_coupon))
        waitFor { popView() != null }
        val rows = popView()!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        assertEquals(2, rows.adapter!!.itemCount)
        click(row(rows, 1).findViewById(R.id.tv_action))
        waitFor { mall.state.userCoupons.any { it.uid == "u1" && it.cpid == "cp2" } }
        click(row(rows, 1).findViewById(R.id.tv_action))
        waitFor { ShadowToast.getTextOfLatestToast() == "已领取过该优惠券" }
        click(top(a, R.id.bt_more_goodsComment))
        // The comments button passes the goods id under "GoodsDetail_Intent_GoodsId", the key
        // CommentListActivity reads below.
        next(a).let { assertEquals(CommentListActivity::class.java.name, it.component!!.className); assertEquals("g1", it.getStringExtra("GoodsDetail_Intent_GoodsId")) }
        click(a.findViewById(R.id.bt_cart))
        assertEquals(CartActivity::class.java.name, target(a))
        // The store button passes the goods' shop id, s1 for g1.
        click(a.findViewById(R.id.bt_goodsStore))
        assertEquals("s1", next(a).getStringExtra("GoodsShop_Intent_ShopId"))
    }

    @Test
    fun goodsDetailLimitDeletedAndUnknown() {
        val limit = detail("g4")
        waitFor { limit.goodsBean != null }
        // g4 carries a daily limit of 2, which the header shows in the limit label.
        assertEquals(View.VISIBLE, top(limit, R.id.tv_limitcount).visibility)
        assertEquals("每日限购2件", top(limit, R.id.tv_limitcount).text.toString())
        // Marking g6 deleted before opening it makes the page hide add-to-cart and relabel the
        // confirm button.
        mall.state.goods.first { it.id == "g6" }.isDelete = "1"
        val gone = detail("g6")
        waitFor { gone.goodsBean != null }
        assertEquals(View.GONE, gone.findViewById<View>(R.id.bt_addCard).visibility)
        assertEquals("商品已下架", gone.findViewById<TextView>(R.id.bt_confirm).text.toString())
        val unknown = detail("nope")
        // For an id the mall does not know, the activity finishes itself once loading fails.
        waitFor { unknown.isFinishing }
    }

    @Test
    fun classifyPopPicksSkuCountsBuysAndAddsToCart() {
        // Login comes first because add-to-cart further down writes a cart line for u1.
        login()
        // Setting the second sku's stock to 3 makes 3 the cap for the count stepper below.
        mall.state.goods.first { it.id == "g3" }.sku[1].stock = "3"
        val a = detail("g3")
        val pop = a.classifyPop
        val v = pop.popupWindowView
        val price = v.findViewById<TextView>(R.id.price)
        // Waits until the spec pop has been filled from the loaded goods before its views are
        // used.
        waitFor { price.text.contains("8.80") }
        // The pop image opens PreviewActivity with a one-element list holding the goods image URL.
        click(v.findViewById(R.id.img))
        next(a).let { assertEquals(PreviewActivity::class.java.name, it.component!!.className); assertEquals(listOf("http://127.0.0.1/img/g3.png"), it.getStringArrayListExtra(PreviewActivity.PREVIEW_INTENT_IMAGES)) }
        click(a.viewTop.findViewById(R.id.bt_choose_type))
        assertTrue(pop.isShowing)
        // Buying before any spec is chosen only shows the choose-spec toast and starts nothing.
        click(v.findViewById(R.id.buy))
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast())
        // Flow child 1 is sku k32. Choosing it switches the price to 40.00 and the stock to 3.
        click(v.findViewById<TagFlowLayout>(R.id.mFlowLayout).getChildAt(1))
        assertEquals("¥40.00", price.text.toString())
        assertEquals("库存3件", v.findViewById<TextView>(R.id.inventory).text.toString())
        val count = v.findViewById<TextView>(R.id.count)
        // The count starts at 1 and minus does not go below it.
        click(v.findViewById(R.id.minus))
        assertEquals("1", count.text.toString())
        // Four adds from 1 would make 5, but the count stops at the stock of 3.
        repeat(4) { click(v.findViewById(R.id.add)) }
        assertEquals("3", count.text.toString())
        // Buy starts the confirmation screen with a JSON list of shop groups holding s1, g3, k32
        // and count 3, and it closes the pop.
        click(v.findViewById(R.id.buy))
        val buy = next(a)
        assertEquals(GoodsConfirmMainActivity::class.java.name, buy.component!!.className)
        val info = buy.getStringExtra(GoodsConfirmMainActivity.goodsConfirm_Intent_shopInfo)
        listOf("\"sid\":\"s1\"", "\"gid\":\"g3\"", "\"skuId\":\"k32\"", "\"count\":\"3\"").forEach { assertTrue(info, info.contains(it)) }
        assertTrue(!pop.isShowing)
        // Minus lowers the count to 2. Add-to-cart then writes a cart line for u1 with g3/k32 and
        // count 2.
        click(v.findViewById(R.id.minus))
        click(v.findViewById(R.id.addCar))
        waitFor { mall.state.cart.any { it.uid == "u1" && it.gid == "g3" && it.skuId == "k32" && it.count == 2 } }
        // Without skus, the pop uses the goods-level stock (5). Add-to-cart then writes a line
        // whose skuId is the empty string.
        mall.state.goods.first { it.id == "g2" }.apply { sku.clear(); stock = "5" }
        val plain = detail("g2")
        waitFor { plain.classifyPop.popupWindowView.findViewById<TextView>(R.id.inventory).text == "库存5件" }
        click(plain.classifyPop.popupWindowView.findViewById(R.id.addCar))
        waitFor { mall.state.cart.any { it.gid == "g2" && it.skuId == "" } }
    }

    @Test
    fun commentTagsFilterAndShopShowsGoods() {
        // Gives the first comment a second image, so its preview list below has two entries.
        mall.state.comments[0].images.add("b.png")
        val c = open(CommentListActivity::class.java, Intent().putExtra("GoodsDetail_Intent_GoodsId", "g1"))
        val tags = c.findViewById<RecyclerView>(R.id.mTagRecycler)
        val list = c.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as BaseQuickAdapter<*, *>
        waitFor { tags.adapter!!.itemCount == 5 && list.data.size == 2 }
        // The 5 tags carry counts taken from g1's 2 comments: all, good, with-image, middle and
        // bad.
        assertEquals(listOf("全部(2)", "好评(1)", "有图(1)", "中评(1)", "差评(0)"), (tags.adapter as BaseQuickAdapter<*, *>).data.map { (it as CommentTagBean).name })
        // Tag 4 has a count of 0, so filtering by it empties the list. Tag 2 keeps only cm1, the
        // comment that has images.
        click(row(tags, 4))
        waitFor { list.data.isEmpty() }
        click(row(tags, 2))
        waitFor { list.data.map { (it as CommentBean).id } == listOf("cm1") }
        // Taps image 1 inside the first comment row's own image list. The preview then gets both
        // image URLs and starts at position 1.
        click(row(row(c.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.mRecyclerView), 1))
        next(c).let {
            assertEquals(PreviewActivity::class.java.name, it.component!!.className)
            assertEquals(listOf("http://127.0.0.1/img/cm1.png", "b.png") to 1, it.getStringArrayListExtra(PreviewActivity.PREVIEW_INTENT_IMAGES) to it.getIntExtra(PreviewActivity.PREVIEW_INTENT_POSITION, 0))
        }
        // A tag tapped while a load-more is pending: its late answer is dropped, no page is skipped.
        repeat(10) { mall.state.comments.add(Comment("cx$it", "g1", "u2")) }
        click(row(tags, 0))
        // g1 now has 12 comments, and with a page of 10 the "all" tag shows the first 10.
        waitFor { list.data.size == 10 }
        val all = row(tags, 0)
        c.onLoadMoreRequested(); all.performClick(); done()
        c.onLoadMoreRequested(); done()
        // After the pending load-more is dropped, the next load-more appends the last 2 comments.
        // The list then equals all 12 of g1's comments in store order, with no duplicates or gaps.
        assertEquals(mall.state.comments.filter { it.gid == "g1" }.map { it.id }, list.data.map { (it as CommentBean).id })
        val s = open(GoodsShopActivity::class.java, Intent().putExtra("GoodsShop_Intent_ShopId", "s1"))
        // Shop s1 holds 4 goods. The header text is the `shop_head` string filled with the shop
        // name and that count.
        waitFor { s.mAdapter.data.size == 4 }
        assertEquals("鲜果坊", s.findViewById<TextView>(R.id.mTitle).text.toString())
        assertEquals(s.getString(R.string.shop_head, "鲜果坊", "4"), s.findViewById<TextView>(R.id.tvHead).text.toString())
        // Tapping the shop header starts ShopDetailsActivity.
        click(s.findViewById(R.id.tvHead))
        assertEquals(ShopDetailsActivity::class.java.name, target(s))
    }

    @Test
    fun shopDetailsShowsTitleAndBackFinishes() {
        val a = open(ShopDetailsActivity::class.java)
        assertEquals("店铺信息", a.text(R.id.mTitle))
        val t = a.findViewById<ViewGroup>(R.id.toolbar)
        // The toolbar's navigation icon is its only ImageButton child. Tapping it finishes the
        // activity.
        click((0 until t.childCount).map(t::getChildAt).first { it is ImageButton })
        assertTrue(a.isFinishing)
    }

    @Test
    fun categoryGridPagesOnScrollAndLevelThreeOpensListByName() {
        (1..8).forEach { mall.state.goods.add(Goods("y$it", "更多$it", price = "1.00", tid = "c1", gcatid = "c11")) }
        // Built through Robolectric directly so that the tab switch below can happen inside the
        // synchronized block. `done()` then lets the start-up loads finish.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { done() }
        // Shown, the tab refreshes the grid while the grid's end asks for more; both answer late.
        synchronized(mall) { main.findViewById<CommonTabLayout>(R.id.mainTabBar).currentTab = 1; idle(100) }
        val f = main.supportFragmentManager.fragments.filterIsInstance<GoodsClassifyFragment1>().first()
        val more = listOf("g1", "g2", "g3", "g4") + (1..8).map { "y$it" }
        done()
        f.view!!.findViewById<RecyclerView>(R.id.mRecyclerViewTwo).scrollBy(0, 3000)
        done()
        // Once both answers land, the grid holds the refreshed first page followed by the second
        // page exactly once: 12 ids, in store order.
        assertEquals(more, ids(f.mGoodsClassifyTwoGridAdapter))
        val rv = RecyclerView(main).apply { layoutManager = LinearLayoutManager(main) }
        // Binds a fresh adapter to a standalone RecyclerView with the second-level entries minus
        // the first "all" entry. Row 0 is therefore the first real second-level category, shown
        // between dash markers.
        GoodsClassifyTwoAdapter().apply { bindToRecyclerView(rv); setNewData(f.mGoodsClassifyTwoAdapter.data.drop(1)) }
        assertEquals("-  新鲜蔬菜  -", row(rv, 0).text(R.id.erjiname))
        // A third-level entry opens the goods list by name in "searchContent" rather than by
        // category id.
        click(row(row(rv, 0).findViewById(R.id.mRecyclerView), 1).findViewById(R.id.sanjiimage))
        next(main).let { assertEquals(GoodsClassifyListActivity::class.java.name to "土豆", it.component!!.className to it.getStringExtra("searchContent")) }
    }

    @Test
    fun catalogueCalls() {
        // A bare Activity is enough as context for the direct data calls.
        val a = open(Activity::class.java)
        // `call` hands the callback to the DataCtrlClass method and returns what it received. It
        // returns null when no success result was delivered, as with shop "sX" below.
        assertEquals(listOf("本市"), call<List<CityListBean>> { DataCtrlClass.openCityList(a, it) }!!.map { it.name })
        assertEquals("红富士苹果", call<List<MainItemBean>> { DataCtrlClass.likeGuess(a, 1, it) }!!.first().title)
        // Guess-you-like page 2 is empty, so only page 1 carries goods.
        assertEquals(0, call<List<MainItemBean>> { DataCtrlClass.likeGuess(a, 2, it) }!!.size)
        assertEquals(listOf("s2"), call<List<StoreListBean>> { DataCtrlClass.getSearchStore(a, 1, "粮", it) }!!.map { it.id })
        assertEquals(listOf("水果", "蔬菜"), call<List<GoodsShopClassifyBean>> { DataCtrlClass.goodsShopClassifyData(a, "s1", it) }!!.map { it.name })
        assertEquals(null, call<List<GoodsShopClassifyBean>> { DataCtrlClass.goodsShopClassifyData(a, "sX", it) })
        // The last argument selects the order: "1" gives g3, g4 and "2" gives the reverse.
        assertEquals(listOf("g3", "g4"), call<List<GoodsTypeListBean>> { DataCtrlClass.GoodsTypeList(a, 1, "c1", "c12", "1", it) }!!.map { it.id })
        assertEquals(listOf("g4", "g3"), call<List<GoodsTypeListBean>> { DataCtrlClass.GoodsTypeList(a, 1, "c1", "c12", "2", it) }!!.map { it.id })
    }
}
