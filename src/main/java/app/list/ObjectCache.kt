/*
 * Holds arbitrary values by string key in a thread-safe map so one part of the app can hand an
 * object to another. Getters consume the entry by default, so a value put once is read once unless
 * consume = false is passed. TrackSpec values live under one fixed key and are handed out as new
 * TrackSpec instances filled from the stored one.
 */
package app.list

import com.bralerix.app.track.TrackSpec
import java.util.concurrent.ConcurrentHashMap
import app.tracking.TrackSpecUtils

object ObjectCache {

    private val cache = ConcurrentHashMap<String, Any>()

    // Returns the cached value, removing it from the cache when consume is true
    fun <T> take(key: String, consume: Boolean): T? {
        val data: T? = cache[key] as T?;
        if (consume) {
            cache.remove(key)
        }
        return data
    }

    fun <T> getList(key: String, defValue: List<T> = emptyList(), consume: Boolean = true): List<T> {
        // A missing key or a stored value that is not a List yields defValue, and the entry is
        // still removed when consume is true.
        return take<Any>(key, consume).let {
            if (it is List<*>) {
                it as List<T>
            } else defValue
        }
    }

    fun <T> getOrDefault(key: String, defValue: T? = null, consume: Boolean = true): T? {
        return take(key, consume) ?: defValue
    }

    fun getString(key: String, defValue: String = "", consume: Boolean = true): String {
        return take(key, consume) ?: defValue
    }

    // Takes the stored spec out of the cache and returns a copy of it
    fun getTrackSpec(): TrackSpec? {
        // consume defaults to true here, so after one call the spec is gone and later calls return
        // null until setTrackSpec runs again.
        return getOrDefault<TrackSpec?>("track_spec", null)
            ?.let { spec ->
                return TrackSpec().also {
                    TrackSpecUtils.copyFrom(it, spec)
                }
            }
    }

    fun getTrackSpecOrNew(): TrackSpec {
        return getTrackSpec() ?: TrackSpec()
    }

    fun put(key: String, value: Any): ObjectCache {
        cache[key] = value
        // Returning the cache lets several puts be chained.
        return this
    }

    fun setTrackSpec(spec: TrackSpec) {
        put("track_spec", spec)
    }

    fun remove(key: String) {
        cache.remove(key)
    }
}
