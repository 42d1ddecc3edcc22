/*
 * Base for the bottom pick lists: a title, a close button and a RecyclerView backed by mAdapter.
 * Subclasses fill mAdapter and give each row's text through label. They may colour a row green
 * through isChecked, add per-row setup in bindRow, and act on a row tap in onPick, whose default
 * does nothing.
 */
package cn.dordanor.cancan.pop

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import cn.dordanor.cancan.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import razerdp.basepopup.BasePopupWindow

/** Bottom pop listing rows of one kind; subclasses give the row text and what a tap does. */
abstract class PickListPop<T>(context: Context?, titleRes: Int) : BasePopupWindow(context) {
    /**
     * Assigned in onCreatePopupView; the init block below reads it, so onCreatePopupView must
     * already have run, during the base constructor.
     */
    protected lateinit var inflate: View
    val mAdapter: BaseQuickAdapter<T, BaseViewHolder> = object : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_pop_pick, ArrayList<T>()) {
        override fun convert(helper: BaseViewHolder, item: T) {
            helper.setText(R.id.tv_name, label(item))
            // The colour is set on every bind, checked rows in color_main_green and others in
            // text_dark, so a recycled row never keeps a stale colour.
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, if (isChecked(item)) R.color.color_main_green else R.color.text_dark))
            // Hook that runs after the text and colour are set; the default adds nothing.
            bindRow(helper)
        }
    }

    init {
        inflate.findViewById<TextView>(R.id.tv_popTitle).setText(titleRes)
        inflate.findViewById<View>(R.id.bt_close).setOnClickListener { dismiss() }
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.mRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        mAdapter.bindToRecyclerView(recyclerView)
        // The position indexes mAdapter.data, so onPick receives the item currently bound to the
        // tapped row.
        mAdapter.setOnItemClickListener { _, _, position -> onPick(mAdapter.data[position]) }
    }

    abstract fun label(item: T): String

    open fun isChecked(item: T) = false

    open fun bindRow(helper: BaseViewHolder) {}

    open fun onPick(item: T) {}

    override fun onCreatePopupView(): View {
        inflate = View.inflate(context, R.layout.pop_pick_list, null)
        return inflate
    }

    override fun initAnimaView(): View = findViewById(R.id.animationView)

    /**
     * The animationView slides up from 600 px below over 300 ms; on exit it slides 900 px down,
     * also over 300 ms.
     */
    override fun initShowAnimation(): Animation = TranslateAnimation(0f, 0f, 600f, 0f).apply { duration = 300 }

    override fun initExitAnimation(): Animation = TranslateAnimation(0f, 0f, 0f, 900f).apply { duration = 300 }

    /**
     * The whole popup view is handed over as the click-to-dismiss view.
     */
    override fun getClickToDismissView(): View = popupWindowView
}
