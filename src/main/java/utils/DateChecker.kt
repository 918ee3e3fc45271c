/*
 * Two dates count as the same day when year and day of year match in the default time zone,
 * whatever their times.
 */
package utils

import java.util.Calendar
import java.util.Date

/** Calendar-day comparisons in the device's time zone. */
object DateChecker {
    @JvmStatic
    fun isSameDay(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
