/*
 * Builds the four bottom tabs and their fragments, then hands both lists to mainTabBar, which
 * shows the chosen fragment in mainContainer.
 */
package cn.dordanor.cancan.module

import android.support.v4.app.Fragment

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.TabEntity

import com.flyco.tablayout.listener.CustomTabEntity
import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_main.*

/** The tab host: home, category, cart, mine. */
class MainActivity : BaseActivity() {
    override fun setInflateId() = R.layout.activity_main

    override fun initToolbar() {}

    override fun init() {
        val tabs = ArrayList<CustomTabEntity>()
        for (title in intArrayOf(R.string.tab_home, R.string.tab_classify, R.string.tab_cart, R.string.tab_mine)) {
            tabs.add(TabEntity(getString(title), R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        }
        val fragments = arrayListOf<Fragment>(HomeFragment(), GoodsClassifyFragment1.newInstance(), CartFragment(), MineFragment.newInstance())
        mainTabBar.setTabData(tabs, this, R.id.mainContainer, fragments)
    }
}
