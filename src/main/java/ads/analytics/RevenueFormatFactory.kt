/*
 * Builds a DecimalFormat with two fixed decimals, English symbols and truncating rounding. Its one
 * shared instance serves as a lazy initializer.
 */
package ads.analytics

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class RevenueFormatFactory private constructor() : () -> DecimalFormat {

    override fun invoke(): DecimalFormat {
        val format = DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
        format.roundingMode = RoundingMode.DOWN
        return format
    }

    companion object {
        val instance = RevenueFormatFactory()
    }
}
