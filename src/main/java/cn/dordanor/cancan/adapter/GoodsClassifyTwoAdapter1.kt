/*
 * Lists second-level category names, showing the selected one in the main green and the rest in
 * grey. The selection is an index held in selectedIndex and set through setSelect. convert
 * compares it with each item's position in data.
 */
package cn.dordanor.cancan.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.GoodsClassifyTwoBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GoodsClassifyTwoAdapter1 : BaseQuickAdapter<GoodsClassifyTwoBean, BaseViewHolder>(R.layout.item_goods_classify_two1, null) {

    /**
     * Starts at 0, so the first row is highlighted before setSelect is ever called.
     */
    private var selectedIndex: Int = 0
    override fun convert(helper: BaseViewHolder?, item: GoodsClassifyTwoBean) {

        var itemView = helper!!.itemView

        //设置分类名称
        itemView.findViewById<TextView>(R.id.erjiname).text = item.name
        // 选中项高亮，其余为默认字体颜色
        if (selectedIndex == data.indexOf(item)) {
            itemView.findViewById<TextView>(R.id.erjiname).setTextColor(ContextCompat.getColor(mContext, R.color.color_main_green))
        } else {
            itemView.findViewById<TextView>(R.id.erjiname).setTextColor(ContextCompat.getColor(mContext, R.color.MaterialGrey600))
        }
    }

    /**
     * Only stores the index. Rows change colour only when they are bound again, so the list must
     * be refreshed after this call.
     */
    fun setSelect(select: Int) {
        this.selectedIndex = select
    }
}
