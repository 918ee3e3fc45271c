package settings

/**
 * Typed reads of the system properties: an unset property gives the default; a set one must parse
 * and, for numbers, lie within [minValue, maxValue], or the read throws.
 */
fun getString(key: String, defaultValue: String): String = getString(key) ?: defaultValue

fun getBoolean(key: String, defaultValue: Boolean): Boolean =
    getString(key)?.toBoolean() ?: defaultValue

fun getInt(key: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
    getLong(key, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

fun getLong(key: String, defaultValue: Long, minValue: Long = 1, maxValue: Long = Long.MAX_VALUE): Long {
    val value = getString(key) ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: error("System property '$key' has unrecognized value '$value'")
    if (parsed !in minValue..maxValue) {
        error("System property '$key' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/** Java form of [getInt] with defaults: bit 4 of [mask] takes the default min, bit 8 the max. */
fun getIntWithDefaults(key: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int, marker: Any?): Int =
    getInt(key, defaultValue, if (mask and 4 != 0) 1 else minValue, if (mask and 8 != 0) Int.MAX_VALUE else maxValue)

/** Java form of [getLong] with defaults: bit 4 of [mask] takes the default min, bit 8 the max. */
fun getLongWithDefaults(key: String, defaultValue: Long, minValue: Long, maxValue: Long, mask: Int, marker: Any?): Long =
    getLong(key, defaultValue, if (mask and 4 != 0) 1L else minValue, if (mask and 8 != 0) Long.MAX_VALUE else maxValue)
