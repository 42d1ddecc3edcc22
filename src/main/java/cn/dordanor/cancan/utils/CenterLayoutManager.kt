/*
 * Smooth scrolls a LinearLayoutManager list so that the target item ends up centred rather than
 * just brought into view.
 */
package cn.dordanor.cancan.utils

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView

/** Smooth-scrolls the target item to the middle of the list. */
class CenterLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Returns the box centre minus the view centre, ignoring snapPreference: with the box
            // at 0..1000 and the view at 800..900, the result is 500 - 850 = -350, which moves the
            // view back to the middle.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
