/*
 * Lists one shop's goods page by page through searchGoodsShopResult, while goodsShopData fetches
 * the shop itself. The title starts blank and the head line starts hidden. Both are filled only
 * when the shop answer is non-null. Tapping the head opens ShopDetailsActivity with no extras.
 */
package cn.dordanor.cancan.module.goods

import android.content.Intent
import android.view.View

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.MainItemBean
import cn.dordanor.cancan.module.SimpleListActivity

import kotlinx.android.synthetic.main.activity_simple_list.*

/** A shop (extra "GoodsShop_Intent_ShopId") and its goods. */
class GoodsShopActivity : SimpleListActivity<MainItemBean>() {
    // A missing extra becomes "". The value is read once, on first use.
    private val shopId by lazy { intent.getStringExtra("GoodsShop_Intent_ShopId") ?: "" }

    override fun screenTitle() = ""

    override fun init() {
        super.init()
        tvHead.setOnClickListener { startActivity(Intent(this, ShopDetailsActivity::class.java)) }
        DataCtrlClass.goodsShopData(this, shopId) {
            if (it != null) {
                mTitle.text = it.name
                tvHead.visibility = View.VISIBLE
                tvHead.text = getString(R.string.shop_head, it.name, it.goodsCount)
            }
        }
    }

    // Only the page and the shop id vary; the other arguments are fixed.
    override fun load(page: Int, done: (List<MainItemBean>?) -> Unit) =
            DataCtrlClass.searchGoodsShopResult(this, page, shopId, "", "", "", "0", done)

    override fun row(item: MainItemBean) = Triple(item.title, item.subhead, getString(R.string.CNY) + item.price)
}
