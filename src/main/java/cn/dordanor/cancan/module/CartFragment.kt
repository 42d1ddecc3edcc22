/*
 * Shows the cart one page at a time: load asks DataCtrlClass.cartListData for a page of shops and
 * flattens each shop into its header row plus one row per goods. Resuming while visible, unhiding
 * and pull-to-refresh all reload from page 1, calling DataCtrlClass.clearCartListPassData before
 * the load, and scrolling to the end loads the next page. The loads counter ties each answer to
 * its request, so only the latest one is applied.
 */
package cn.dordanor.cancan.module

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.GoodsBean
import cn.dordanor.cancan.bean.GoodsCarBean
import cn.dordanor.cancan.config.Urls
import cn.dordanor.cancan.utils.okgo.OkDialogCallBack

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.base.MyBaseFragment
import com.szw.framelibrary.utils.net.NetEntity

import kotlinx.android.synthetic.main.fragment_cart.*

/** The cart: a row per shop followed by a row per goods of that shop. */
class CartFragment : MyBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
        /**
         * Posts the cart add with the logged-in user id, shop, first goods' id, sku and count,
         * then toasts the server's message; an empty goods list sends an empty gid.
         */
        fun addCar(context: Activity, sid: String, skuId: String, count: String, goods: ArrayList<GoodsBean>) {
            val map = hashMapOf("uid" to MyApplication.loginUserId, "sid" to sid, "gid" to (goods.firstOrNull()?.id ?: ""), "skuId" to skuId, "count" to count)
            OkGo.post<NetEntity<String>>(Urls.shopCarAdd).tag(context).params(map)
                    .execute(object : OkDialogCallBack<NetEntity<String>>(context) {
                        override fun onSuccess(response: Response<NetEntity<String>>) {
                            Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show()
                        }
                    })
        }
    }

    private val mAdapter = CartAdapter()
    // The next page to request; it advances only after a non-empty page.
    private var currentPage = 1
    // Counts the loads and reloads; an answer whose load is no longer the latest is dropped.
    private var loads = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_cart, container, false)
        return rootView
    }

    override fun initView() {
        cartRecycler.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(cartRecycler)
        mAdapter.setOnLoadMoreListener(this, cartRecycler)
        cartRefresh.setOnRefreshListener { reload() }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips the reload here, because onHiddenChanged handles its return.
        if (!isHidden) reload()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) reload()
    }

    private fun reload() {
        currentPage = 1
        // Bumping loads here makes any answer already in flight stale before the clearing call
        // ends.
        loads++
        DataCtrlClass.clearCartListPassData(activity) { load() }
    }

    // Load-more goes through the same load, so a stale next page is also dropped after a reload.
    override fun onLoadMoreRequested() = load()

    private fun load() {
        // The page is captured now, so a later change to currentPage cannot change which page this
        // answer fills.
        val page = currentPage
        val request = ++loads
        // Each answer is checked against loads; e.g. a load takes request 3, then a reload raises
        // loads to 5 (once itself, once for its own load), so request 3 is dropped.
        DataCtrlClass.cartListData(requireActivity(), page) { shops ->
            if (request != loads) return@cartListData
            // The null check covers an answer that arrives after the view is gone.
            cartRefresh?.finishRefresh()
            if (shops == null) {
                // A failed page leaves currentPage unchanged, so the next load-more retries the
                // same page.
                mAdapter.loadMoreFail()
                return@cartListData
            }
            val rows = ArrayList<GoodsCarBean>()
            for (shop in shops) {
                rows.add(shop)
                for (g in shop.goods) {
                    // Each goods row is a new GoodsCarBean of CART_TYPE_2 holding only that goods
                    // and its shop's sid; e.g. a shop with 2 goods yields 3 rows.
                    rows.add(GoodsCarBean().apply { type = GoodsCarBean.CART_TYPE_2; sid = shop.sid; goods = arrayListOf(g) })
                }
            }
            if (page == 1) mAdapter.setNewData(rows) else mAdapter.addData(rows)
            if (shops.isEmpty()) {
                // An empty page ends paging; otherwise the next request asks for the following
                // page.
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.loadMoreComplete()
                currentPage++
            }
        }
    }

    // Both row types share item_simple_row, and convert styles them by itemType.
    class CartAdapter : BaseMultiItemQuickAdapter<GoodsCarBean, BaseViewHolder>(ArrayList()) {
        init {
            addItemType(GoodsCarBean.CART_TYPE_1, R.layout.item_simple_row)
            addItemType(GoodsCarBean.CART_TYPE_2, R.layout.item_simple_row)
        }

        override fun convert(helper: BaseViewHolder, item: GoodsCarBean) {
            if (item.itemType == GoodsCarBean.CART_TYPE_1) {
                // The types are registered separately, so a goods row never reuses a header's view
                // with this background.
                helper.itemView.setBackgroundResource(R.color.app_bg)
                helper.setText(R.id.tvRowTitle, item.sname)
                helper.setText(R.id.tvRowSub, "")
                helper.setText(R.id.tvRowValue, "")
            } else {
                // Goods rows hold exactly one goods, as load builds them.
                val g = item.goods[0]
                helper.setText(R.id.tvRowTitle, g.name)
                helper.setText(R.id.tvRowSub, mContext.getString(R.string.goods_sub, g.skuName, g.count))
                helper.setText(R.id.tvRowValue, mContext.getString(R.string.CNY) + g.price)
            }
        }
    }
}
