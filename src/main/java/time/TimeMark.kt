package time

import kotlin.time.Duration

/**
 * An instant captured by a [TimeSource2]: how long ago it was, and the time between two marks of
 * the same source. Marks order by time.
 */
interface TimeMark : Comparable<TimeMark> {
    fun elapsedNow(): Duration

    operator fun minus(other: TimeMark): Duration

    override fun compareTo(other: TimeMark): Int = (this - other).compareTo(Duration.ZERO)
}
