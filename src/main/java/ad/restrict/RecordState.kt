package ad.restrict

/**
 * Trigger history of one oid, read by [RestrictChecker]: every trigger counts towards the offset,
 * only a hit (an ad that was shown) counts towards the limit.
 */
class RecordState {
    var offsetCount: Int = 0
        private set
    var limitCount: Int = 0
        private set

    fun recordHit(hit: Boolean) {
        offsetCount++
        if (hit) limitCount++
    }

    override fun toString(): String {
        return "RecordState(offsetCount=$offsetCount, limitCount=$limitCount)"
    }
}
