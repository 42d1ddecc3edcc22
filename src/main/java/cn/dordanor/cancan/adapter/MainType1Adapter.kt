/*
 * Binds MainItemBean cells (image and title) in item_main_grid, sizing the image height from the
 * dp value given to the constructor.
 */
package cn.dordanor.cancan.adapter

import android.widget.ImageView

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.MainItemBean

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** Home grid cell (image + title); the subclasses differ only in image height. */
open class MainType1Adapter<T>(private val imgHeightDp: Float = 45f) : BaseQuickAdapter<MainItemBean, BaseViewHolder>(R.layout.item_main_grid, ArrayList<MainItemBean>()) {

    override fun convert(helper: BaseViewHolder, item: MainItemBean) {
        val img = helper.getView<ImageView>(R.id.img)
        // The height is set again on every bind because recycled views keep their old params; e.g.
        // 45dp at density 3 gives 135px.
        img.layoutParams.height = SizeUtils.dp2px(imgHeightDp)
        Glide.with(mContext).load(item.imgUrl).into(img)
        helper.setText(R.id.tv_title, item.title)
    }
}
