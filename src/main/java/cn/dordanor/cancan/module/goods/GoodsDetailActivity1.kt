/*
 * Shows one goods item: it reads a goods id from the launching intent, loads the item's details,
 * and fills a scrolling page around it. The page is a single RecyclerView. An inflated header
 * holds the banner, prices, tags, coupon row and spec chooser. The comment rows sit in the middle.
 * An inflated footer holds the shop card and a WebView with the description. init() builds these
 * views, the popups, the banner and the click wiring, and only then calls onRefresh(). goodsBean
 * stays null until the detail request returns, so most click branches do nothing before that. A
 * scroll listener fades the toolbar in as the page scrolls.
 */
package cn.dordanor.cancan.module.goods

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.PixelFormat
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.GoodsCommentAdapter
import cn.dordanor.cancan.bean.BannersBean
import cn.dordanor.cancan.bean.CommentBean
import cn.dordanor.cancan.bean.GoodsBean
import cn.dordanor.cancan.config.Urls
import cn.dordanor.cancan.imageloader.BannerImageLoader
import cn.dordanor.cancan.module.CartActivity
import cn.dordanor.cancan.pop.CouponPop
import cn.dordanor.cancan.pop.GoodsDetailClassifyPop
import cn.dordanor.cancan.utils.RecycleViewDivider
import cn.dordanor.cancan.utils.SZWUtils

import com.blankj.utilcode.util.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.flyco.roundview.RoundTextView
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.view.preview.PreviewActivity
import com.tencent.smtt.sdk.WebView
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_goods_detail.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jsoup.Jsoup
import org.jsoup.select.Elements

class GoodsDetailActivity1 : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Intent extra key for the goods id; it is read here and also passed on to
         * CommentListActivity.
         */
        const val GoodsDetail_Intent_GoodsId = "GoodsDetail_Intent_GoodsId"
    }

    /**
     * Scroll distance in pixels at which the toolbar is fully opaque, e.g. with dp2px giving 340
     * px, a scrollY of 170 gives alpha 0.5.
     */
    private val h = DensityUtil.dp2px(170f)
    /**
     * viewTop and viewFooter are inflated in init() and must exist before initRecycler(),
     * initBanner(), initEvent() and onRefresh() touch them.
     */
    lateinit var viewTop: View
    lateinit var viewFooter: View
    /**
     * Created in initPop(); its callback writes the chosen spec text into tv_goodsType, and its
     * data arrives later from goodsClassifyData in onRefresh().
     */
    lateinit var classifyPop: GoodsDetailClassifyPop
    private lateinit var couponPop: CouponPop
    /**
     * Null until goodsDetailData returns non-null data; click branches check it before acting.
     */
    var goodsBean: GoodsBean? = null
    lateinit var mGoodsCommentAdapter: GoodsCommentAdapter<CommentBean>
    override fun setInflateId(): Int = R.layout.activity_goods_detail

    override fun initToolbar() {
        back.setOnClickListener {
            finish()
        }
        // The fade follows the outer scrollView, whose scroll offset is the page scroll because
        // the RecyclerView has nested scrolling turned off.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            val scrollY = scrollView.scrollY
            // Alpha is updated while scrollY is below h, and once more past h if the last value
            // was still partial, so a jump past h ends fully opaque.
            if (scrollY < h || mScrollY < h) {
                // min is the scroll position capped at h, so alpha never exceeds 1: with h 340 and
                // a jump to scrollY 500 from mScrollY 200, min is 340 and alpha becomes 1.0.
                val min = Math.min(h, scrollY)
                mScrollY = if (min > h) h else min
                toolbarLay.alpha = mScrollY * 1.0f / h
                mTitle.alpha = mScrollY * 1.0f / h
                // The back icon switches once the capped scroll passes 70 pixels.
                back.setImageDrawable(if (min > 70) ContextCompat.getDrawable(mContext, R.drawable.houtui) else ContextCompat.getDrawable(mContext, R.mipmap.icon_goods_detail_back))
            }
        }
        // The toolbar and title start fully transparent until the first scroll event.
        toolbarLay.alpha = 0f
        mTitle.alpha = 0f
    }

    /**
     * Last capped scroll value applied to the toolbar; starting at 0 makes the first scroll event
     * always update it.
     */
    private var mScrollY = 0


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun init() {

        viewTop = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_top, null)
        viewFooter = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_botoom, null)
        // Window is set translucent and the soft keyboard resizes the layout and starts hidden.
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The footer WebView is the Tencent X5 WebView; JavaScript, DOM storage and the database
        // are enabled for the loaded description page.
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.javaScriptEnabled = true
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.javaScriptCanOpenWindowsAutomatically = true

        viewFooter.findViewById<WebView>(R.id.mWebViewTx).isDrawingCacheEnabled = true
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.domStorageEnabled = true
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).setBackgroundColor(ContextCompat.getColor(mContext,R.color.app_bg))
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.databaseEnabled = true
        // App-private "database" directory, reused as the WebView geolocation database path.
        val databaseCachePath = this.applicationContext.getDir("database", Context.MODE_PRIVATE).path
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.setGeolocationEnabled(true)
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.geolocationDatabasePath = databaseCachePath

        // The description URL is Urls.goodsInfoDetails with the goods id from the intent appended.
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).loadUrl(Urls.goodsInfoDetails + intent.getStringExtra(GoodsDetail_Intent_GoodsId))
        // Turning off focus and nested scrolling keeps the footer WebView from taking focus or
        // scrolling on its own inside the list.
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).isFocusable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewFooter.findViewById<WebView>(R.id.mWebViewTx).isNestedScrollingEnabled = false //设置WebView是否支持嵌套滚动
        }

        // Order matters: the recycler attaches the header and footer, the popups must exist before
        // onRefresh() feeds them, and the data request runs last.
        initRecycler()
        initPop()
        initBanner()
        initEvent()
        onRefresh()
    }

    private fun initPop() {
        classifyPop = GoodsDetailClassifyPop(this@GoodsDetailActivity1, "goods_state_normal") {
            viewTop.findViewById<TextView>(R.id.tv_goodsType).text = it

        }
        couponPop = CouponPop(mContext)
    }


    private fun initRecycler() {
        // Binding with viewTop as header and viewFooter as footer makes the whole page one list:
        // header, comment rows, footer.
        mGoodsCommentAdapter = GoodsCommentAdapter<CommentBean>().apply {
            this.bindToRecyclerView(mCommentRecyclerView)
            addHeaderView(viewTop)
            addFooterView(viewFooter)
        }
        mCommentRecyclerView.layoutManager = LinearLayoutManager(this)
        mCommentRecyclerView.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(mContext, R.color.app_bg)))
        mCommentRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // With nested scrolling off, the enclosing scrollView does all the scrolling, which is
        // what the toolbar fade listens to.
        mCommentRecyclerView.isNestedScrollingEnabled = false
        mCommentRecyclerView.isFocusable = false
    }


    /**
     * Set to "1" for limited-purchase goods and "0" otherwise each time details load.
     */
    var state = "0"

    private fun initEvent() {
        // Every listener is this activity, so all taps go through onClick().
        viewTop.findViewById<LinearLayout>(R.id.bt_choose_type).setOnClickListener(this)
        viewTop.findViewById<TextView>(R.id.bt_more_goodsComment).setOnClickListener(this)
        viewTop.findViewById<LinearLayout>(R.id.bt_coupon).setOnClickListener(this)
        bt_cart.setOnClickListener(this)
        bt_addCard.setOnClickListener(this)
        bt_confirm.setOnClickListener(this)
        bt_goodsStore.setOnClickListener(this)
        bt_favorite.setOnClickListener(this)
        viewFooter.findViewById<RoundTextView>(R.id.bt_shop).setOnClickListener(this)
    }

    /**
     * Setting the banner height to the screen width makes the banner square.
     */
    private fun initBanner() {
        //banner高度与屏幕宽度相同
        viewTop.findViewById<Banner>(R.id.banner).layoutParams.height = ScreenUtils.getScreenWidth()
        //设置banner样式
        viewTop.findViewById<Banner>(R.id.banner).setBannerStyle(BannerConfig.NUM_INDICATOR)
        //设置图片加载器

        viewTop.findViewById<Banner>(R.id.banner).setImageLoader(BannerImageLoader())
        //设置自动轮播
        viewTop.findViewById<Banner>(R.id.banner).isAutoPlay(true)
        //设置轮播时间
        viewTop.findViewById<Banner>(R.id.banner).setDelayTime(3000)
        //设置指示器位置（当banner模式中有指示器时）
        viewTop.findViewById<Banner>(R.id.banner).setIndicatorGravity(BannerConfig.CENTER)
        viewTop.findViewById<Banner>(R.id.banner).setOnBannerListener {}
    }


    override fun onClick(v: View?) {
        // Every tap first requires a login check; if it fails, the tap is dropped.
        if (!SZWUtils.checkLogin(this)) {
            return
        }

        // Each branch matches the tapped view by comparing it with a fresh findViewById lookup.
        if (v == viewTop.findViewById<TextView>(R.id.bt_more_goodsComment)) {
            if (goodsBean != null) {
                val intent = Intent(this, CommentListActivity::class.java)
                intent.putExtra(GoodsDetail_Intent_GoodsId, goodsBean?.id)
                startActivity(intent)
            }
        } else if (v == viewTop.findViewById<LinearLayout>(R.id.bt_choose_type)) {
            if (goodsBean != null) {
                // The spec chooser, add-to-cart and buy buttons all open the same classify popup
                // once details are loaded.
                classifyPop.showPopupWindow()
            }
        } else if (v == bt_addCard) {
            if (goodsBean != null) {
                //点击加入购物车弹分类框
                classifyPop.showPopupWindow()
            }
        } else if (v == bt_confirm) {
            if (goodsBean != null) {
                //点击认为是购买。弹分类框
                classifyPop.showPopupWindow()
            }
        } else if (v == viewTop.findViewById<LinearLayout>(R.id.bt_coupon)) {
            //点击领取优惠券
            DataCtrlClass.couponListData(this@GoodsDetailActivity1, goodsBean?.shop?.id
                    ?: "") {
                // The coupon request runs even before details load, using an empty shop id; the
                // popup opens only when a non-null list comes back.
                if (it != null) {
                    couponPop.setData(it)
                    couponPop.setShopId(goodsBean?.shop?.id ?: "")
                    couponPop.showPopupWindow()
                }
            }
        } else if (v == bt_cart) {
            // The cart is opened for a result with request code 100.
            startActivityForResult(Intent(this, CartActivity::class.java), 100)

        } else if (v == bt_goodsStore || v == viewFooter.findViewById<RoundTextView>(R.id.bt_shop)) {
            //进入店铺
            if (goodsBean != null) {
                val intent = Intent(this, GoodsShopActivity::class.java)
                // The shop screen receives the shop id under the literal key
                // "GoodsShop_Intent_ShopId".
                intent.putExtra("GoodsShop_Intent_ShopId", goodsBean?.shop?.id)
                startActivity(intent)
            }

        } else if (v == bt_favorite) {
            // Both the toolbar store button and the footer bt_shop lead to the shop; favorite is
            // toggled only with loaded details.
            if (goodsBean != null && SZWUtils.checkLogin(this)) {
                //点击收藏商品
                DataCtrlClass.editFavoriteData(this, goodsBean?.id
                        ?: "", "1", if (goodsBean?.isCollect == "1") {
                    // isCollect is flipped locally while building the request argument. For
                    // example, "1" becomes "0" and "0" is sent. The callback then redraws the icon
                    // from the new value.
                    goodsBean?.isCollect = "0"
                    "0"
                } else {
                    goodsBean?.isCollect = "1"
                    "1"
                }) {
                    // Favorite icon is redrawn from goodsBean.isCollect once the favorite request
                    // calls back.
                    bt_favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, if (goodsBean?.isCollect == "1") R.mipmap.icon_goods_detail_favorite_on else R.mipmap.icon_goods_detail_favorite_off), null, null)
                }
            }

        }
    }


    @SuppressLint("SetTextI18n")
    fun onRefresh() {
        // A missing goods id extra is sent as an empty string; a null result closes the activity.
        DataCtrlClass.goodsDetailData(this, intent.getStringExtra(GoodsDetail_Intent_GoodsId)
                ?: "") { data ->
            if (data != null) {
                goodsBean = data
                val imgList = ArrayList<BannersBean>()
                // Each image URL is wrapped in a BannersBean, and the banner is restarted with the
                // new list.
                data.imgUrls.forEach {
                    imgList.add(BannersBean(it))
                }
                viewTop.findViewById<Banner>(R.id.banner).setImages(imgList)
                viewTop.findViewById<Banner>(R.id.banner).start()

                viewTop.findViewById<TextView>(R.id.tv_goodsName).text = data.name
                // Limited goods show the daily limit text. Both branches make add-to-cart visible,
                // but the delete and stock checks below may hide it again.
                if (data.isLimitGoods == "1") {
                    state = "1"
                    viewTop.findViewById<RoundTextView>(R.id.tv_limitcount).visibility = View.VISIBLE
                    bt_addCard.visibility = View.VISIBLE
                    viewTop.findViewById<RoundTextView>(R.id.tv_limitcount).text = "每日限购${data.limitCount}件"

                } else {
                    state = "0"
                    viewTop.findViewById<RoundTextView>(R.id.tv_limitcount).visibility = View.GONE
                    bt_addCard.visibility = View.VISIBLE
                }
                viewTop.findViewById<TextView>(R.id.tv_goodsSubName).text = data.describe
                // The subtitle is hidden when describe is empty.
                viewTop.findViewById<TextView>(R.id.tv_goodsSubName).visibility = if (data.describe.isEmpty()) View.GONE else View.VISIBLE
                viewTop.findViewById<TextView>(R.id.tv_goodsPrice).text = "¥${data.price}/${data.unit}"
                viewTop.findViewById<TextView>(R.id.tv_Prices).text = "¥${data.marketprice}/${data.unit}"
                viewTop.findViewById<TextView>(R.id.tv_Prices).paint.isAntiAlias = true//抗锯齿
                // The market price is drawn with a strike-through line beneath the selling price.
                viewTop.findViewById<TextView>(R.id.tv_Prices).paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                viewTop.findViewById<TextView>(R.id.tv_goodsExpressPrice).text = String.format(getString(R.string.goods_detail_expressPrice), data.freight)
                viewTop.findViewById<TextView>(R.id.tv_goodsSoldCount).text = String.format(getString(R.string.goods_detail_soldCount), data.saleCount)
                viewTop.findViewById<TextView>(R.id.tv_couponCount).text = data.couponCount
                viewTop.findViewById<TextView>(R.id.bt_more_goodsComment).text = String.format(getString(R.string.goods_detail_comment), data.judgeCount)
                // judgeCount is parsed with toInt(), so non-numeric text throws; a count of "0"
                // hides the more-comments button.
                viewTop.findViewById<TextView>(R.id.bt_more_goodsComment).visibility = if (data.judgeCount.toInt() < 1) View.GONE else View.VISIBLE

                // The comment rows are replaced with the judges from this load.
                mGoodsCommentAdapter.setNewData(data.judges)

                bt_favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, if (data.isCollect == "1") R.mipmap.icon_goods_detail_favorite_on else R.mipmap.icon_goods_detail_favorite_off), null, null)
                // The coupon row shows whenever couponCount is a non-empty string, so "0" still
                // shows it.
                viewTop.findViewById<LinearLayout>(R.id.bt_coupon).visibility = if (data.couponCount.length > 0) View.VISIBLE else View.GONE
                // The spec chooser row shows only when isHaveRank is "1".
                viewTop.findViewById<LinearLayout>(R.id.bt_choose_type).visibility = if (data.isHaveRank == "1") View.VISIBLE else View.GONE

                // Each mark becomes a small layout holding one text view with the tag icon before
                // it; the 5 and 10 are raw pixels.
                viewTop.findViewById<TagFlowLayout>(R.id.mTagFlowLay).adapter = object : TagAdapter<String>(data.marks) {
                    override fun getView(parent: FlowLayout, position: Int, s: String): View {
                        return View(this@GoodsDetailActivity1).context.verticalLayout {
                            textView {
                                textSize = 14f
                                compoundDrawablePadding = 5
                                setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_goods_detail_tag, 0, 0, 0)
                                text = s
                            }.lparams {
                                marginStart = 10
                            }
                        }
                    }
                }
                // Deleted is checked before sold out. In either case add-to-cart is hidden, the
                // confirm button widens to weight 6, turns grey and stops taking clicks. Otherwise
                // it returns to weight 3 and green.
                if (data.isDelete == "1") {//已删除
                    bt_addCard.visibility = View.GONE
                    bt_confirm.layoutParams = (bt_confirm.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = 6f
                    }
                    bt_confirm.text = getString(R.string.goods_detail_pass)
                    bt_confirm.backgroundColor = ContextCompat.getColor(mContext, R.color.MaterialGrey500)
                    bt_confirm.isClickable = false
                } else if (data.stock == "0") {
                    bt_addCard.visibility = View.GONE
                    bt_confirm.layoutParams = (bt_confirm.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = 6f
                    }
                    bt_confirm.text = getString(R.string.goods_detail_saleout)
                    bt_confirm.backgroundColor = ContextCompat.getColor(mContext, R.color.MaterialGrey500)
                    bt_confirm.isClickable = false
                } else {
                    bt_addCard.visibility = View.VISIBLE
                    bt_confirm.layoutParams = (bt_confirm.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = 3f
                    }
                    bt_confirm.text = getString(R.string.goods_detail_confirm)
                    bt_confirm.backgroundColor = ContextCompat.getColor(mContext, R.color.color_main_green)
                    bt_confirm.isClickable = true
                }

                // Spec data is fetched only after details load; until it returns the classify
                // popup has no data for this item.
                DataCtrlClass.goodsClassifyData(this, data.id) {
                    if (it != null) {
                        classifyPop.setNewData(it, data)

                    }
                }

                // The footer shop card is filled from data.shop, with the fans count formatted by
                // SZWUtils.
                viewFooter.findViewById<SimpleDraweeView>(R.id.img_shop).setImageURI(data.shop.header)
                viewFooter.findViewById<TextView>(R.id.tv_shopName).text = data.shop.name
                viewFooter.findViewById<TextView>(R.id.tv_allCount).text = data.shop.goodsCount
                viewFooter.findViewById<TextView>(R.id.tv_collectedCount).text = SZWUtils.getOverTenThousand(this, data.shop.fansCount)
                viewFooter.findViewById<TextView>(R.id.tv_score_description).text = String.format(getString(R.string.goods_detail_shop_description), data.shop.getMSScore())
                viewFooter.findViewById<TextView>(R.id.tv_score_service).text = String.format(getString(R.string.goods_detail_shop_service), data.shop.getFWScore())
                viewFooter.findViewById<TextView>(R.id.tv_score_deliverySpeed).text = String.format(getString(R.string.goods_detail_shop_deliverySpeed), data.shop.getFHScore())


            } else {
                finish()
            }
        }


    }

    /**
     * JavaScript bridge; each openImage call opens PreviewActivity with a one-item list holding
     * that image and no number indicator.
     */
    inner class JavascriptInterface(private val context: Context) {

        @android.webkit.JavascriptInterface
        fun openImage(img: String) {
            val intent = Intent(context, PreviewActivity::class.java)
            val images = ArrayList<String>()
            images.add(img)
            intent.putExtra(PreviewActivity.PREVIEW_INTENT_IMAGES, images)
            intent.putExtra(PreviewActivity.PREVIEW_INTENT_SHOW_NUM, false)
            context.startActivity(intent)

        }


    }

    /**
     * Parses the HTML with Jsoup. If it contains img tags, each one gets width 100% and height
     * auto. Only when there are no images are video tags sized instead, to width 100% and height
     * 40%. Any exception returns the input unchanged.
     */
    fun getNewContent(htmltext: String): String {

        try {
            val doc = Jsoup.parse(htmltext)
            var elements: Elements = doc.getElementsByTag("img")
            var isVideo = false
            if (elements.size < 1) {//用图片取不到，就用video标签试试
                elements = doc.getElementsByTag("video")
                isVideo = true
            }
            for (element in elements) {
                if (!isVideo) {
                    element.attr("width", "100%").attr("height", "auto")
                } else {
                    element.attr("width", "100%").attr("height", "40%")
                }
            }

            // Returns the whole serialised document, including the html, head and body wrappers
            // that Jsoup adds when parsing.
            return doc.toString()
        } catch (e: Exception) {
            return htmltext
        }

    }

    override fun onDestroy() {
        // The footer WebView is destroyed before the activity's own teardown.
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).destroy()
        super.onDestroy()
    }
}
