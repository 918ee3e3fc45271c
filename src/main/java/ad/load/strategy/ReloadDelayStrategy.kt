/*
 * Load gate timed from the last reset(): once delayMillis have passed it always allows loading,
 * and before then it applies the priority rule. reset() also posts onTimeout to the main thread
 * after delayMillis. Any allowed load cancels that pending callback.
 */
package ad.load.strategy

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.kk.valtara.config.AdUnit

/**
 * 距上次 reset 未超过 delayMillis 时按优先级判断，超时后回调 onTimeout
 */
class ReloadDelayStrategy(private val delayMillis: Long) : AdLoadStrategy {
    /**
     * Starts at 0, so before the first reset the elapsed time is the whole uptime. Example: with a
     * delay of 3000 and a reset at 10000, a call at 11000 sees 1000 ms elapsed, so priorities
     * decide.
     */
    private var lastCallTime: Long = 0L
    private val handler = Handler(Looper.getMainLooper())
    private var onTimeout: (() -> Unit)? = null

    private val timeoutRunnable = Runnable {
        onTimeout?.invoke()
    }

    override fun canLoad(loadedAdUnit: AdUnit, loadingAdUnits: List<AdUnit>): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        val timeSinceLastCall = currentTime - lastCallTime

        // 时间未到，仍需判断优先级
        return (timeSinceLastCall >= delayMillis || loadingAdUnits.isEmpty()
                || loadingAdUnits.all { it.priority < loadedAdUnit.priority }
                ).also { nextLoad ->
                // 本次加载，取消超时任务
                if (nextLoad) {
                    handler.removeCallbacks(timeoutRunnable)
                }
            }
    }


    override fun reset() {
        lastCallTime = SystemClock.elapsedRealtime()
        // 取消旧的
        handler.removeCallbacks(timeoutRunnable)
        // Removing first keeps at most one timeout pending, so repeated resets restart the
        // countdown.
        handler.postDelayed(timeoutRunnable, delayMillis)
    }

    fun setOnTimeout(onTimeout: (() -> Unit)?) {
        this.onTimeout = onTimeout
    }
}
