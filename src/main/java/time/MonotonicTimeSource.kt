/*
 * Time source whose marks wrap a Long reading from NanoTimeSource, counted in nanoseconds since
 * that object was initialized. Each mark operation goes through companion helpers that pass the
 * stored reading on to NanoTimeSource, where differences and elapsed times saturate instead of
 * overflowing.
 */
package time

import kotlin.time.Duration

object MonotonicTimeSource : TimeSource2 {
    override fun markNow(): TimeMark = MonotonicTimeMark.fromReading(readNanos())
    fun readNanos(): Long = NanoTimeSource.readNanos()
    override fun toString(): String = NanoTimeSource.toString()
    /**
     * The private constructor means marks come only from fromReading, and equality and hashing use
     * the reading alone.
     */
    internal class MonotonicTimeMark private constructor(val reading: Long) : TimeMark {
        companion object {
            fun fromReading(reading: Long): MonotonicTimeMark = MonotonicTimeMark(reading)

            fun unwrapReading(reading: Long): Long = reading

            fun elapsedSince(reading: Long): Duration = NanoTimeSource.elapsedSince(reading)

            fun readingEquals(reading: Long, other: Any?): Boolean = other is MonotonicTimeMark && reading == other.reading

            fun readingHash(reading: Long): Int = reading.hashCode()

            fun differenceNanos(reading: Long, other: Long): Duration = NanoTimeSource.differenceNanos(reading, other)

            /**
             * Only two MonotonicTimeMarks can be subtracted; a mark of any other type throws
             * IllegalArgumentException.
             */
            fun differenceTo(reading: Long, other: TimeMark): Duration = if (other is MonotonicTimeMark) differenceNanos(reading, other.reading)
            else throw IllegalArgumentException("Subtracting or comparing time marks from different time sources is not possible: ${readingToString(reading)} and $other")

            fun readingToString(reading: Long): String = "ValueTimeMark(reading=$reading)"
        }
        // Measured against the same start as the stored reading, so both sides share one origin.
        override fun elapsedNow(): Duration = elapsedSince(reading)

        override fun compareTo(other: TimeMark): Int = super.compareTo(other)

        override operator fun minus(other: TimeMark): Duration = differenceTo(reading, other)

        override fun equals(other: Any?): Boolean = readingEquals(reading, other)

        override fun hashCode(): Int = readingHash(reading)

        override fun toString(): String = readingToString(reading)
    }
}
