/*
 * Shows the user's collected shops as a paged list, with pull-to-refresh and load-more, and lets
 * each row either cancel the collection or open that shop. initToolbar wires the back button, the
 * title and the refresh header. init then builds the recycler and ends by calling autoRefresh,
 * which reaches onRefresh and loads page 1 through iniData. iniData's callback replaces or appends
 * rows depending on refreshState, and advances currentPage only on a non-empty page. Cancelling a
 * collection calls onRefresh again, so the list is reloaded from page 1.
 */
package cn.dordanor.cancan.module.mine

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import cn.dordanor.cancan.Constant
import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.CollectStoreAdapter
import cn.dordanor.cancan.bean.CollectStoreBean
import cn.dordanor.cancan.module.goods.GoodsShopActivity
import cn.dordanor.cancan.utils.SZWUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.utils.RecycleViewDivider

/**
 * Acts as both the pull-to-refresh listener and the adapter's load-more listener, so both kinds of
 * request land in this class.
 */
class CollectStoreActivity : BaseActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in initRecycler; every list update and the child-click lookups read its data.
     */
    lateinit var mAdapter: CollectStoreAdapter

    /**
     * Next page to request; reset to 1 on every refresh.
     */
    private var currentPage:Int = 1

    //-----开始刷新的类型
    private var refreshState:Int = Constant.RefreshState.STATE_REFRESH

    override fun setInflateId(): Int = R.layout.activity_collect_store1

    override fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.mTitle).text = getString(R.string.collect_store)
        SZWUtils.setRefreshAndHeaderCtrl(this, findViewById<ClassicsHeader>(R.id.header), findViewById<SmartRefreshLayout>(R.id.refreshLayout))
    }

    override fun init() {
        // The base setup runs first, then the list is built.
        super.init()
        initRecycler()
    }

    private fun initRecycler() {
        mAdapter= CollectStoreAdapter()
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView))
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager= LinearLayoutManager(getMContext())
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
                RecycleViewDivider(getMContext(), LinearLayoutManager.VERTICAL,
                        2, ContextCompat.getColor(getMContext(),
                        R.color.app_bg)))//设置分割线

        //---设置请求更多
        mAdapter.setOnLoadMoreListener(this, findViewById<RecyclerView>(R.id.mRecyclerView))
        // The listener has to be in place before autoRefresh, or the automatic refresh would not
        // reach onRefresh and no page would load.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        // This is the screen's only initial load; nothing else calls iniData at startup.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val bean: CollectStoreBean? = mAdapter.data[position]
                when(view.id){
                    R.id.btnCollect->{//取消收藏
                        if (bean!=null){
                            // When checkLogin returns false, the tap does nothing further here.
                            if(SZWUtils.checkLogin(this@CollectStoreActivity)){//已经登录
                                // A null shop id is sent as an empty string. When the callback
                                // runs, the list is reloaded from page 1 so it reflects the
                                // change.
                                DataCtrlClass.editFavoriteData(this@CollectStoreActivity,bean.id ?: "","2","0"){
                                    onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                                }
                            }
                        }
                    }
                    R.id.tvShopName->{
                        // Passes the tapped row's id as the shop id extra.
                        startActivity(Intent(this@CollectStoreActivity, GoodsShopActivity::class.java)
                                .putExtra("GoodsShop_Intent_ShopId", mAdapter.data[position].id))
                    }
                }
            }
        })
    }
    private fun iniData(){
        DataCtrlClass.getShopCollectList(getMContext(),currentPage){

            // 刷新完成
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(500)

            if (it!=null){
                // refreshState decides between replacing the list (refresh) and appending to it
                // (load-more).
                if (refreshState==Constant.RefreshState.STATE_REFRESH){
                    mAdapter.setNewData(it)
                }else{//次状态为加载更多的状态
                    mAdapter.addData(it)
                }
                // Example: with currentPage 2, a non-empty result moves it to 3; an empty result
                // ends paging and leaves it at 2.
                if (it.isNotEmpty()){
                    //通知adapter
                    mAdapter.loadMoreComplete()
                    currentPage++
                }else{
                    //全部加载完毕
                    mAdapter.loadMoreEnd()
                }

            }else{
                // A null result counts as a failed load; currentPage does not change, so a retry
                // asks for the same page.
                mAdapter.loadMoreFail() //调用失败的方法(会自动按钮失败的布局)
            }
        }

    }

    /**
     * Runs on a pull, on the initial autoRefresh and after a collection is cancelled; each time,
     * the list restarts from page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage=1
        refreshState = Constant.RefreshState.STATE_REFRESH
        iniData()
    }

    override fun onLoadMoreRequested() {
        // Append mode lasts until the next onRefresh resets refreshState to STATE_REFRESH.
        refreshState = Constant.RefreshState.STATE_LOADMORE
        iniData()
    }
}
