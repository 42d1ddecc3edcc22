/*
 * Shows each second-level category as a titled row that holds its own 3-column grid of third-level
 * entries. convert builds a fresh GoodsClassifyTwoGridAdapter on every bind and hands it the
 * bean's subCate list. Taps inside the grid are handled by that inner adapter.
 */
package cn.dordanor.cancan.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.GoodsClassifyTwoBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GoodsClassifyTwoAdapter : BaseQuickAdapter<GoodsClassifyTwoBean, BaseViewHolder>(R.layout.item_goods_classify_two, null) {

    override fun convert(helper: BaseViewHolder?, item: GoodsClassifyTwoBean) {
        var itemView = helper!!.itemView
        // The title is framed by dashes, so "Fruit" becomes "-  Fruit  -".
        itemView.findViewById<TextView>(R.id.erjiname).text = String.format("-  %s  -", item.name)
        var adapter = GoodsClassifyTwoGridAdapter()
        // The grid gets three vertical columns, and its layout manager is set before the adapter
        // is attached.
        itemView.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false)
        adapter.setNewData(item.subCate)
        itemView.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

}
