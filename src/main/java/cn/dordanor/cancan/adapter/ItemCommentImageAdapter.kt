/*
 * Loads each string, taken as an image url or path, into the img view of an item_comment_image
 * cell with Glide.
 */
package cn.dordanor.cancan.adapter

import android.widget.ImageView

import cn.dordanor.cancan.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ItemCommentImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_image, ArrayList<String>()) {

    override fun convert(helper: BaseViewHolder, item: String) {
        Glide.with(mContext).load(item).into(helper.getView<ImageView>(R.id.img))
    }
}
