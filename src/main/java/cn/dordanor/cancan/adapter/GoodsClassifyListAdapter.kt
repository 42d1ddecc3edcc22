/*
 * Renders entries of any GoodsBean subtype as product cards in a list. convert loads the picture
 * with Glide using a cross-fade, then writes the name, description, spec, price and good-review
 * count. It also replaces the row's layout params on every bind.
 */
package cn.dordanor.cancan.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.GoodsBean

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.szw.framelibrary.imageloder.GlideApp

import kotlinx.android.synthetic.main.item_goods_shop.view.*

class GoodsClassifyListAdapter<T : GoodsBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_goods_shop, ArrayList<T>()) {

    override fun convert(helper: BaseViewHolder, item: T) {
        with(helper.itemView) {
            GlideApp.with(mContext)
                    .load(item.imgUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img)
            tv_title.text = item.name
            tv_subTitle.text = item.describe
            tv_spec.text = item.weight
            // Price and unit join into one label, so price 12 and unit 斤 give "¥ 12/斤".
            tv_price.text = "¥ " + item.price + "/" + item.unit
            // highCount is turned into text and followed by "条好评", so 8 gives "8条好评".
            tv_goodCommentCount.text = item.highCount.toString() + "条好评"
            // New params are set on each bind: full width, content height and a 5dp bottom gap
            // between cards.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = SizeUtils.dp2px(5f)
            }
        }
    }
}
