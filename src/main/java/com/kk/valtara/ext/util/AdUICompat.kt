/*
 * Pads the content view of chosen full-screen ad activities so it sits clear of the status and
 * navigation bars. adjustForActivity filters by API level and exact class name,
 * adjustCommonAdActivity hooks an insets listener on android.R.id.content, and applyBarPadding
 * turns each insets delivery into top and bottom padding.
 */
package com.kk.valtara.ext.util

import ad.converter.AdLogger
import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class AdUICompat {

    /**
     * Matched against activity.javaClass.name, so a subclass of a listed activity does not match.
     */
    private val adClassNames = HashSet<String>()

    init {
        adClassNames.add("com.google.android.gms.ads.AdActivity")
        adClassNames.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity")
    }

    private fun applyBarPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Apply the insets as padding to the view
        val statusBarHeight = statusInsets.top
        val navigationBarHeight = navInsets.bottom

        // With both insets 0 the padding is left untouched; with a top inset of 24 and a bottom
        // inset of 48 the view gets top 24 and bottom 48, keeping its left and right padding.
        if (statusBarHeight > 0 || navigationBarHeight > 0) {
            v.updatePadding(
                top = statusBarHeight,
                bottom = navigationBarHeight
            )
        }
        return insets
    }

    /**
     * Applies the status and navigation bar insets as padding to the activity's content view.
     */
    fun adjustCommonAdActivity(activity: Activity) {
        val contentView = activity.findViewById<View>(android.R.id.content)
        if (contentView == null) {
            AdLogger.logError { "AdUICompat adjustCommonAdActivity: not find target view" }
            return
        }

        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
            applyBarPadding(v, insets)
        }
    }

    fun adjustForActivity(activity: Activity?) {
        // Only the listed ad activities are adjusted, on Android 15 and above.
        if (activity != null
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
        ) {
            val currClassName = activity.javaClass.name
            if (adClassNames.contains(currClassName)) {
                adjustCommonAdActivity(activity)
            }
        }
    }

    companion object {

    }
}
