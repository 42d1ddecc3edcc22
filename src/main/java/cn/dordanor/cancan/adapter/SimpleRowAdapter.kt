/*
 * Renders any item type as an item_simple_row by asking the bind function for its title, subtitle
 * and value strings.
 */
package cn.dordanor.cancan.adapter

import cn.dordanor.cancan.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** One plain row (title, subtitle, value) for the simple list screens. */
class SimpleRowAdapter<T>(private val bind: (T) -> Triple<String, String, String>) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_simple_row) {

    override fun convert(helper: BaseViewHolder, item: T) {
        // The Triple's order maps to tvRowTitle, tvRowSub and tvRowValue in turn.
        val (title, sub, value) = bind(item)
        helper.setText(R.id.tvRowTitle, title)
        helper.setText(R.id.tvRowSub, sub)
        helper.setText(R.id.tvRowValue, value)
    }
}
