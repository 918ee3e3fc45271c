/*
 * Saturating subtraction of Long time readings into Duration, treating Long.MAX_VALUE and
 * Long.MIN_VALUE readings as positive and negative infinity.
 */
package time

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@PublishedApi
internal fun minusSaturated(minuend: Long, subtrahend: Long, unit: DurationUnit): Duration {
    // subtrahend is Long.MAX_VALUE or Long.MIN_VALUE, i.e. an infinite reading
    return if ((subtrahend - 1L or 1L) == Long.MAX_VALUE) {
        infiniteOf(subtrahend).unaryMinus()
    } else minusSlow(minuend, subtrahend, unit)
}

private fun minusSlow(minuend: Long, subtrahend: Long, unit2: DurationUnit): Duration {
    val difference = minuend - subtrahend
    // Overflow happened when minuend and difference differ in sign while difference and subtrahend
    // agree; e.g. Long.MAX_VALUE - (-1) wraps to Long.MIN_VALUE and is caught here.
    val differenceOverflows = ((minuend xor difference) and (difference xor subtrahend).inv()) < 0L
    return if (!differenceOverflows) difference.toDuration(unit2)
    else if (unit2 < DurationUnit.MILLISECONDS) {
        // split into whole milliseconds and a remainder so that neither part overflows
        val k = convertDurationUnit(1L, DurationUnit.MILLISECONDS, unit2)
        val minuendWhole = minuend / k
        val minuendRemainderNs = minuend % k
        val subtrahendWhole = subtrahend / k
        val subtrahendRemainderNs = subtrahend % k
        (minuendWhole - subtrahendWhole).toDuration(DurationUnit.MILLISECONDS) + (minuendRemainderNs - subtrahendRemainderNs).toDuration(unit2)
    } else infiniteOf(difference).unaryMinus()
}

@PublishedApi
internal fun differenceSaturated(minuend: Long, subtrahend: Long, unit: DurationUnit): Duration {
    return if ((subtrahend - 1L or 1L) == Long.MAX_VALUE) {
        // Two equal infinite readings give ZERO rather than an infinite result.
        if (minuend == subtrahend) Duration.ZERO
        else infiniteOf(subtrahend).unaryMinus()
    } else if ((minuend - 1L or 1L) == Long.MAX_VALUE) infiniteOf(minuend)
    else minusSlow(minuend, subtrahend, unit)
}

private fun infiniteOf(l: Long): Duration {
    return if (l < 0L) Duration.NEG_INFINITE
    else Duration.INFINITE
}
