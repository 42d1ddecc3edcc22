// Stand-in for Anko 0.10 (sdk + commons): the layout DSL calls the app uses.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

fun Context.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    _LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        init()
    }

fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView {
    val view = TextView((this as ViewGroup).context).apply(init)
    // Layout params given here replace any that init set; Anko instead adds the view with
    // addView(view), keeping them.
    addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    return view
}

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)
