/*
 * Holds the helpers the plain screens share and the base of their paged lists. A subclass gives a
 * title and a page loader, plus either row texts or its own adapter. init wires load-more and
 * pull-to-refresh, then starts a refresh. A refresh sets the page back to 1. Page 1 replaces the
 * rows and later pages append to them, and only the newest request's answer is applied.
 */
package cn.dordanor.cancan.module

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.SimpleRowAdapter
import cn.dordanor.cancan.utils.RecycleViewDivider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_simple_list.*

/** Toolbar title and back for the plain screens. */
fun Activity.initBar(title: String) {
    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    findViewById<TextView>(R.id.mTitle).text = title
}

/** Sets a form field's hint and input type, or hides it when hint is 0. */
fun EditText.field(hint: Int, type: Int = InputType.TYPE_CLASS_TEXT) {
    // A hint of 0 means the field is not used on this screen, and GONE also removes the space it
    // takes.
    if (hint == 0) {
        visibility = View.GONE
    } else {
        setHint(hint)
        inputType = type
    }
}

const val INPUT_PWD = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

/** A toolbar, an optional head line and a paged list that refreshes on pull. */
abstract class SimpleListActivity<T> : BaseActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    lateinit var mAdapter: BaseQuickAdapter<T, BaseViewHolder>
    private var currentPage = 1
    // Counts the loads; an answer whose load is no longer the latest is dropped.
    private var loads = 0

    abstract fun screenTitle(): String

    /** Loads one page; done gets null on failure. */
    abstract fun load(page: Int, done: (List<T>?) -> Unit)

    /**
     * This is passed to SimpleRowAdapter as the bound reference ::row, so a subclass's override is
     * what the rows show. The default gives three blank texts.
     */
    open fun row(item: T) = Triple("", "", "")

    open fun makeAdapter(): BaseQuickAdapter<T, BaseViewHolder> = SimpleRowAdapter(::row)

    override fun setInflateId(): Int = R.layout.activity_simple_list

    override fun initToolbar() = initBar(screenTitle())

    override fun init() {
        // mAdapter is assigned only here, so a subclass that overrides init must call super.init
        // before touching the adapter.
        mAdapter = makeAdapter()
        mAdapter.bindToRecyclerView(mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.app_bg)))
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.autoRefresh()
    }

    fun showRight(text: Int, click: () -> Unit) {
        tvRight.visibility = View.VISIBLE
        tvRight.setText(text)
        tvRight.setOnClickListener { click() }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 1
        loadPage()
    }

    override fun onLoadMoreRequested() = loadPage()

    private fun loadPage() {
        val page = currentPage
        // Example: a load-more starts as request 2, then a refresh starts as request 3. When
        // request 2 answers late, it sees 2 != 3 and is dropped.
        val request = ++loads
        load(page) {
            if (request != loads) return@load
            refreshLayout?.finishRefresh()
            // On failure currentPage stays the same, so the next load-more asks for the same page
            // again.
            if (it == null) {
                mAdapter.loadMoreFail()
                return@load
            }
            if (page == 1) mAdapter.setNewData(it) else mAdapter.addData(it)
            // An empty page ends load-more without moving the page. A page with rows advances it:
            // after page 1 has rows, the next load-more asks for page 2.
            if (it.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.loadMoreComplete()
                currentPage++
            }
        }
    }
}
