/*
 * Fragment versions of the activity helpers: toasts that are skipped when the fragment has no
 * activity, a guard that runs a block only while the fragment is added and at least started, and
 * an object forwarding static-style calls to these extensions.
 */
package app.utils

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

fun Fragment.showToastRes(
    @StringRes resId: Int,
    duration: Int = Toast.LENGTH_SHORT
) {
    val currentContext = activity
    // activity is null when the fragment is detached; the toast is then skipped silently instead
    // of failing.
    if (currentContext != null) {
        Toast.makeText(currentContext.applicationContext, resId, duration).show()
    }
}

fun Fragment.showToast(
    text: CharSequence,
    duration: Int = Toast.LENGTH_SHORT
) {
    val currentContext = activity
    if (currentContext != null) {
        Toast.makeText(currentContext.applicationContext, text, duration).show()
    }
}

fun Fragment.runWhenAdded(black: () -> Unit) {
    // The block runs immediately or never; if the fragment isn't added or started it is discarded.
    if (isAdded && lifecycle.currentState != Lifecycle.State.DESTROYED && lifecycle.currentState.isAtLeast(
            Lifecycle.State.STARTED
        )
    ) {
        black()
    }
}

/**
 * The same helpers in the static form some callers use: FragmentUtils.runWhenAdded(fragment) { }.
 */
object FragmentUtils {
    fun runWhenAdded(fragment: Fragment, block: () -> Unit) = fragment.runWhenAdded(block)

    /**
     * Always uses the default short duration, since this form exposes no duration parameter.
     */
    fun showToast(fragment: Fragment, text: CharSequence) = fragment.showToast(text)

    fun showToastRes(fragment: Fragment, @StringRes resId: Int) = fragment.showToastRes(resId)
}
