package app.math

import kotlin.math.roundToInt

object MathUtil {
    /**
     * A percentage as a whole number from 0 to 100; a value that is not a number gives 0.
     */
    fun toPercent(value: Float): Int {
        if (value.isNaN()) return 0
        return value.roundToInt().coerceIn(0, 100)
    }
}
