/*
 * Draws each comment tag as a chip whose text and background colors follow its state.
 */
package cn.dordanor.cancan.adapter

import android.support.v4.content.ContextCompat

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.CommentTagBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommentTagAdapter<T : CommentTagBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_comment_tag, ArrayList<T>()) {

    override fun convert(helper: BaseViewHolder, item: T) {
        // Only the exact string "1" counts as selected; any other state, an empty one included,
        // gets dark text on the app background.
        val selected = item.state == "1"
        helper.setText(R.id.tvTag, item.name)
        helper.setTextColor(R.id.tvTag, ContextCompat.getColor(mContext, if (selected) R.color.White else R.color.text_dark))
        helper.setBackgroundRes(R.id.tvTag, if (selected) R.color.color_main_green else R.color.app_bg)
    }
}
