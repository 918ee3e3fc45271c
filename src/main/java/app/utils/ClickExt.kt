package app.utils

import android.view.View

private const val DEFAULT_CLICK_INTERVAL = 500

/**
 * Click helpers on top of throttleClick: a second tap within the interval is dropped.
 */
fun View.click(block: (View) -> Unit) {
    setOnClickListener { throttleClick(DEFAULT_CLICK_INTERVAL, false, View.OnClickListener(block)) }
}

fun View.setOnSingleClickListener(block: (View) -> Unit) = click(block)

fun View.setOnSafeClickListener(interval: Int = DEFAULT_CLICK_INTERVAL, listener: View.OnClickListener) {
    setOnClickListener { throttleClick(interval, false, listener) }
}

fun View.setOnClickListener(debounceDuration: Int = DEFAULT_CLICK_INTERVAL, debounceListener: View.OnClickListener) {
    setOnSafeClickListener(debounceDuration, debounceListener)
}

fun View.setOnClickListener(interval: Int = DEFAULT_CLICK_INTERVAL, listener: (View) -> Unit) {
    setOnSafeClickListener(interval, View.OnClickListener(listener))
}

/**
 * Presses the view down and back (scale 0.9) and runs the block when the animation ends.
 */
fun View.clickWithAnim(block: (View) -> Unit) {
    click { view ->
        view.animate().cancel()
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80L).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(80L).withEndAction { block(view) }.start()
        }.start()
    }
}
