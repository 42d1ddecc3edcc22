/*
 * Shows shop information using the activity_shop_details layout under a fixed toolbar title, and
 * the toolbar's navigation button finishes the activity.
 */
package cn.dordanor.cancan.module.goods

import android.support.v7.widget.Toolbar
import android.widget.TextView

import cn.dordanor.cancan.R

import com.szw.framelibrary.base.BaseActivity

class ShopDetailsActivity : BaseActivity() {
    override fun initToolbar() {
        this.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        this.findViewById<TextView>(R.id.mTitle).text = "店铺信息"
    }

    override fun setInflateId(): Int = R.layout.activity_shop_details

}
