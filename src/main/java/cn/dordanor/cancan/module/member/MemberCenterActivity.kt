/*
 * Builds a membership page: the user's avatar and masked phone, membership status with a buy or
 * renew button, a two-column grid of special categories, and a paged list of member goods. init
 * wires the views up in sequence, and onResume reloads only the membership status, so returning
 * from another screen updates the button and status text. Pull-to-refresh and load-more share
 * currentPage and refreshState, and iniData1 reads both when the goods response arrives to decide
 * whether to replace or append rows.
 */
package cn.dordanor.cancan.module.member

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.dordanor.cancan.Constant
import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.VipGoodsListAdapter
import cn.dordanor.cancan.adapter.VipSpecialListAdapter
import cn.dordanor.cancan.bean.CommentTagBean
import cn.dordanor.cancan.bean.VipGoodsListBean
import cn.dordanor.cancan.bean.VipSpecialListBean
import cn.dordanor.cancan.module.goods.GoodsDetailActivity1
import cn.dordanor.cancan.utils.RecycleViewDivider
import cn.dordanor.cancan.utils.SZWUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_membercenter.*

class MemberCenterActivity : BaseActivity()  , OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun initToolbar() {
        mTitle.text = "会员中心"
    }

    override fun onResume() {
        super.onResume()

        initData()
    }

    // initRecycler must run before iniData1, because the goods callback uses the lateinit mAdapter
    // and would throw if the adapter were not yet assigned.
    override fun init() {
        getUserInfo()
        initData()
        initTagRecycler()
        initRecycler()
        initEvent()
        initView()
        iniData1()
    }

    private fun initView(){
        click_more.setOnClickListener {
            startActivity(Intent(this,VipSpecialListActivity::class.java))
        }

        click_buy.setOnClickListener {
            startActivity(Intent(this,OpenMemberActivity::class.java))
        }
    }

     // The view is filled only when a user comes back; if the avatar fails to load, Glide shows
     // R.drawable.touxiang instead.
     private fun getUserInfo() {
        DataCtrlClass.getUserInfo(this) { user ->
            if (user!=null){
                Glide.with(this)
                    .load(user.header)
                    .apply(RequestOptions().error(R.drawable.touxiang))
                    .into(img_head)

                tvUserPhone.text = SZWUtils.hideMidPhone(user.phone)
            }

        }
    }

    private val tagList : ArrayList<CommentTagBean> = ArrayList()
    private lateinit var mTagAdapter: VipSpecialListAdapter<VipSpecialListBean>

    private fun initTagRecycler() {
        mTagAdapter = VipSpecialListAdapter()
        mTagAdapter.bindToRecyclerView(mTagRecycler)
        mTagRecycler.layoutManager = GridLayoutManager(this,2) //网格布局 两列展示
        SZWUtils.setRefreshAndHeaderCtrl(this, header, refreshLayout)


        // Tapping a grid cell opens the special list filtered by that item's id under "specialId",
        // while click_more opens the same screen with no id.
        mTagRecycler.addOnItemTouchListener(object : OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
               startActivity(Intent(this@MemberCenterActivity,VipSpecialListActivity::class.java).putExtra("specialId",mTagAdapter.data[position].id))
            }

        })
        // A null result leaves the grid empty, and a list replaces any earlier data through
        // setNewData.
        DataCtrlClass.VipSpecialList(this){
            if (it!=null){
                mTagAdapter.setNewData(it)
            }
        }
    }


    // isVip and isContinue are compared as the string "1". A member sees the expiry date, plus a
    // renew button only when isContinue is "1". Anyone else sees the buy prompt, and tv_level is
    // hidden.
    private fun initData() {

        DataCtrlClass.VipInfo {

            if (it!=null){

                if (it.isVip == "1"){

                    tv_state.text =  it.expireDate+ "到期"
                    if (it.isContinue=="1"){
                        click_buy.text = "续费"
                        click_buy.visibility = View.VISIBLE
                    }else{
                        click_buy.visibility = View.GONE
                    }

                }else{
                    tv_state.text = "您还未开通会员"
                    click_buy.text = "立即购买"
                    tv_level.visibility = View.GONE
                }

            }
        }
    }

    private fun initEvent() {
        toolbar.setNavigationOnClickListener {
            finish()
        }

    }



    private fun initRecycler() {
        mAdapter = VipGoodsListAdapter()
        mAdapter.bindToRecyclerView(rv_VipGoodsList)
        mAdapter.setOnLoadMoreListener(this, rv_VipGoodsList)
        rv_VipGoodsList.layoutManager = LinearLayoutManager(this)
        rv_VipGoodsList.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext,R.color.app_bg)))
        // The tapped row's id is passed to the goods detail screen under
        // "GoodsDetail_Intent_GoodsId".
        rv_VipGoodsList.addOnItemTouchListener(object : OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                var intent = Intent(this@MemberCenterActivity, GoodsDetailActivity1::class.java)
                intent.putExtra("GoodsDetail_Intent_GoodsId",mAdapter.data[position].id)
                startActivity(intent)
            }

        })

    }



    private var position_select = 0
    private var refreshState = Constant.RefreshState.STATE_REFRESH
    // Starts at 1, is reset to 1 on refresh, and advances only in iniData1 after a page that has
    // rows.
    private var currentPage = 1
    private var type = ""
    private lateinit var mAdapter: VipGoodsListAdapter<VipGoodsListBean>

    // Resetting the page and state before loading makes the response replace the whole list rather
    // than being appended.
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 1
        refreshState = Constant.RefreshState.STATE_REFRESH
        iniData1()
    }


    // currentPage is not changed here, so this asks for the page iniData1 last advanced to. After
    // a failed load, it requests the same page again.
    override fun onLoadMoreRequested() {
        refreshState = Constant.RefreshState.STATE_LOADMORE
        iniData1()

    }

    private fun iniData1() {
        // Refresh passes STATE_REFRESH and currentPage 1, so the first page replaces the list;
        // load-more passes STATE_LOADMORE and appends. The page number only advances after a non-empty result,
        // so after page 1 succeeds the next load-more asks for page 2.
        DataCtrlClass.VipGoodsList(this, currentPage, "") {
            // Called for every response, including load-more and failures, so the pull header
            // always stops spinning.
            refreshLayout?.finishRefresh()
            if (it != null) {
                if (refreshState == Constant.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    mAdapter.addData(it)
                }
                // An empty page ends load-more through loadMoreEnd and keeps currentPage where it
                // is. For example, if page 3 comes back empty, currentPage stays 3.
                if (it.isNotEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            }else{
                // A null result is treated as failure, so the adapter shows its retry footer and
                // the page number is not advanced.
                mAdapter.loadMoreFail()
            }
        }

    }

    // Supplies the layout whose views the synthetic properties such as rv_VipGoodsList and
    // click_buy refer to.
    override fun setInflateId(): Int {
        return R.layout.activity_membercenter
    }
}
