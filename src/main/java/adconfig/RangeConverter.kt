package adconfig

import com.kk.valtara.config.AdRange
import com.kk.valtara.config.RangeConfig

/**
 * Converts a [RangeConfig] to an [AdRange], keeping only params whose key and value are non-empty.
 */
internal fun toAdRange(config: RangeConfig?): AdRange? {
    if (config == null) return null
    // A null or empty map gives null params. Entries with a null or empty key or value are
    // dropped.
    val params = config.params?.let { p ->
        if (p.isEmpty()) null
        else HashMap<String, String>(p.size).apply {
            for ((key, value) in p) {
                if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) put(key, value)
            }
        }
    }
    // Missing fields fall back to type 0, retry 3, and first and last 0.0.
    return AdRange(
        type = config.type ?: 0,
        retry = config.retry ?: 3,
        first = config.first ?: 0.0,
        last = config.last ?: 0.0,
        params = params,
    )
}
