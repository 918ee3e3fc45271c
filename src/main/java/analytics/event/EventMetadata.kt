/*
 * Carries an event's session id, timestamp and optional extra string pairs.
 */
package analytics.event

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String> = mapOf(),
)
