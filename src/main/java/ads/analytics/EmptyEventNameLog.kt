/*
 * Supplies the log message used when an event name is empty.
 */
package ads.analytics

internal object EmptyEventNameLog : Function0<String> {
    override fun invoke(): String {
        return "onTracker: eventName is empty. stop upload log event"
    }
}
