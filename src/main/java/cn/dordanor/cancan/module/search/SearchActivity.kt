/*
 * Searches goods. The field starts from the "searchContent" extra, and if "Intent_isShowSoft" is
 * true it takes focus with the keyboard shown. The button, the keyboard's search action and a tap
 * on a hot key all open GoodsClassifyListActivity with the text as "searchContent". Hot keys come
 * from hotSearchKey, and a null answer leaves that list empty.
 */
package cn.dordanor.cancan.module.search

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.SimpleRowAdapter
import cn.dordanor.cancan.module.goods.GoodsClassifyListActivity

import com.szw.framelibrary.base.BaseActivity

import kotlinx.android.synthetic.main.activity_search.*

/** A search field (extras "searchContent", "Intent_isShowSoft") and the hot keys; a search opens the goods list. */
class SearchActivity : BaseActivity() {
    override fun setInflateId() = R.layout.activity_search

    override fun initToolbar() {
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun init() {
        edSearch.setText(intent.getStringExtra("searchContent") ?: "")
        if (intent.getBooleanExtra("Intent_isShowSoft", false)) {
            edSearch.requestFocus()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        btSearch.setOnClickListener { search(edSearch.text.toString().trim()) }
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        edSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(edSearch.text.toString().trim())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        val adapter = SimpleRowAdapter<String> { Triple(it, "", "") }
        adapter.bindToRecyclerView(hotRecycler)
        hotRecycler.layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener { _, _, position -> search(adapter.data[position]) }
        DataCtrlClass.hotSearchKey { if (it != null) adapter.setNewData(it) }
    }

    // Typed text is trimmed first. An empty search still opens the list, with "".
    private fun search(content: String) {
        startActivity(Intent(this, GoodsClassifyListActivity::class.java).putExtra("searchContent", content))
    }
}
