/*
 * Shows a bottom-sliding popup that lists offline shops near the last known location and hands the
 * chosen shop back through listener. Opening the popup calls iniData, which requests the list with
 * the coordinates stored in Constant and fills mAdapter. Tapping a row passes that row's bean to
 * listener and dismisses, while an empty result passes null. The refresh and load-more callbacks
 * share refreshState, which decides whether a response replaces the list.
 */
package cn.dordanor.cancan.pop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import cn.dordanor.cancan.Constant
import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.StoresManagerAdapter
import cn.dordanor.cancan.bean.LocationBean
import cn.dordanor.cancan.bean.OfflineShopListBean
import cn.dordanor.cancan.module.goods.AddressAddOrUpdateActivity
import cn.dordanor.cancan.utils.RecycleViewDivider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import razerdp.basepopup.BasePopupWindow

/**
 * listener receives the tapped shop, or null when the fetched list is empty; closing with bt_close
 * does not call it.
 */
class StoresManagerPop(context: Context,val listener:(OfflineShopListBean?)->Unit) : BasePopupWindow(context), View.OnClickListener,
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private var refreshState: Int = Constant.RefreshState.STATE_REFRESH
    private var currentPage: Int = 1
    private lateinit var inflate: View
    var mAdapter: StoresManagerAdapter<OfflineShopListBean> = StoresManagerAdapter<OfflineShopListBean>()
    private var longitude = ""
    private var latitude = ""


    /**
     * Runs after the BasePopupWindow constructor, and inflate must already have been set by
     * onCreatePopupView by then, or the first lateinit read throws.
     */
    init {
        inflate.findViewById<ImageView>(R.id.bt_close).setOnClickListener(this)
        inflate.findViewById<TextView>(R.id.bt_submit).setOnClickListener(this)
        mAdapter.bindToRecyclerView(inflate.findViewById(R.id.mRecyclerView))
        // Scrolling to the end of this RecyclerView triggers onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, inflate.findViewById(R.id.mRecyclerView))
        inflate.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(getContext())
        inflate.findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(getContext(), R.color.White)))
        inflate.findViewById<RecyclerView>(R.id.mRecyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes mAdapter.data directly, and listener sees the bean before the
                // popup closes.
                listener.invoke(mAdapter.data[position])
                mAdapter.notifyDataSetChanged()
                dismiss()
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            }
        })
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        // The list is requested again each time the popup is shown, after the base class has
        // started showing the window.
        iniData()
    }


    private fun iniData() {
        Log.e("地址", Constant.LOCATION_LONGITUDE + "|" + Constant.LOCATION_LATITUDE)
        // context is cast to Activity, so the popup must be built with an Activity context or this
        // cast throws.
        DataCtrlClass.OfflineShopList((context as Activity),
                Constant.LOCATION_LONGITUDE, Constant.LOCATION_LATITUDE) {
            // A response is applied only while refreshState is STATE_REFRESH. After a load-more sets it to STATE_LOADMORE,
            // responses leave the list unchanged until onRefresh resets it.
            if (it != null && refreshState == Constant.RefreshState.STATE_REFRESH) {
                // An empty list still reaches setNewData below, so the popup shows no rows while
                // listener learns there is no shop.
                if (it.isEmpty()) {
                    listener.invoke(null)
                }
                mAdapter.setNewData(it)
                // Marks loading as finished with no further pages, since the request carries no
                // page number.
                mAdapter.loadMoreEnd()
            }
        }
    }


    /**
     * 刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 1
        refreshState = Constant.RefreshState.STATE_REFRESH
        iniData()
    }

    /**
     * 更多
     */
    override fun onLoadMoreRequested() {
        refreshState = Constant.RefreshState.STATE_LOADMORE
        iniData()
    }

    override fun getClickToDismissView(): View {
        return getPopupWindowView()
    }

    override fun onCreatePopupView(): View? {
        inflate = View.inflate(context, R.layout.pop_stores_manager, null)
        return inflate
    }

    override fun initAnimaView(): View {
        return findViewById(R.id.animationView)
    }

    override fun initShowAnimation(): Animation {
        // Slides in from 600 px below its resting place to 0 over 300 ms.
        val translateAnimation = TranslateAnimation(0f, 0f, 600f, 0f)
        translateAnimation.duration = 300
        return translateAnimation
    }

    override fun initExitAnimation(): Animation {
        // Leaves by sliding 900 px down, further than the 600 px entry distance, over the same 300
        // ms.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, 900F)
        translateAnimation.duration = 300
        return translateAnimation
    }

    override fun onClick(v: View?) {
        when (v) {
            // Views are matched by identity against fresh findViewById lookups, so only the exact
            // close and submit views take these branches.
            inflate.findViewById<ImageView>(R.id.bt_close) -> {
                dismiss()
            }
            inflate.findViewById<TextView>(R.id.bt_submit) -> {
                (context as Activity).startActivityForResult(Intent(context, AddressAddOrUpdateActivity::class.java)
                        .putExtra(AddressAddOrUpdateActivity.intent_AddressType, "can_default"), 300)
            }
        }
    }

    /* 定位信息 */
    @Subscribe(tags = [Tag("Receiver_Location")], thread = EventThread.MAIN_THREAD)
    fun location(entity: LocationBean) {
        // Receives beans posted on the main thread under the Receiver_Location tag, such as those
        // from MyLocationReceiver.
        this.latitude = entity.latitude
        this.longitude = entity.longitude
    }
}
