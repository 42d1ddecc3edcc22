/*
 * Shows a goods item's comments as a grid of filter tags above a paged list. The tags are built
 * from a count request, and tapping one sets `type` and restarts the list. Pull-to-refresh, tag
 * taps and load-more all go through `iniData`. There, `refreshState` decides whether a page
 * replaces or extends the list, and `currentPage` names the page to fetch. The `loads` counter
 * keeps only the newest request's answer from changing the list.
 */
package cn.dordanor.cancan.module.goods

import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import cn.dordanor.cancan.Constant
import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.CommentTagAdapter
import cn.dordanor.cancan.adapter.GoodsCommentAdapter
import cn.dordanor.cancan.bean.CommentBean
import cn.dordanor.cancan.bean.CommentTagBean
import cn.dordanor.cancan.utils.RecycleViewDivider
import cn.dordanor.cancan.utils.SZWUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_comment_list.*

class CommentListActivity : BaseActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private lateinit var mAdapter: GoodsCommentAdapter<CommentBean>
    private lateinit var mTagAdapter: CommentTagAdapter<CommentTagBean>
    // Index into `tagList` of the highlighted tag; it starts at 0, the first tag built in `init`.
    private var position_select: Int = 0
    private var refreshState = Constant.RefreshState.STATE_REFRESH
    private var currentPage = 1
    // Counts the loads; an answer whose load is no longer the latest is dropped.
    private var loads = 0
    // Filter id sent with every comment request, taken from the tapped tag's id.
    private var type = ""
    private val tagList = ArrayList<CommentTagBean>()

    override fun setInflateId() = R.layout.activity_comment_list

    override fun initToolbar() {
        mTitle.text = "商品评价"
    }

    override fun init() {
        initTagRecycler()
        initRecycler()
        initEvent()
        // The tag order here is the order that click positions index into. If the count answer is
        // null, no tags appear and the list keeps its current filter.
        DataCtrlClass.goodsJudgeCount(this,intent.getStringExtra("GoodsDetail_Intent_GoodsId")){
            if(it!=null){
                tagList.add(CommentTagBean( "全部(${it.total})","","1"))
                tagList.add(CommentTagBean("好评(${it.height})","2",""))
                tagList.add(CommentTagBean("有图(${it.hasImg})","5",""))
                tagList.add(CommentTagBean("中评(${it.middle})","3",""))
                tagList.add(CommentTagBean("差评(${it.low})","4",""))
                mTagAdapter.setNewData(tagList)
            }

        }
        // The first page is requested at once, in parallel with the count request, not after it.
        onRefresh(null)
    }

    private fun initTagRecycler() {
        mTagAdapter = CommentTagAdapter()
        mTagAdapter.bindToRecyclerView(mTagRecycler)
        mTagRecycler.layoutManager = GridLayoutManager(this, 3)
        mTagRecycler.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The filter is set and the list refreshed even when the already selected tag is
                // tapped again, so re-tapping reloads it.
                type = tagList[position].id
                // Only a change of tag moves the highlight: the new tag is marked, the old one
                // cleared, and the index updated.
                if (position_select != position) {
                    tagList[position].state = "1"
                    tagList[position_select].state = ""
                    position_select = position
                    mTagAdapter.notifyDataSetChanged()
                }
                onRefresh(null)
            }
        })
    }

    private fun initEvent() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        SZWUtils.setRefreshAndHeaderCtrl(this, header, refreshLayout)
    }

    private fun initRecycler() {
        mAdapter = GoodsCommentAdapter()
        mAdapter.bindToRecyclerView(mRecyclerView)
        // The adapter calls `onLoadMoreRequested` when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(RecycleViewDivider(mContext, LinearLayout.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.app_bg)))
        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Refreshing restarts at page 1, and STATE_REFRESH makes the result replace the list instead of
        // appending to it.
        currentPage = 1
        refreshState = Constant.RefreshState.STATE_REFRESH
        iniData()
    }

    // `currentPage` is left as is, because it was already advanced after the last non-empty page.
    // For example, once page 1 returns items it is 2, so load-more requests page 2.
    override fun onLoadMoreRequested() {
        refreshState = Constant.RefreshState.STATE_LOADMORE
        iniData()
    }


    private fun iniData() {
        // If a refresh and then a tag tap start loads 1 and 2, a late answer to load 1 finds
        // `loads` at 2 and is ignored.
        val request = ++loads
        DataCtrlClass.commentList(this,intent.getStringExtra("GoodsDetail_Intent_GoodsId"), type, currentPage) {
            if (request != loads) return@commentList
            // The refresh indicator is stopped for load-more answers as well as refreshes.
            refreshLayout?.finishRefresh()
            if (it != null) {
                if (refreshState == Constant.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    mAdapter.addData(it)
                }
                // A non-empty page advances `currentPage`, while an empty page ends paging. A null
                // answer reports failure and leaves the page unchanged, so a retry fetches the
                // same page.
                if (it.isNotEmpty()) {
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
}
