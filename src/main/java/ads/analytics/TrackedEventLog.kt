/*
 * Builds the debug message showing the event name and bundle before sending.
 */
package ads.analytics

import android.os.Bundle

internal class TrackedEventLog(
    private val eventName: String,
    private val bundle: Bundle?
) : Function0<String> {
    override fun invoke(): String {
        return "onTracker: $eventName $bundle"
    }
}
