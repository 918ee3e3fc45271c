package com.bralerix.utils

import android.os.Handler
import android.os.Message

/**
 * Callback on ActivityThread's main handler (set by HandlerCallbackInstaller). Before the messages
 * that pause or stop an activity or run or stop a service, it empties QueuedWork's pending
 * finishers (WorkQueueCleaner), so those steps do not wait for SharedPreferences writes. It always
 * returns false, so the handler still handles every message itself.
 */
class HandlerCallback : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            PAUSE_ACTIVITY, PAUSE_ACTIVITY_FINISHING, STOP_ACTIVITY_SHOW, STOP_ACTIVITY_HIDE,
            SERVICE_ARGS, STOP_SERVICE, SLEEPING -> WorkQueueCleaner.instance.clearPendingWork("msg_${msg.what}")
        }
        return false
    }

    companion object {
        // ActivityThread.H message codes
        private const val PAUSE_ACTIVITY = 101
        private const val PAUSE_ACTIVITY_FINISHING = 102
        private const val STOP_ACTIVITY_SHOW = 103
        private const val STOP_ACTIVITY_HIDE = 104
        private const val SERVICE_ARGS = 115
        private const val STOP_SERVICE = 116
        private const val SLEEPING = 137
    }
}
