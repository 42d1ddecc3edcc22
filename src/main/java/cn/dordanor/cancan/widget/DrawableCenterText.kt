/*
 * Keeps a TextView's text and its left and right drawables centred together as one block.
 */
package cn.dordanor.cancan.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** A TextView that centres its text together with its left/right compound drawables. */
class DrawableCenterText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        val drawables = compoundDrawables
        val drawablesWidth = (drawables[0]?.intrinsicWidth ?: 0) + (drawables[2]?.intrinsicWidth ?: 0)
        // Only left and right drawables count; without them the normal gravity applies.
        if (drawablesWidth > 0) {
            val start = Gravity.START or Gravity.CENTER_VERTICAL
            // Assigned only when it differs, so each draw does not set gravity again.
            if (gravity != start) gravity = start
            val body = paint.measureText(text.toString()) + drawablesWidth + compoundDrawablePadding
            // Moves the start-aligned block by half of the free width. With a width of 300, no
            // padding, text of 100, a 40 drawable and a padding of 10, the body is 150, so the
            // shift is 75.
            canvas.translate((width - paddingLeft - paddingRight - body) / 2, 0f)
        }
        super.onDraw(canvas)
    }
}
