/*
 * Builds the error message for an event whose upload threw, showing its name, bundle and exception
 * message.
 */
package ads.analytics

import android.os.Bundle

internal class FailedEventLog(
    private val eventName: String,
    private val bundle: Bundle?,
    private val error: Exception
) : Function0<String> {
    override fun invoke(): String {
        return "onTracker: log event failed, eventName: $eventName, bundle: $bundle, error: ${error.message}"
    }
}
