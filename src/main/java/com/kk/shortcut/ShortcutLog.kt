/*
 * Wraps android.util.Log behind a fixed switch. While DEBUG is false, every method returns without
 * logging, so messages from the shortcut code are dropped.
 */
package com.kk.shortcut

import android.util.Log

class ShortcutLog {

    companion object {
        private const val TAG = "ShortcutX"

        // 日志开关
        private val DEBUG = false

        /**
         * Logs under the caller's tag, not TAG; tr may be null.
         */
        fun error(tag: String, msg: String, tr: Throwable?) {
            if (DEBUG) {
                Log.e(tag, msg, tr)
            }
        }

        fun error(tag: String, msg: String) {
            if (DEBUG) {
                Log.e(tag, msg)
            }
        }

        fun debug(tag: String, msg: String) {
            if (DEBUG) {
                Log.d(tag, msg)
            }
        }

        fun warn(tag: String, msg: String) {
            if (DEBUG) {
                Log.w(tag, msg)
            }
        }
    }

}
