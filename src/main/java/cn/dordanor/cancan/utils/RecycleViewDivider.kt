/*
 * Draws solid dividers for a RecyclerView. getItemOffsets reserves a heightPx gap after each item,
 * and onDraw paints that gap in the given color for each child currently attached. Any orientation
 * value other than LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package cn.dordanor.cancan.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/** A plain divider of heightPx in color, below each item (VERTICAL) or right of it (HORIZONTAL). */
class RecycleViewDivider(context: Context, private val orientation: Int, private val heightPx: Int, color: Int) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color; style = Paint.Style.FILL }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The gap goes below the item when vertical and to its right otherwise, so the last item
        // also gets one.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, heightPx)
        else outRect.set(0, 0, heightPx, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only the attached children are painted, so off-screen items cost nothing.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL)
                // The rectangle fills the reserved gap: a child with bottom 200 and a heightPx of
                // 2 gets a rectangle from y 200 to 202, as wide as the child.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + heightPx).toFloat(), paint)
            else
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + heightPx).toFloat(), child.bottom.toFloat(), paint)
        }
    }
}
