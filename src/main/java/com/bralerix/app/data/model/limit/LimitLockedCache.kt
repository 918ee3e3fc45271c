package com.bralerix.app.data.model.limit

import androidx.annotation.Keep

/**
 * The 24-hour unlock state saved as JSON (Gson) between runs.
 */
@Keep
class LimitLockedCache {
    var mode: Int = 0

    var watchCount: Int = 0

    /** Server time (seconds) at which the watching countdown started. */
    var startCountDownTime: Long = 0

    /** Server time (seconds) at which the limit countdown started. */
    var limitStartCountDownTime: Long = 0

    var totalTime: Long = 0

    /**
     * Takes over every value of the loaded cache.
     */
    fun copyToOrigin(origin: LimitLockedCache) {
        mode = origin.mode
        watchCount = origin.watchCount
        startCountDownTime = origin.startCountDownTime
        limitStartCountDownTime = origin.limitStartCountDownTime
        totalTime = origin.totalTime
    }

    /**
     * Back to normal mode with no watches counted; totalTime stays.
     */
    fun resetState() {
        mode = 0
        watchCount = 0
        startCountDownTime = 0
        limitStartCountDownTime = 0
    }
}
