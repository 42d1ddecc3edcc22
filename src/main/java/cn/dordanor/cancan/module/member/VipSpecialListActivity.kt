/*
 * Shows a paged list of member goods for the specialId passed in the launching intent, and opens a
 * goods detail page when a row is tapped. Every load goes through initData, which calls
 * DataCtrlClass.VipGoodsList for currentPage and, in its callback, ends the pull-to-refresh and
 * updates the adapter. Pull-to-refresh goes through onRefresh, which resets to page 1 and replaces
 * the list. The adapter's load-more goes through onLoadMoreRequested, which appends the next page.
 * The currentPage and refreshState fields carry paging state between these calls.
 */
package cn.dordanor.cancan.module.member

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.dordanor.cancan.Constant
import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.VipGoodsListAdapter
import cn.dordanor.cancan.bean.VipGoodsListBean
import cn.dordanor.cancan.module.goods.GoodsDetailActivity1
import cn.dordanor.cancan.utils.RecycleViewDivider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity

/**
 * 会员活动列表
 */
class VipSpecialListActivity : BaseActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in initRecycler; the initData callback writes every fetched page into it.
     */
    private lateinit var mAdapter:VipGoodsListAdapter<VipGoodsListBean>

    /**
     * Page number sent with the next request; it advances only after a non-empty page arrives.
     */
    private var currentPage:Int = 1

    //-----开始刷新的类型
    private var refreshState:Int = Constant.RefreshState.STATE_REFRESH
    /**
     * Refilled from the "specialId" extra on every load; stays "" if that extra is missing or
     * empty.
     */
    var specialId: String = ""

    override fun setInflateId(): Int = R.layout.activity_vipspeciallist

    override fun initToolbar() {
        findViewById<TextView>(R.id.mTitle).text="会员优选"
    }

    /**
     * The first page is requested here directly, so the default refreshState of STATE_REFRESH
     * makes its result replace the adapter data.
     */
    override fun init() {
        initData()
        initRecycler()
        initEvent()
    }



    private fun initEvent() {
        //----同toolbar做联动
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        // Pulling down reaches onRefresh through this listener.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
    }


    private fun initRecycler() {

        mAdapter=VipGoodsListAdapter<VipGoodsListBean>()
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_VipGoodsList))
        //---设置自带的加载更多
        mAdapter.setOnLoadMoreListener(this,findViewById<RecyclerView>(R.id.rv_VipGoodsList))

        findViewById<RecyclerView>(R.id.rv_VipGoodsList).layoutManager=LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rv_VipGoodsList).addItemDecoration(RecycleViewDivider(getMContext(), LinearLayoutManager.VERTICAL,10,ContextCompat.getColor(getMContext(), R.color.app_bg)))//设置分割线

        findViewById<RecyclerView>(R.id.rv_VipGoodsList).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                //-----跳转到我们的商品详情
                var intent=Intent(this@VipSpecialListActivity,GoodsDetailActivity1:: class.java)
                // position indexes the adapter's current data, so the id sent is that of the
                // tapped row.
                intent.putExtra("GoodsDetail_Intent_GoodsId",mAdapter.data[position].id)
                this@VipSpecialListActivity.startActivity(intent)
            }

        })
    }

    /**
     * Example: after pages 1 to 3 have loaded, currentPage is 4; a pull resets it to 1 and the
     * result replaces the whole list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage=1
        refreshState = Constant.RefreshState.STATE_REFRESH
        initData()
    }

    override fun onLoadMoreRequested() {
        // Switches to append mode. refreshState stays STATE_LOADMORE until onRefresh sets it back.
        refreshState = Constant.RefreshState.STATE_LOADMORE
        initData()
    }


    private fun initData() {
        // The field is overwritten only when the extra has text, so a value already read is kept
        // otherwise.
        if (!TextUtils.isEmpty(intent.getStringExtra("specialId"))) {
            specialId = intent.getStringExtra("specialId")
        }
        // The callback gets the fetched list, or null, which is treated as a failed load.
        DataCtrlClass.VipGoodsList(this,currentPage,specialId) {
           // 刷新完成
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()

            if (it!=null){
                // In refresh mode the page replaces the list; after a load-more it is appended
                // below the rows already shown.
                if (refreshState==Constant.RefreshState.STATE_REFRESH){
                    mAdapter.setNewData(it)
                }else{//次状态为加载更多的状态
                    mAdapter.addData(it)
                }
                // An empty page stops further load-more calls and leaves currentPage where it is.
                if (it.isNotEmpty()){
                    //通知adapter
                    mAdapter.loadMoreComplete()
                    // Example: page 1 returns items, so currentPage becomes 2 and the next
                    // load-more requests page 2.
                    currentPage++
                }else{
                    //全部加载完毕
                    mAdapter.loadMoreEnd()
                }

            }else{
                mAdapter.loadMoreFail() //调用失败的方法(会自动按钮失败的布局)
            }

        }
    }
}
