/*
 * Routes log output to android.util.Log, gated by the enabled flag. The Kotlin methods take
 * lambdas, so message strings are built only while logging is on. The @JvmStatic methods serve
 * Java callers with their own tags, cut to 23 characters. logError, logTaggedError and
 * logThrowable write even when logging is disabled.
 */
package app.image

import android.util.Log

object Logger2 {

    // Logger state
    @JvmField
    var enabled = false
    /**
     * Default tag used by info, warn, error, debug, log(message) and logThrowable.
     */
    private var tag: String = "Wdg"

    /**
     * buildMessage is not invoked while logging is disabled, so building the message costs nothing
     * then.
     */
    fun info(buildMessage: () -> String) {
        if (enabled) {
            Log.i(tag, buildMessage())
        }
    }

    fun warn(buildMessage: () -> String) {
        if (enabled) {
            Log.w(tag, buildMessage())
        }
    }

    fun error(buildMessage: () -> String) {
        if (enabled) {
            Log.e(tag, buildMessage())
        }
    }

    fun debug(buildMessage: () -> String) {
        if (enabled) {
            Log.d(tag, buildMessage())
        }
    }

    /** Kotlin callers that reach the logger as Logger2.instance. */
    val instance: Logger2
        get() = this

    /**
     * Short aliases for info and warn.
     */
    fun i(buildMessage: () -> String) = info(buildMessage)

    fun w(buildMessage: () -> String) = warn(buildMessage)

    /** A message built only when verbose logging is on (see logLazyVerbose). */
    fun interface LogMessage {
        fun message(): String
    }

    // Tagged logging for the Java callers: errors are always logged, the rest only while enabled

    /** Log tags are limited to 23 characters. */
    @JvmStatic
    fun truncateTag(tag: String): String = if (tag.length > 23) tag.substring(0, 23) else tag

    /**
     * The tag argument is ignored; both checks return enabled.
     */
    @JvmStatic
    fun isLoggable(tag: String): Boolean = enabled

    @JvmStatic
    fun isVerboseLoggable(tag: String): Boolean = enabled

    /** Logs under the default tag. */
    @JvmStatic
    fun log(message: String?) = log(tag, message)

    @JvmStatic
    fun log(tag: String, message: String?) {
        if (enabled) {
            // A null message is logged as the text "null" via toString().
            Log.d(truncateTag(tag), message.toString())
        }
    }

    @JvmStatic
    fun logInfo(tag: String, message: String?) {
        if (enabled) {
            Log.i(truncateTag(tag), message.toString())
        }
    }

    @JvmStatic
    fun logLazyVerbose(tag: String, message: LogMessage) {
        if (enabled) {
            Log.v(truncateTag(tag), message.message())
        }
    }

    /**
     * Writes whether or not logging is enabled.
     */
    @JvmStatic
    fun logError(tag: String, message: String?) {
        Log.e(truncateTag(tag), message.toString())
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        // Uses the fixed tag "Logger2", not the tag field. A null throwable message is logged as
        // "null" together with the stack trace.
        Log.e("Logger2", throwable.message.toString(), throwable)
    }

    @JvmStatic
    fun logErrorIfLoggable(tag: String, message: String?, throwable: Throwable?) {
        if (enabled) {
            Log.e(truncateTag(tag), message.toString(), throwable)
        }
    }

    @JvmStatic
    fun logTaggedError(tag: String, throwable: Throwable?) {
        Log.e(truncateTag(tag), throwable?.message.toString(), throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable?) {
        Log.e(tag, throwable?.message.toString(), throwable)
    }
}
