/*
 * Lists goods for a category, special offer or search, and lets the user re-sort, refresh, page
 * and open items. init reads the intent extras into the request fields, selects the default sort,
 * sets up the adapter and listeners, then loads page 1. Sort clicks, pull-to-refresh and the
 * adapter's load-more all go through iniData, which sends currentPage, url, the ids, the search
 * text and sortType to DataCtrlClass.goodsClassifyList and writes the answer into the adapter.
 * These paths share currentPage, refreshState and loads, and only the latest answer is applied.
 */
package cn.dordanor.cancan.module.goods

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.TextView

import cn.dordanor.cancan.Constant
import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.GoodsClassifyListAdapter
import cn.dordanor.cancan.bean.GoodsBean
import cn.dordanor.cancan.config.Urls
import cn.dordanor.cancan.module.search.SearchActivity
import cn.dordanor.cancan.utils.SZWUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_goods_classfiy_list.*

class GoodsClassifyListActivity : BaseActivity(), OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    override fun setInflateId(): Int = R.layout.activity_goods_classfiy_list

    override fun initToolbar() {
        SZWUtils.setPaddingSmart(mRecyclerView, 45F)
        SZWUtils.setMargin(header, 45F)
    }

    private lateinit var mAdapter: GoodsClassifyListAdapter<GoodsBean>
    // STATE_REFRESH means setNewData replaces the list, STATE_LOADMORE means addData appends the next page.
    private var refreshState = Constant.RefreshState.STATE_REFRESH //下拉刷新，分页
    // Next page to request; onRefresh resets it to 1 and it advances only after a non-empty page
    // arrives.
    private var currentPage = 1
    // Counts the loads; an answer whose load is no longer the latest is dropped.
    private var loads = 0

    // Flipped on each bt_sort4 click, so repeated clicks alternate between ascending (3) and
    // descending (4); set back to false when another sort button is chosen.
    private var isPriceUp = false    //按价格排序 是否处于升序

    // Sent as the sort field with every request and set only by setButtonStyle.
    private var sortType = "0" //排序字段(1销量顺序；0默认顺序,2上架时间,3价格升序，4价格降序)

    private var type = ""//首页特价
    private var url = ""
    private var searchContent = "" //搜索内容
    private var classifyId = "" //商品分类列表ID
    private var typeid = "" //商品分类列表ID

    override fun init() {
        initParam()
        setButtonStyle(bt_sort1)
        SZWUtils.setRefreshAndHeaderCtrl(this, header, refreshLayout)
        initRecycler()
        initEvent()
        // The first load goes through onRefresh, so it starts at page 1 and replaces the list.
        onRefresh(refreshLayout)
    }

    private fun initParam() {
        // A missing extra becomes an empty string; a non-empty type shows the plain title and uses
        // the special list URL, otherwise the search bar and the search list URL are used.
        type = if (intent.getStringExtra("type") != null) intent.getStringExtra("type") else ""
        if (type.isNotEmpty()) {
            mTitle.visibility = View.VISIBLE
            searchLay.visibility = View.GONE
            url = Urls.goodsSpecialList
        } else {
            mTitle.visibility = View.GONE
            searchLay.visibility = View.VISIBLE
            url = Urls.goodsSearchList
        }
        typeid = if (intent.getStringExtra("typeid") != null) intent.getStringExtra("typeid") else ""
        searchContent = if (intent.getStringExtra("searchContent") != null) intent.getStringExtra("searchContent") else ""

        //分类商品列表
        if (typeid == "8") {
            // typeid 8 overrides the choice made from type: the search layout and search list URL
            // are used and searchContent is cleared, so both title views show empty text.
            mTitle.visibility = View.GONE
            searchLay.visibility = View.VISIBLE
            url = Urls.goodsSearchList
            searchContent = ""
        }

        mTitle.text = searchContent
        searchTitle.text = searchContent
        classifyId = if (intent.getStringExtra(GoodsClassify_Intent_Id) != null) intent.getStringExtra(GoodsClassify_Intent_Id) else ""
    }

    private fun initEvent() {
        searchLay.setOnClickListener(this)
        mLeftImg.setOnClickListener(this)
        bt_sort1.setOnClickListener(this)
        bt_sort2.setOnClickListener(this)
        bt_sort3.setOnClickListener(this)
        bt_sort4.setOnClickListener(this)
    }

    private fun initRecycler() {
        /**
         * 初始化RecyclerView的adapter
         */
        mAdapter = GoodsClassifyListAdapter<GoodsBean>()
        mAdapter.bindToRecyclerView(mRecyclerView)
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        // One span makes the staggered grid a single vertical column.
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.isFocusable = false
        /**
         * 控件点击事件
         */
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val newIntent = Intent(this@GoodsClassifyListActivity, GoodsDetailActivity1::class.java)
                // position indexes the adapter's current data, so the id belongs to the item shown
                // in the tapped row.
                newIntent.putExtra("GoodsDetail_Intent_GoodsId", mAdapter.data[position].id)
                startActivity(newIntent)
            }
        })

    }

    override fun onClick(v: View?) {
        // Any sort button restyles the row, updates sortType and reloads from page 1 in the new
        // order.
        if (v == bt_sort1 || v == bt_sort2 || v == bt_sort3 || v == bt_sort4) {
            setButtonStyle(v as TextView)
            onRefresh(refreshLayout)
        } else if (v == mLeftImg) {
            onBackPressed()
        } else if (v == searchLay) {
            val intent = Intent(this, SearchActivity::class.java)
            val searchContent = searchTitle.text.toString().trim()
            startActivity(intent.putExtra("searchContent", searchContent).putExtra("Intent_isShowSoft", true))
            // This activity is finished, so going back from the search screen does not return to
            // this list.
            finish()
        }
    }

    private fun setButtonStyle(resultView: TextView) {
        // Walks the children of sortLay, colouring the chosen TextView and greying the others, and
        // swaps the price button's arrow icon. Example: starting from bt_sort1, a click on
        // bt_sort4 sets isPriceUp to true and sortType to 3, and a second click sets them to false
        // and 4.
        for (i in 0..sortLay.childCount) {
            val childAt = sortLay.getChildAt(i)
            if (childAt is TextView) {//判断是否是TextView
                if (childAt == resultView) {
                    //被选中的 TextView
                    childAt.setTextColor(ContextCompat.getColor(mContext, R.color.color_main_green))
                    if (childAt == bt_sort4) {
                        isPriceUp = !isPriceUp
                        if (isPriceUp) {//价格升序
                            sortType = "3"

                            bt_sort4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                    null,
                                    ContextCompat.getDrawable(mContext, R.drawable.vector_goods_classify_price_up),
                                    null)
                        } else {//价格降序
                            sortType = "4"

                            bt_sort4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                    null,
                                    ContextCompat.getDrawable(mContext, R.drawable.vector_goods_classify_price_down),
                                    null)
                        }
                    } else {//恢复为原来状态
                        isPriceUp = false

                        // Buttons 1, 2 and 3 map to sortType 0, 1 and 2.
                        if (resultView == bt_sort1) sortType = "0"
                        else if (resultView == bt_sort2) sortType = "1"
                        else if (resultView == bt_sort3) sortType = "2"
                    }
                } else {
                    //未被选中的 TextView
                    childAt.setTextColor(ContextCompat.getColor(mContext, R.color.MaterialGrey600))

                    if (childAt == bt_sort4) {
                        bt_sort4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                null,
                                ContextCompat.getDrawable(mContext, R.drawable.vector_goods_classify_price_off),
                                null)
                    }
                }

            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Resetting the page before the request makes the answer replace the list from its first
        // page.
        currentPage = 1
        refreshState = Constant.RefreshState.STATE_REFRESH
        iniData()
    }

    override fun onLoadMoreRequested() {
        // currentPage is not changed here because the last non-empty page already advanced it;
        // after page 1 loads it is 2, so page 2 is requested.
        refreshState = Constant.RefreshState.STATE_LOADMORE
        iniData()
    }

    // Loads page currentPage with the current filters and sort. STATE_REFRESH replaces the list and
    // STATE_LOADMORE appends to it. A non-empty page advances currentPage. An empty page ends load-more. A null
    // result marks the load as failed and leaves currentPage unchanged, so the next request
    // retries the same page.
    private fun iniData() {
        // The number is taken before the request so the callback can compare it with loads when
        // the answer arrives.
        val request = ++loads
        DataCtrlClass.goodsClassifyList(this, currentPage, url, classifyId, type, typeid, searchContent, sortType) { dataList ->
            if (request != loads) return@goodsClassifyList
            // The refresh indicator is stopped for every latest answer, whether it came from a
            // refresh or a load-more and whether it succeeded.
            refreshLayout?.finishRefresh()
            if (dataList != null) {
                if (refreshState == Constant.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(dataList)
                } else {
                    mAdapter.addData(dataList)
                }
                if (dataList.isNotEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } else {
                mAdapter.loadMoreFail()
            }
        }
    }

    companion object {
        /**
         * Extra key for the category id, read into classifyId and sent with every list request.
         */
        const val GoodsClassify_Intent_Id = "GoodsClassify_Intent_Id"
    }
}
