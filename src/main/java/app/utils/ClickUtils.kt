package app.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import com.tallatro.util.R

fun View.setClickListener(
    interval: Int? = ClickUtils.defaultClickInterval(),
    useDecorView: Boolean? = true,
    listener: View.OnClickListener? = null
) {
    // A null listener leaves any existing click listener in place.
    if (listener == null) return
    setOnClickListener {
        throttleClick(
            interval ?: ClickUtils.defaultClickInterval(),
            useDecorView ?: true,
            listener
        )
    }
}

// Drops clicks that come sooner than delayMillis after the last accepted one;
// the last click time is kept as a tag on the activity's decor view or on this view
fun View.throttleClick(delayMillis: Int, isDecorView: Boolean, listener: View.OnClickListener) {
    // With the decor view, all throttled views in one activity share one last-click time.
    val target = if (isDecorView) findActivity(this)?.window?.decorView ?: this else this
    // No tag yet counts as 0, so the first click passes.
    val lastClickTime = target.getTag(R.id.throttleTimeTag) as? Long ?: 0L
    
    // With delayMillis 500 and the last accepted click at 1000, a click at 1400 is dropped and one
    // at 1500 runs.
    if (SystemClock.uptimeMillis() - lastClickTime >= delayMillis) {
        target.setTag(R.id.throttleTimeTag, SystemClock.uptimeMillis())
        listener.onClick(this)
    }
}

private fun findActivity(view: View): Activity? {
    var context: Context? = view.context
    // Walks the ContextWrapper chain, since a view's context may wrap the activity.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

// Entry for callers that pass the view: ClickUtils.setClickListener(view, 500) { ... }
object ClickUtils {
    private const val DEFAULT_CLICK_INTERVAL = 500

    @JvmStatic
    fun defaultClickInterval(): Int = DEFAULT_CLICK_INTERVAL

    @JvmStatic
    @JvmOverloads
    fun setClickListener(view: View, interval: Int = DEFAULT_CLICK_INTERVAL, doOnClick: (View) -> Unit) {
        view.setClickListener(interval, true) { doOnClick(it) }
    }
}

/**
 * A click listener that drops clicks coming sooner than [delayMillis] after the last accepted one
 * on this view.
 */
fun <T : View> T.clickWithTrigger(delayMillis: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        throttleClick(delayMillis.toInt(), false) {
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

/**
 * Click listener that drops repeated clicks coming within the default interval, counted across the
 * activity like setClickListener.
 */
fun View.doOnDebounceClick(block: (View) -> Unit) {
    setClickListener(ClickUtils.defaultClickInterval(), true) { block(it) }
}

/**
 * Click listener with the default throttle interval, counted on this view.
 */
fun View.throttleClick(block: (View) -> Unit) {
    setClickListener(ClickUtils.defaultClickInterval(), false) { block(it) }
}
