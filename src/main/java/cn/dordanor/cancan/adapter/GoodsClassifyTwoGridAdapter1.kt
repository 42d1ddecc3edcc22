/*
 * Uses the same grid cell layout and sizing as GoodsClassifyTwoGridAdapter, but binds
 * GoodsTypeListBean.Data entries. A tap on the image opens GoodsDetailActivity1 for that entry's
 * id instead of starting a category search.
 */
package cn.dordanor.cancan.adapter

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.GoodsTypeListBean
import cn.dordanor.cancan.module.goods.GoodsDetailActivity1

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class GoodsClassifyTwoGridAdapter1 : BaseQuickAdapter<GoodsTypeListBean.Data, BaseViewHolder>(R.layout.item_goods_classify_two_grid, null) {

    override fun convert(helper: BaseViewHolder?, item: GoodsTypeListBean.Data) {
        var itemView = helper!!.itemView
        // As in the category grid, the cast needs the image's parent to be a LinearLayout.
        var linearParams: LinearLayout.LayoutParams =
                itemView.findViewById<SimpleDraweeView>(R.id.sanjiimage).layoutParams as LinearLayout.LayoutParams

        // The height rule matches the category grid exactly, so cells in both grids are equally
        // tall: (screen width - 150dp) / 3.
        linearParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(150f)) / 3
        itemView.findViewById<SimpleDraweeView>(R.id.sanjiimage).layoutParams = linearParams

        itemView.findViewById<SimpleDraweeView>(R.id.sanjiimage).setImageURI(item.imgUrl)
        itemView.findViewById<TextView>(R.id.sanjiname).text = item.name
        itemView.findViewById<SimpleDraweeView>(R.id.sanjiimage).setOnClickListener {
            // The entry's id is sent under the "GoodsDetail_Intent_GoodsId" key.
            mContext.startActivity(Intent(mContext, GoodsDetailActivity1::class.java).apply {
                putExtra("GoodsDetail_Intent_GoodsId",item.id)
            })
        }
    }

}
