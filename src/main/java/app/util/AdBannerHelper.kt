/*
 * Hides a nullable banner container through ViewVisibility when Subscribe2 reports a subscription,
 * printing any exception instead of letting it propagate.
 */
package app.util

import android.view.ViewGroup
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.ViewVisibility

object AdBannerHelper {
fun hideAdIfSubscribed(adBannerContainer: ViewGroup?) {
    try {
        if (adBannerContainer != null && Subscribe2.isSubscribed()) {
            ViewVisibility.hide(adBannerContainer)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
}
