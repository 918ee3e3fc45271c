package halloween.data.module

import androidx.annotation.Keep

/**
 * Whether the festival feature is on and which festival it runs for.
 */
@Keep
data class HalloweenConfig(
    val enable: Boolean,
    val festival: String?
)
