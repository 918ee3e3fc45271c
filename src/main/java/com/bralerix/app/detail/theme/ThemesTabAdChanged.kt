/*
 * Shows a tab-change ad when the user switches theme tabs quickly, unless subscribed. initial
 * hooks this helper into an activity's lifecycle. ON_CREATE reads a time window in seconds from
 * remote config, and ON_RESUME preloads the ad. Each onTabChanged call measures the seconds since
 * the previous switch and shows the ad if that gap is within the window.
 */
package com.bralerix.app.detail.theme

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.theme.event.TabChangeEvent
import app.graphics.RemoteConfig
import com.bralerix.app.ui.subscribe.Subscribe2
import debug.DebugConfig

class ThemesTabAdChanged : LifecycleEventObserver {

    private var compatActivity: AppCompatActivity? = null

    /**
     * -1 means no tab is known yet, so without initTabPosition the first onTabChanged with a valid
     * position counts as a change.
     */
    private var currentTabPosition = -1
    private var lastShowMillis = 0L
    /**
     * The window is in whole seconds, and 0 turns the feature off for this instance.
     */
    private var showAdDuration = 0L
    private var hasOpenTabChangedAd = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    private fun onCreate() {
        if (Subscribe2.isSubscribed()) {
            hasOpenTabChangedAd = false
            return
        }
        // A missing value throws on !! and lands in the catch, and a non-numeric one parses to
        // null; both cases give 0.
        val time = RemoteConfig.getInstance().getString("tpinstall_tab_time")
        showAdDuration = try {
            time!!.toIntOrNull()?.toLong() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        hasOpenTabChangedAd = showAdDuration > 0
        if (hasOpenTabChangedAd) {
            // Starts the clock, so a switch made within the window right after creation already
            // qualifies.
            lastShowMillis = System.currentTimeMillis()
        }
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onCreate: showAdDuration = $showAdDuration")
        }
    }

    private fun onResume() {
        if (!hasOpenTabChangedAd) return
        val compatActivity = compatActivity ?: return
        TabChangeEvent.loadAd(compatActivity)
    }

    private fun onStop() {

    }

    private fun onDestroy() {
        compatActivity = null
        lastShowMillis = 0
    }

    private fun showTabChangedAd() {
        val activity = compatActivity ?: return
        // Nothing is shown while the activity is below STARTED.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        TabChangeEvent.show(activity)
    }

    fun initial(activity: AppCompatActivity) {
        compatActivity = activity
        // Adding the observer replays lifecycle events up to the current state, so calling this
        // after creation still runs onCreate.
        activity.lifecycle.addObserver(this)
    }

    fun initTabPosition(currentTabPosition: Int) {
        this.currentTabPosition = currentTabPosition
        if (DebugConfig.isDebug) {
            Log.i(TAG, "initTabPosition: currentTabPosition = ${this.currentTabPosition}")
        }
    }

    fun onTabChanged(currentTabPosition: Int) {
        if (!hasOpenTabChangedAd) return
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onTabChanged: currentTabPosition = ${this.currentTabPosition} , position = $currentTabPosition")
        }
        if (this.currentTabPosition == currentTabPosition) return
        val current = System.currentTimeMillis()
        // Integer division truncates: with a 5 s window, a 5999 ms gap gives 5 and shows the ad,
        // while 6000 ms gives 6 and does not.
        val now = (current - lastShowMillis) / 1000
        val showTabAd = now <= showAdDuration
        if (showTabAd) {
            showTabChangedAd()
        }
        this.currentTabPosition = currentTabPosition
        // The clock restarts on every real switch, whether or not the ad was shown, so the window
        // measures time between consecutive switches.
        lastShowMillis = current
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onTabChanged: time = $now , hasShowTabAd = $showTabAd")
        }
    }

    companion object {
        private const val TAG = "ThemesTabAdChanged"
    }
}
