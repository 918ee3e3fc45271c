package com.bralerix.galvedex

import app.tracking.TrackReporter
import com.bralerix.app.track.TrackSpec

/**
 * Sends fixed galvedex event and action names to TrackReporter.
 */
object GalvedexTracker {
    /**
     * appluck入口 点击
     */
    fun trackEnter(trackSpec: TrackSpec) {
        TrackReporter.instance.report("galvedex_enter", "click", trackSpec)
    }

    /**
     * appluck奖励
     */
    fun trackReward(trackSpec: TrackSpec) {
        TrackReporter.instance.report("galvedex_reward", "finish", trackSpec)
    }
}
