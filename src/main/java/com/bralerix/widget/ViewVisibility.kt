package com.bralerix.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Visibility switches for views, callable from Java as ViewVisibility.show(view) and from Kotlin
 * as view.show(). hide and gone remove the view from the layout; invisible keeps its space.
 */
object ViewVisibility {
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View?) = show(view)

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View?) = hide(view)

    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    /** Keeps the view's space but hides it until its content is ready and show is called. */
    @JvmStatic
    fun prepare(view: View?) = invisible(view)

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        if (visible) show(view) else hide(view)
    }
}

fun View.show() = ViewVisibility.show(this)

fun View.visible() = ViewVisibility.show(this)

fun View.hide() = ViewVisibility.hide(this)

fun View.gone() = ViewVisibility.hide(this)

fun View.invisible() = ViewVisibility.invisible(this)

fun View.appear() = ViewVisibility.show(this)

fun View.setVisible(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.visibleIf(condition: Boolean) = ViewVisibility.setVisible(this, condition)

/** Visible when [visible], otherwise invisible, so the layout around it does not move. */
fun View.setVisibleKeepSpace(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.showAdView() = ViewVisibility.show(this)

fun View.hideAdView() = ViewVisibility.hide(this)

/** Hides the image view and drops its drawable. */
fun ImageView.hideImage() {
    setImageDrawable(null)
    hide()
}

/** Hides the text view and clears its text. */
fun TextView.hideText() {
    text = ""
    hide()
}
