/*
 * Reads System.nanoTime relative to a start captured when the object is initialized, so readings
 * begin near zero. Mark differences and elapsed times go through the saturating helpers in
 * TimeMathKt.
 */
package time

import kotlin.time.Duration
import kotlin.time.DurationUnit

internal object NanoTimeSource : TimeSource2 {
    private val startNanos = System.nanoTime()
    private fun elapsedNanos(): Long = System.nanoTime() - startNanos
    override fun markNow(): TimeMark = MonotonicTimeSource.MonotonicTimeMark.fromReading(readNanos())
    fun differenceNanos(minuend: Long, subtrahend: Long): Duration = differenceSaturated(minuend, subtrahend, DurationUnit.NANOSECONDS)
    fun elapsedSince(reading: Long): Duration = minusSaturated(elapsedNanos(), reading, DurationUnit.NANOSECONDS)
    fun readNanos(): Long = MonotonicTimeSource.MonotonicTimeMark.unwrapReading(elapsedNanos())
    override fun toString(): String = "TimeSource(System.nanoTime())"
}
