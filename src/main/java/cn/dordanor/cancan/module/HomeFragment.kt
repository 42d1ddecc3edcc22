/*
 * Shows the home screen's blocks as one vertical list. initView binds MainAdapter to homeRecycler,
 * makes pull-to-refresh call load, and loads once at start. Each load asks DataCtrlClass.home and
 * replaces all rows with any non-null answer.
 */
package cn.dordanor.cancan.module

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.dordanor.cancan.DataCtrlClass
import cn.dordanor.cancan.R
import cn.dordanor.cancan.adapter.MainAdapter
import cn.dordanor.cancan.bean.MainBean

import com.szw.framelibrary.base.MyBaseFragment

import kotlinx.android.synthetic.main.fragment_home.*

/** The home tab: the blocks of DataCtrlClass.home through MainAdapter. */
class HomeFragment : MyBaseFragment() {
    private val mAdapter = MainAdapter<MainBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_home, container, false)
        return rootView
    }

    override fun initView() {
        homeRecycler.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(homeRecycler)
        homeRefresh.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        DataCtrlClass.home(requireActivity()) {
            // The spinner stops before the answer is checked, so it also stops on failure. The
            // safe call skips this when the synthetic lookup finds no view.
            homeRefresh?.finishRefresh()
            // A null answer keeps the rows already shown.
            if (it != null) mAdapter.setNewData(it)
        }
    }
}
