/*
 * Supplies the log message used when no FirebaseAnalytics instance exists.
 */
package ads.analytics

internal object NullAnalyticsLog : Function0<String> {
    override fun invoke(): String {
        return "onTracker: analytics is null. stop upload log event"
    }
}
