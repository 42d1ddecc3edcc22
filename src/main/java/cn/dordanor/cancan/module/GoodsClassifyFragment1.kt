/*
 * Drives a two-level category browser with a goods grid: a vertical list of top-level categories,
 * a horizontal strip of their subcategories, three sort buttons and a three-column grid filled
 * page by page from the server. initView wires the views, then oneLevel fetches the top categories
 * and, when the list is non-empty, selects the first one, fetches its subcategories and loads page
 * 1 of goods. Every choice of category, subcategory or sort, every pull-to-refresh and every
 * return from hidden resets currentPage to 1 and refreshState to refresh, then calls GoodsTypeList
 * with the shared filters tid, gcatid and sort. Load-more reuses those filters with the page left
 * by the last reply. The network callbacks use the adapters built in initRecycler and initAdapter.
 */
package cn.dordanor.cancan.module

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.dordanor.cancan.Constant
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.GoodsClassifyTwoAdapter1
import cn.dordanor.cancan.adapter.GoodsClassifyTwoGridAdapter1
import cn.dordanor.cancan.app.ToolApplication
import cn.dordanor.cancan.bean.CityBean
import cn.dordanor.cancan.bean.GoodsClassifyOneBean
import cn.dordanor.cancan.bean.GoodsClassifyTwoBean
import cn.dordanor.cancan.bean.GoodsTypeListBean
import cn.dordanor.cancan.config.Urls
import cn.dordanor.cancan.module.search.SearchActivity
import cn.dordanor.cancan.utils.CenterLayoutManager
import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.exz.carprofitmuch.adapter.GoodsClassifyOneAdapter
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.szw.framelibrary.base.MyBaseFragment
import com.szw.framelibrary.utils.RecycleViewDivider
import com.szw.framelibrary.utils.StatusBarUtil
import com.szw.framelibrary.utils.net.NetEntity

import kotlinx.android.synthetic.main.fragment_goods_classify1.*

class GoodsClassifyFragment1 : MyBaseFragment() , BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    // Feeds the vertical top-level category list; the tapped row is marked through setSelect in
    // initRecycler.
    lateinit var mGoodsClassifyOneAdapter: GoodsClassifyOneAdapter

    // Feeds the horizontal subcategory strip, whose first entry is the 全部 item with an empty id
    // that twoLevel inserts.
    lateinit var mGoodsClassifyTwoAdapter: GoodsClassifyTwoAdapter1

    // Feeds the three-column goods grid and drives its load-more footer, which the GoodsTypeList
    // reply sets to complete, end or fail.
    lateinit var mGoodsClassifyTwoGridAdapter: GoodsClassifyTwoGridAdapter1

    // Direction of the price sort. It flips on each tap of bt_sort3 and is cleared when another
    // sort button is chosen, so the first price tap after that always sorts up.
    private var isPriceUp = false

    lateinit var refreshLayout: SmartRefreshLayout
    // Pull header view that the multi-purpose listener shows while pulled and hides at offset 0.
    private var header: ClassicsHeader? = null
    // Kept so moveToPosition can read the first and last visible rows of the top-level list.
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var horizontalLayoutManager: LinearLayoutManager


    // Read when a goods reply arrives, not when the request is sent. Load-more sets it to
    // STATE_LOADMORE, and every reset path sets it back to STATE_REFRESH.
    var refreshState = Constant.RefreshState.STATE_REFRESH
    // Next page to request. It is reset to 1 before each fresh load and raised by one only after a
    // successful non-empty reply; e.g. page 1 returns items, so the next load-more asks for 2.
    var currentPage = 1
    // Counts the grid loads; an answer whose load is no longer the latest is dropped.
    private var loads = 0
    // Current filters sent by GoodsTypeList: tid is the top-level category id, gcatid the
    // subcategory id (empty for the 全部 entry, and then left out of the request), and sort the code
    // set by setButtonStyle.
    var tid = ""
    var gcatid = ""
    var sort = ""

    companion object {
        /**
         * Returns a fragment with an empty argument bundle.
         */
        fun newInstance(): GoodsClassifyFragment1 {
            val args = Bundle()
            val fragment = GoodsClassifyFragment1()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps the inflated view in rootView, through which initRecycView finds the refresh
        // layout and header.
        rootView = inflater.inflate(R.layout.fragment_goods_classify1, container, false)
        return rootView
    }

    override fun initView() {
        // initRecycView must run before initAdapter, which attaches its refresh listener to the
        // refreshLayout that initRecycView sets. oneLevel only starts a request; its reply uses
        // the adapters built by initRecycler and initAdapter.
        initToolbar()
        initRecycler()
        oneLevel()
        Click()
        initRecycView()
        initAdapter()


    }

    override fun onClick(v: View?) {
        // Only the three sort buttons trigger a reload. setButtonStyle runs first because it
        // writes the sort field that GoodsTypeList then reads.
        if (v == bt_sort1 || v == bt_sort2 || v == bt_sort3) {
            setButtonStyle(v as TextView)
            currentPage = 1
            refreshState = Constant.RefreshState.STATE_REFRESH
            GoodsTypeList(tid, currentPage.toString(), gcatid, sort)
        }
    }

    private fun Click() {
        bt_sort1.setOnClickListener(this)
        bt_sort2.setOnClickListener(this)
        bt_sort3.setOnClickListener(this)

        // Marks the default sort as selected, which also sets sort to empty before the first goods
        // load.
        setButtonStyle(bt_sort1)
    }

    // Highlights the chosen sort button, greys the others and sets sort: empty for bt_sort1, "1"
    // for bt_sort2, and for bt_sort3 either "2" with the up arrow or "3" with the down arrow after
    // flipping isPriceUp. Example: price, price, bt_sort2, price gives "2", "3", "1", "2". Only
    // TextView children of sortLay are changed.
    internal fun setButtonStyle(view: TextView) {
        for (i in 0..sortLay.childCount) {
            val item = sortLay.getChildAt(i)
            if (item is TextView) {
                if (item == view) {
                    item.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_main_green))
                    if (item == bt_sort3) {
                        isPriceUp = !isPriceUp
                        if (isPriceUp) {
                            sort = "2"
                            bt_sort3.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    ContextCompat.getDrawable(requireContext(), R.drawable.vector_goods_classify_price_up),
                                    null
                            )

                        } else {
                            sort = "3"
                            bt_sort3.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    ContextCompat.getDrawable(requireContext(), R.drawable.vector_goods_classify_price_down),
                                    null
                            )

                        }
                    } else {
                        isPriceUp = false
                        if (view == bt_sort1) {
                            sort = ""
                        } else if (view == bt_sort2) {
                            sort = "1"
                        }
                    }
                } else {
                    item.setTextColor(ContextCompat.getColor(requireContext(), R.color.MaterialGrey600))
                    // An unselected price button shows the neutral icon, so a direction arrow
                    // appears only while price is the active sort.
                    if (item == bt_sort3) {
                        bt_sort3.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(requireContext(), R.drawable.vector_goods_classify_price_off),
                                null
                        )

                    }
                }
            }
        }


    }

    private fun initRecycView() {
        refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        header = rootView.findViewById<ClassicsHeader>(R.id.header)
        // The header view is visible only while the pull offset is nonzero, and it is hidden again
        // both during the pull and on release once the offset returns to zero.
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderPulling(header: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
                if (offset == 0) {
                    this@GoodsClassifyFragment1.header!!.visibility = View.GONE
                } else {
                    this@GoodsClassifyFragment1.header!!.visibility = View.VISIBLE
                }
            }

            override fun onHeaderReleasing(header: RefreshHeader?, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
                if (offset == 0) {
                    this@GoodsClassifyFragment1.header!!.visibility = View.GONE
                }
            }
        })
    }


    fun initAdapter() {
        mGoodsClassifyTwoGridAdapter = GoodsClassifyTwoGridAdapter1()
        // Three columns, vertical; the empty view set below is shown when the grid has no goods.
        mRecyclerViewTwo.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        mRecyclerViewTwo.addItemDecoration(RecycleViewDivider(context!!, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context!!, R.color.White)))
        mGoodsClassifyTwoGridAdapter.bindToRecyclerView(mRecyclerViewTwo)
        mRecyclerViewTwo.adapter = mGoodsClassifyTwoGridAdapter
        mGoodsClassifyTwoGridAdapter.openLoadAnimation()
        mGoodsClassifyTwoGridAdapter.setEmptyView(View.inflate(context, R.layout.item_empty, null))
        mGoodsClassifyTwoGridAdapter.onItemChildClickListener = this

        // finishRefresh is called right after the request is sent, so the pull indicator closes
        // without waiting for the reply.
        refreshLayout.setOnRefreshListener {
            currentPage = 1
            refreshState = Constant.RefreshState.STATE_REFRESH
            GoodsTypeList(tid, currentPage.toString(), gcatid, sort)
            refreshLayout.finishRefresh()
        }
        //设置上拉加载更多
        mGoodsClassifyTwoGridAdapter.setOnLoadMoreListener({
            // Load-more asks for currentPage, which the last non-empty reply already advanced. If
            // a refresh starts meanwhile, the stale check in GoodsTypeList drops this reply.
            refreshState = Constant.RefreshState.STATE_LOADMORE
            GoodsTypeList(tid, currentPage.toString(), gcatid, sort)
        }, mRecyclerViewTwo)

    }




    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        TODO("not implemented")
    }

    private fun initToolbar(): Boolean {
        // StatusBarUtil.setPaddingSmart is given the blurView. The search field opens
        // SearchActivity with Intent_isShowSoft set to true.
        StatusBarUtil.setPaddingSmart(context, view!!.findViewById(R.id.blurView))
        editText.setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java).putExtra("Intent_isShowSoft", true))
        }
        return false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only when shown again: reloads page 1 with the filters already chosen, without resetting
        // them or the sort buttons.
        if (!hidden) {
            currentPage = 1
            refreshState = Constant.RefreshState.STATE_REFRESH
            GoodsTypeList(tid, currentPage.toString(), gcatid, sort)

        }

    }

    private fun initRecycler() {
        mGoodsClassifyOneAdapter = GoodsClassifyOneAdapter()
        linearLayoutManager = LinearLayoutManager(context)
        mRecyclerViewOne.layoutManager = linearLayoutManager
        mRecyclerViewOne.addItemDecoration(RecycleViewDivider(context!!, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context!!, R.color.White)))

        mGoodsClassifyOneAdapter.bindToRecyclerView(mRecyclerViewOne)
        mRecyclerViewOne.addOnItemTouchListener(object : OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Selecting a top-level category marks and scrolls to it, fetches its
                // subcategories, clears gcatid and sort, resets the sort buttons and loads page 1
                // of goods for the new tid.
                val bean = adapter.data[position] as GoodsClassifyOneBean
                mGoodsClassifyOneAdapter.setSelect(position)
                moveToPosition(linearLayoutManager, mRecyclerViewOne, position);
                adapter.notifyDataSetChanged()
                twoLevel(bean.id)
                // Called before the twoLevel reply arrives; index 0 is where that reply places the
                // 全部 entry.
                mGoodsClassifyTwoAdapter.setSelect(0)
                currentPage = 1
                refreshState = Constant.RefreshState.STATE_REFRESH
                tid = bean.id
                gcatid = ""
                sort = ""
                setButtonStyle(bt_sort1)
                GoodsTypeList(tid, currentPage.toString(), gcatid, sort)
            }

        })


        mGoodsClassifyTwoAdapter = GoodsClassifyTwoAdapter1()
        // A CenterLayoutManager lays out the horizontal strip; tapping an item smooth-scrolls to
        // it.
        horizontalLayoutManager = CenterLayoutManager(context)
        horizontalLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        horizontalrecycleview.layoutManager = horizontalLayoutManager
        horizontalrecycleview.addItemDecoration(RecycleViewDivider(context!!, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context!!, R.color.White)))

        mGoodsClassifyTwoAdapter.bindToRecyclerView(horizontalrecycleview)
        horizontalrecycleview.addOnItemTouchListener(object : OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                horizontalrecycleview.smoothScrollToPosition(position)
                // Choosing a subcategory keeps tid, sets gcatid (empty for the 全部 entry) and
                // resets sort to the default before reloading page 1.
                val bean = adapter.data[position] as GoodsClassifyTwoBean
                mGoodsClassifyTwoAdapter.setSelect(position)
                adapter.notifyDataSetChanged()
                currentPage = 1
                refreshState = Constant.RefreshState.STATE_REFRESH
                gcatid = bean.id
                sort = ""
                setButtonStyle(bt_sort1)
                GoodsTypeList(tid, currentPage.toString(), gcatid, sort)

            }

        })
    }

    private fun oneLevel() {
        // The root-category request sends no parameters, and its reply is handled only when code
        // is 200.
        var params = HashMap<String, String>()
        context?.let {
            OkGo.post<NetEntity<List<GoodsClassifyOneBean>>>(Urls.rootCate)
                    .tag(this)
                    .params(params)
                    .execute(object : OkDialogCallBack<NetEntity<List<GoodsClassifyOneBean>>?>(it) {
                        override fun onSuccess(response: com.lzy.okgo.model.Response<NetEntity<List<GoodsClassifyOneBean>>?>) {
                            if (response.body()!!.code == 200) {
                                mGoodsClassifyOneAdapter.setNewData(response.body()?.data);
                                // With at least one category, the first is treated as selected:
                                // its subcategories are fetched and its goods are loaded with
                                // cleared filters. An empty list leaves the strip and the grid
                                // untouched.
                                if ((response.body()?.data?.size ?: 0) > 0) {
                                    twoLevel(response.body()?.data?.get(0)?.id ?: "");
                                    currentPage = 1
                                    refreshState = Constant.RefreshState.STATE_REFRESH
                                    tid = response.body()?.data?.get(0)?.id ?: ""
                                    gcatid = ""
                                    sort = ""
                                    setButtonStyle(bt_sort1)
                                    GoodsTypeList(tid, currentPage.toString(), gcatid, sort)
                                }

                            }


                        }


                    })
        }
    }

    internal fun twoLevel(typeId: String) {
        var params = HashMap<String, String>()
        // id carries the top-level category id; the reply replaces the strip's items.
        params["id"] = typeId
        context?.let {
            OkGo.post<NetEntity<List<GoodsClassifyTwoBean>>>(Urls.subCate)
                    .tag(this)
                    .params(params)
                    .execute(object : OkDialogCallBack<NetEntity<List<GoodsClassifyTwoBean>>?>(it) {
                        override fun onSuccess(response: com.lzy.okgo.model.Response<NetEntity<List<GoodsClassifyTwoBean>>?>) {
                            if (response.body()!!.code == 200) {
                                mGoodsClassifyTwoAdapter.setNewData(response.body()!!.data)
                                // After the server items are set, an entry with an empty id is
                                // inserted at index 0. A successful reply therefore always starts
                                // the strip with 全部, and choosing it sends no gcatid.
                                val addList = ArrayList<GoodsClassifyTwoBean>()
                                val bean = GoodsClassifyTwoBean()
                                bean.id = ""
                                bean.name = "全部"
                                addList.add(bean)
                                mGoodsClassifyTwoAdapter.addData(0, addList)

                            }


                        }


                    })
        }
    }

    internal fun GoodsTypeList(tid: String, page: String, gcatid: String, sort: String) {
        var params = HashMap<String, String>()
        // The city id comes from the first CityBean in the ObjectBox store; with none stored, cid
        // is sent empty.
        val boxStore = ToolApplication.getAPP(requireActivity().application).getBoxStore()
        var cityBean = boxStore.boxFor(CityBean::class.java).query().build().findFirst()
        params["cid"] = cityBean?.id ?: ""
        params["tid"] = tid


        params["page"] = page
        // An empty gcatid or sort is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(gcatid)) {
            params["gcatid"] = gcatid
        }
        if (!TextUtils.isEmpty(sort)) {
            params["sort"] = sort
        }


        // Example: a load-more takes number 4, then a tap on bt_sort2 takes 5. When reply 4
        // arrives, loads is 5, so that reply is ignored and the grid shows only the sorted page 1.
        val request = ++loads
        context?.let {
            OkGo.post<NetEntity<List<GoodsTypeListBean.Data>>>(Urls.goodsTypeList)
                    .tag(this)
                    .params(params)
                    .execute(object : OkDialogCallBack<NetEntity<List<GoodsTypeListBean.Data>>?>(it) {
                        override fun onSuccess(response: com.lzy.okgo.model.Response<NetEntity<List<GoodsTypeListBean.Data>>?>) {
                            if (request != loads) return
                            if (response.body()!!.code == 200) {
                                Log.e("cs", response.body()!!.data!!.size.toString())
                                // A refresh, or a load-more that a pending refresh reset to
                                // page 1, replaces the grid; a later page appends to it.
                                if (refreshState == Constant.RefreshState.STATE_REFRESH || page == "1") {
                                    //如果是下拉刷新则清空列表
                                    mGoodsClassifyTwoGridAdapter.setNewData(response.body()!!.data)
                                    Log.e("cs", response.body()!!.data!!.size.toString())
                                } else {
                                    //如果是加载更多则向列表添加数据
                                    mGoodsClassifyTwoGridAdapter.addData(response.body()!!.data!!)
                                }
                                // A non-empty page completes the load-more and advances
                                // currentPage. An empty one marks the footer as at its end and
                                // leaves currentPage unchanged, so after page 3 comes back empty,
                                // currentPage stays 3.
                                if (!response.body()!!.data!!.isEmpty()) {
                                    mGoodsClassifyTwoGridAdapter.loadMoreComplete()
                                    currentPage++
                                } else {
                                    //返回数据为空，说明没有更多数据
                                    mGoodsClassifyTwoGridAdapter.loadMoreEnd()

                                }

                            } else {
                                // Any code other than 200 marks the load-more footer as failed;
                                // currentPage and the grid stay as they were.
                                mGoodsClassifyTwoGridAdapter.loadMoreFail()

                            }


                        }


                    })
        }
    }








    // Scrolls the list so row n sits at the top where it can. A row at or above the first visible
    // one is jumped to directly. A visible row is scrolled by its child's top offset. A row below
    // the visible range is only brought into view. Example: rows 3 to 8 are visible and n = 5;
    // child 2 has top 240, so the list scrolls by 240 and row 5 lands at the top.
    fun moveToPosition(manager: LinearLayoutManager, mRecyclerView: RecyclerView, n: Int) {
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()

        if (n <= firstItem){
            mRecyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            val top = mRecyclerView.getChildAt(n - firstItem).top
            mRecyclerView.scrollBy(0, top);
        }else{
            mRecyclerView.scrollToPosition(n);

        }
    }



}
