/*
 * Wraps android.util.Log so messages are written only while isEnabled is true; the flag starts
 * false and lives in the companion, so one switch controls logging for the whole process.
 */
package app.utils

import android.util.Log

class LogUtil {

    companion object {
        private var tag = "LogUtil"
        private var debugEnabled = false

        var isEnabled: Boolean
            get() = debugEnabled
            set(value) {
                debugEnabled = value
            }
        val TAG: String
            get() = tag
        
        fun debug(tag: String, message: String) {
            if (isEnabled) {
                Log.d(tag, message)
            }
        }
        
        fun error(tag: String, throwable: Throwable) {
            if (isEnabled) {
                // throwable.message may be null; the stack trace is still logged from the
                // throwable itself.
                Log.e(tag, throwable.message, throwable)
            }
        }
        
        fun info(tag: String, message: String) {
            if (isEnabled) {
                Log.i(tag, message)
            }
        }
        
        fun logThrowable(throwable: Throwable) {
            // Logs under the fixed tag "LogUtil" since no tag is passed.
            error(TAG, throwable)
        }
        
        fun warn(tag: String, message: String) {
            if (isEnabled) {
                Log.w(tag, message)
            }
        }
    }
}
