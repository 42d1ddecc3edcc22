/*
 * Hosts two tabs, each a fragment built from the same shop info string taken from the intent.
 * initView builds the tab entities from mTitles, creates both fragments, hands them to tl_1 to
 * swap into fl_change, and then selects the tab named by the position extra.
 */
package cn.dordanor.cancan.module.goods

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.widget.TextView

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.TabEntity

import com.flyco.tablayout.listener.CustomTabEntity
import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_goodsconfirmmian.*

class GoodsConfirmMainActivity : BaseActivity() {
    companion object {
        /**
         * Extra key for the shop info string; initView reads the same key as a literal, and a
         * missing value becomes empty.
         */
        const val goodsConfirm_Intent_shopInfo = "GoodsConfirm_Intent_shopInfo"
    }

    override fun setInflateId(): Int = R.layout.activity_goodsconfirmmian
    private val mTitles = arrayOf("平台配送", "到店自取")
    // Each tab uses the same icon for both its selected and unselected state.
    private val mIconUnselectIds = intArrayOf(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()

    override fun initToolbar() {
        this.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        this.findViewById<TextView>(R.id.mTitle).text = getString(R.string.goods_confirm_name)
    }

    override fun init() {
        super.init()
        initView()
    }

    private fun initView() {
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconUnselectIds[i], mIconUnselectIds[i]))
        }

        val shopInfo = intent.getStringExtra("GoodsConfirm_Intent_shopInfo") ?: ""
        mFragments.add(GoodsConfirmFragment1.getInstance(shopInfo))
        mFragments.add(GoodsConfirmFragment2.getInstance(shopInfo))
        tl_1.setTabData(mTabEntities, this, R.id.fl_change, mFragments)
        // Set after setTabData, so the tabs and their fragments already exist; a missing position
        // extra selects the first tab.
        tl_1.currentTab = intent.getIntExtra("position", 0)
    }

    // Request 300 is started from this activity by the pops; the fragments' own requests reach them through super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both fragments get the result, whichever tab is showing.
        if (requestCode == 300) mFragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
