package time

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/** Converts [value] from [sourceUnit] to [targetUnit] (truncating, saturating like TimeUnit.convert). */
internal fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

/** The negative infinite duration. */
internal val Duration.Companion.NEG_INFINITE: Duration
    get() = -INFINITE
