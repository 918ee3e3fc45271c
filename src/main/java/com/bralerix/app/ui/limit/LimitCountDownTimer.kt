/*
 * Counts down to a lock's end, formats the remaining time as HH:MM:SS and pushes it to each
 * registered listener that is not marked done. The last formatted text stays in textBuilder, so a
 * listener added mid-countdown receives it at once. When time runs out, every listener not marked
 * done receives onFinished. The shared timer in LimitUnlockManager is then cancelled only if every
 * listener, done or not, still reports being locked for this lockId.
 */
package com.bralerix.app.ui.limit

import android.os.CountDownTimer

class LimitCountDownTimer(
    private val lockId: Int,
    private var millisInFuture: Long,
    private var countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    interface TickListener {
        fun onTimeUpdated(time: String)
        fun onFinished()

        /**
         * 是否仍然被当前ID所锁定
         *
         * 只有当所有监听器都返回true时, 才取消CountDownTimer
         */
        fun isLockedFor(lockId: Int): Boolean
    }

    abstract class BaseTickListener : TickListener {
        var isDone = false
    }

    /**
     * Hours wrap at 24 and each field is zero-padded; e.g. 3725000 ms gives 3725 s, so second 5,
     * minute 2, hour 1, producing "01:02:05".
     */
    private fun formatTime(millis: Long): String {
        textBuilder.clear()
        var time = millis / 1000
        val second: Long = time % 60 //秒
        time /= 60
        val minute: Long = time % 60 //分
        val hour: Long = time / 60 % 24
        if (hour > 0) {
            textBuilder.append(if (hour > 9) hour.toString() + ":" else "0$hour:")
        } else {
            textBuilder.append("00:")
        }
        if (minute > 9) {
            textBuilder.append("$minute:")
        } else if (minute > 0) {
            textBuilder.append("0$minute:")
        } else {
            textBuilder.append("00:")
        }
        if (second > 9) {
            textBuilder.append(second)
        } else if (second > 0) {
            textBuilder.append("0$second")
        } else {
            textBuilder.append("00")
        }
        return textBuilder.toString()
    }

    private val textBuilder: StringBuilder = StringBuilder()

    private val listeners = ArrayList<BaseTickListener>()

    fun addListener(listener: BaseTickListener?) {
        if (listener == null || listeners.contains(listener)) return
        if (textBuilder.isNotEmpty()) {
            listener.onTimeUpdated(textBuilder.toString())
        }
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun removeListener(listener: BaseTickListener) {
        listeners.remove(listener)
    }

    override fun onFinish() {
        listeners.forEach {
            if (it.isDone) return@forEach
            it.onFinished()
        }

        // 只有所有监听器都返回true的时候才cancelTimer()
        var notBeenLocked = 1 > 0
        // Once a listener answers false, the flag stays false and later listeners are not asked;
        // with no listeners the flag stays true and the timer is cancelled.
        for (l in listeners) {
            if (notBeenLocked && l.isLockedFor(lockId))
                notBeenLocked = true
            else
                notBeenLocked = false
        }
        if (notBeenLocked)
            LimitUnlockManager.cancelTimer()
    }

    override fun onTick(millisUntilFinished: Long) {
        listeners.forEach {
            if (it.isDone) return@forEach
            it.onTimeUpdated(formatTime(millisUntilFinished))
        }
    }
}
