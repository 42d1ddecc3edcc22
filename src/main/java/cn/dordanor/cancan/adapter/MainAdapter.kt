/*
 * Binds home-feed MainBean entries to one of seven row layouts chosen by view type: a banner
 * carousel, a marquee, single-picture rows and nested grids. convert first copies the item's
 * marginTop onto the row, then branches on the view type. Types 0 and 2 feed item.items to a
 * banner and a marquee, types 3 and 5 render the single item.item, and types 1, 4 and 6 build a
 * new child adapter with a 5-, 3- or 2-column GridLayoutManager. Each click handler asks
 * SZWUtils.getIntent for a target and starts an activity only when that is non-null, adding extras
 * such as "searchContent" first.
 */
package cn.dordanor.cancan.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import cn.dordanor.cancan.R
import cn.dordanor.cancan.bean.MainBean
import cn.dordanor.cancan.imageloader.BannerImageLoader
import cn.dordanor.cancan.module.login.LoginActivity
import cn.dordanor.cancan.utils.SZWUtils
import cn.dordanor.cancan.widget.MyWebActivity

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.imageloder.GlideApp
import com.youth.banner.BannerConfig
import kotlinx.android.synthetic.main.item_main_type2.view.*
import kotlinx.android.synthetic.main.item_main_type5.view.*
import kotlinx.android.synthetic.main.layout_banner.view.*

class MainAdapter<T : MainBean> : BaseMultiItemQuickAdapter<T, BaseViewHolder>(arrayListOf<T>()) {
    // Maps each view type to its layout, and convert branches on the same numbers. Types 1, 4 and
    // 6 share layout_main_recycler, whose root view convert casts to RecyclerView.
    init {
        addItemType(0, R.layout.layout_banner)
        addItemType(1, R.layout.layout_main_recycler)
        addItemType(2, R.layout.item_main_type2)
        addItemType(3, R.layout.item_main_type3)
        addItemType(4, R.layout.layout_main_recycler)
        addItemType(5, R.layout.item_main_type5)
        addItemType(6, R.layout.layout_main_recycler)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        val itemView = helper.itemView
        // The margin is reset on every bind because rows are recycled, so a reused view never
        // keeps the previous item's margin. The cast requires the parent to supply
        // MarginLayoutParams.
        val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = item.marginTop.toInt()
        itemView.layoutParams = params
        when (getItemViewType(helper.adapterPosition)) {
            0 -> {
                // The banner height follows the screen width, so the aspect ratio is fixed: a 1080
                // px wide screen with scale 0.5 gives 540 px.
                itemView.banner.layoutParams.height =
                    (ScreenUtils.getScreenWidth() * item.scale.toDouble()).toInt()
                itemView.banner.setBannerStyle(0)
                itemView.banner.setImageLoader(BannerImageLoader())
                itemView.banner.isAutoPlay(true)
                // Auto-play advances one slide every 3000 ms.
                itemView.banner.setDelayTime(3000)
                itemView.banner.setIndicatorGravity(BannerConfig.CENTER)
                itemView.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                // The listener receives the index of the tapped page, and that index is valid in
                // item.items because the same list is passed to setImages below.
                itemView.banner.setOnBannerListener {
                    // A null intent means the entry has no target, so the tap does nothing.
                    if (SZWUtils.getIntent(mContext, item.items[it]) != null) {
                        val intent = SZWUtils.getIntent(mContext, item.items[it])
                        intent?.putExtra("searchContent", item.items[it].title)
                        mContext.startActivity(intent)
                    }
                }
                // start() comes after all configuration calls so the banner runs with the loader,
                // style and delay set above.
                itemView.banner.setImages(item.items).start()
            }

            1 -> {
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
                // A fresh child adapter is created on each bind, and the click listener below is
                // attached to that new instance.
                val mAdapter = MainType1Adapter<T>()
                with(itemView as RecyclerView) {
                    this.isFocusable = false
                    this.layoutManager = GridLayoutManager(mContext, 5)
                    mAdapter.setNewData(item.items)
                    this.adapter = mAdapter
                }
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
                mAdapter.setOnItemClickListener { _, view, position ->
                    if (mAdapter.data[position].type == "4") {
                        if (MyApplication.checkUserLogin()) {
                            if (SZWUtils.getIntent(mContext, mAdapter.data[position]) != null) {
                                val intent = SZWUtils.getIntent(mContext, mAdapter.data[position])
                                // Both branches add the same four extras; the only difference is
                                // the login check.
                                intent?.putExtra("type", "0")
                                intent?.putExtra("typeid", mAdapter.data[position].type)
                                intent?.putExtra(
                                    "searchContent",
                                    mAdapter.data[position].title
                                )
                                intent?.putExtra("GoodsClassify_Intent_Id", mAdapter.data[position].id)
                                mContext.startActivity(intent)
                            }
                        } else {
                            // Category type "4" requires a logged-in user
                            val intent = Intent(mContext, LoginActivity::class.java)
                            mContext.startActivity(intent)
                        }
                    } else {
                        // Entries of any type other than "4" open without a login check, under the
                        // same null-intent rule.
                        if (SZWUtils.getIntent(mContext, mAdapter.data[position]) != null) {
                            val intent = SZWUtils.getIntent(mContext, mAdapter.data[position])
                            intent?.putExtra("type", "0")
                            intent?.putExtra("typeid", mAdapter.data[position].type)
                            intent?.putExtra(
                                "searchContent",
                                mAdapter.data[position].title
                            )
                            intent?.putExtra("GoodsClassify_Intent_Id", mAdapter.data[position].id)
                            mContext.startActivity(intent)
                        }
                    }
                }

            }

            2 -> {

                // The marquee receives the same list that the click position indexes below.
                itemView.mMarquee.startWithList(item.items)
                itemView.mMarquee.setOnItemClickListener { position, _ ->
                    if (SZWUtils.getIntent(mContext, item.items[position]) != null) {
                        val intent = SZWUtils.getIntent(mContext, item.items[position])
                        // Here the title goes under MyWebActivity.Intent_Title rather than under
                        // "searchContent" as in the other rows.
                        intent?.putExtra(MyWebActivity.Intent_Title, item.items[position].title)
                        mContext.startActivity(intent)
                    }
                }
            }

            3 -> {
                // This uses the same width-times-scale sizing as the banner, so the picture keeps
                // the ratio set by item.scale.
                itemView.pic.layoutParams.height = (ScreenUtils.getScreenWidth() * item.scale.toDouble()).toInt()

                GlideApp.with(mContext).load(item.item?.imgUrl).transition(DrawableTransitionOptions.withCrossFade()).into(itemView.pic)
                itemView.setOnClickListener {
                    if (SZWUtils.getIntent(mContext, item.item) != null) {
                        val intent = SZWUtils.getIntent(mContext, item.item)
                        // Single-picture rows send "type" as "1", whereas the category grid sends
                        // "0".
                        intent?.putExtra("type", "1")
                        intent?.putExtra("searchContent", item.item.title)
                        mContext.startActivity(intent)
                    }
                }
            }

            4 -> {
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
                val adapter = MainType4Adapter<T>()
                with(itemView as RecyclerView) {
                    this.isFocusable = false
                    this.layoutManager = GridLayoutManager(mContext, 3)
                    adapter.setNewData(item.items)
                    this.adapter = adapter
                }
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
                adapter.setOnItemClickListener { adapter, view, position ->
                    if (SZWUtils.getIntent(mContext, item.items[position]) != null) {
                        val intent = SZWUtils.getIntent(mContext, item.items[position])
                        intent?.putExtra("searchContent", item.items[position].title)
                        mContext.startActivity(intent)
                    }
                }
            }

            5 -> {

                itemView.title.text = item.item?.title
                itemView.subTitle.text = item.item?.subhead
                // The price line is the CNY string resource, a space, the price, "/" and the unit;
                // price "12" with unit "kg" gives that prefix followed by " 12/kg".
                itemView.price.text = String.format(
                    "${mContext.getString(R.string.CNY)} %s",
                    item.item?.price
                ) + "/" + item.item?.unit
                // A null or empty price hides the text with INVISIBLE rather than GONE, so the row
                // layout keeps its space.
                itemView.price.visibility = if (item.item?.price?.isNotEmpty() ?: false) View.VISIBLE else View.INVISIBLE
                GlideApp.with(mContext).load(item.item?.imgUrl).transition(DrawableTransitionOptions.withCrossFade()).into(itemView.pic)
                itemView.setOnClickListener {
                    if (SZWUtils.getIntent(mContext, item.item) != null) {
                        val intent = SZWUtils.getIntent(mContext, item.item)
                        intent?.putExtra("searchContent", item.item.title)
                        mContext.startActivity(intent)
                    }
                }
            }

            6 -> {
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
                val adapter = MainType6Adapter<T>()
                with(itemView as RecyclerView) {
                    this.isFocusable = false
                    this.layoutManager = GridLayoutManager(mContext, 2)
                    // bindToRecyclerView attaches the adapter to this list before data is set,
                    // whereas types 1 and 4 set data first and then assign the adapter.
                    adapter.bindToRecyclerView(this)
                    adapter.setNewData(item.items)
                }
                // The position indexes item.items, the same list that was given to the child
                // adapter.
                adapter.setOnItemClickListener { adapter, view, position ->
                    if (SZWUtils.getIntent(mContext, item.items[position]) != null) {
                        val intent = SZWUtils.getIntent(mContext, item.items[position])
                        intent?.putExtra("searchContent", item.items[position].title)
                        mContext.startActivity(intent)
                    }
                }
            }
        }
    }
}
