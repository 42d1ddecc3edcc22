/*
 * Shows goods reviews, each row with an avatar, user name, star rating, text, date and an optional
 * grid of photos. convert keeps only the non-empty image strings and shows the photo grid only
 * when some remain. It feeds those photos to a new ItemCommentImageAdapter, and tapping any photo
 * opens PreviewActivity at that photo's position.
 */
package cn.dordanor.cancan.adapter

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.CommentBean
import cn.dordanor.cancan.utils.SZWUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.szw.framelibrary.view.preview.PreviewActivity

import kotlinx.android.synthetic.main.item_goods_detail_comment.view.*

public class GoodsCommentAdapter<T:CommentBean> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_goods_detail_comment, ArrayList<T>()) {

    override fun convert(helper: BaseViewHolder?, item: T) {
        helper!!.itemView.apply {
            img.setImageURI(item.header)
            // The name is shown only after passing through SZWUtils.hideMidPhone, not as stored.
            tv_userName.text = SZWUtils.hideMidPhone(item.name)
            // The score is converted to a float for the rating bar, so 4 shows four stars.
            mRatingBar.rating = item.score.toFloat()
            tv_comment_content.text = item.content
            tv_comment_time.text = item.date
            // Visibility uses the same non-null, non-empty test as the filter below, so the grid
            // is hidden exactly when imageList ends up empty.
            mRecyclerView.visibility = if (item.images != null && item.images.any { it != null && it.isNotEmpty() }) View.VISIBLE else View.GONE
            var imageList = arrayListOf<String> ()
            if (item.images != null && item.images.size > 0) {
                item.images.forEach {
                    if (it != null && it.isNotEmpty()) imageList.add(it)
                }
            }
            if (imageList.size>0) {
                // A new image adapter is bound on every convert, which replaces whatever a
                // recycled row held before.
                val adapter = ItemCommentImageAdapter()
                adapter.bindToRecyclerView(mRecyclerView)
                mRecyclerView.isFocusable = false
                mRecyclerView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                adapter.setNewData(imageList)
                adapter.setOnItemClickListener { adapter, view, i ->
                    mContext.startActivity(Intent(mContext, PreviewActivity::class.java).apply {
                        // The whole photo list and the tapped index go to the preview. The cast
                        // relies on the image adapter's data being the ArrayList that was passed
                        // to setNewData.
                        putExtra(PreviewActivity.PREVIEW_INTENT_IMAGES, adapter.data as ArrayList<String>)
                        putExtra(PreviewActivity.PREVIEW_INTENT_SHOW_NUM, true)
                        putExtra(PreviewActivity.PREVIEW_INTENT_POSITION, i)
                    })
                }
            }
        }
    }
}
