/*
 * Shows CartFragment in cartContainer under a toolbar titled with tab_cart.
 */
package cn.dordanor.cancan.module

import cn.dordanor.cancan.R

import com.szw.framelibrary.base.BaseActivity

/** The cart under a toolbar. */
class CartActivity : BaseActivity() {
    override fun setInflateId() = R.layout.activity_cart

    override fun initToolbar() = initBar(getString(R.string.tab_cart))

    override fun init() {
        // The fragment is added without a back-stack entry, so back leaves the activity.
        supportFragmentManager.beginTransaction().add(R.id.cartContainer, CartFragment()).commit()
    }
}
