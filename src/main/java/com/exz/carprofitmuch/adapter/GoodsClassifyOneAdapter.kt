/*
 * Shows first-level goods categories, with one row highlighted.
 */
package com.exz.carprofitmuch.adapter

import android.support.v4.content.ContextCompat

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.GoodsClassifyOneBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * A null list starts the adapter with no rows.
 */
class GoodsClassifyOneAdapter : BaseQuickAdapter<GoodsClassifyOneBean, BaseViewHolder>(R.layout.item_goods_classify_one, null) {

    /** Index of the highlighted row; colors change when rows are next bound. */
    private var selectedIndex: Int = 0

    override fun convert(helper: BaseViewHolder, item: GoodsClassifyOneBean) {
        // indexOf searches the list on each bind and matches by equality, so of two equal items
        // only the first can be highlighted.
        val selected = selectedIndex == data.indexOf(item)
        helper.setText(R.id.yijiname, item.name)
        helper.setTextColor(R.id.yijiname, ContextCompat.getColor(mContext, if (selected) R.color.color_main_green else R.color.MaterialGrey600))
        // With selectedIndex 2, the third row gets green text on White and every other row gets
        // MaterialGrey600 text on app_bg.
        helper.setBackgroundRes(R.id.yijiname, if (selected) R.color.White else R.color.app_bg)
    }

    fun setSelect(select: Int) {
        this.selectedIndex = select
    }
}
