/*
 * Keeps revenue values as strings in the private preferences file "ad_pack_preferences", with an
 * in-memory map in front of it. Reads check the map first and fill it from preferences on a miss.
 * Writes update the map, then preferences. The preferences handle opens on the first call that
 * passes a non-null Context. Until then, reads return the default and writes only reach the map.
 */
package ad.converter

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Single responsibility:
 *  - read/write keys: "<oid>_revenue" or a given key
 *  - null prefs always fall back to the default value
 */
class RevenueStore {
    private var prefs: SharedPreferences? = null
    /**
     * An entry counts as present even if it does not parse as a Double, so such a key returns the
     * default without reading preferences again.
     */
    private val cache = mutableMapOf<String, String>()

    companion object

    fun getRevenue(key: String, defaultValue: Double, context: Context?): Double {
        if (cache.containsKey(key)) {
            cache[key]?.toDoubleOrNull()?.let { return it }
            return defaultValue
        }
        val prefs = prefsFor(context) ?: return defaultValue
        // A missing key returns defaultValue.toString(), and that text is then cached, so later
        // calls get this first default even if they pass a different one.
        val stored = prefs.getString(key, defaultValue.toString()) ?: return defaultValue
        cachePut(key, stored)
        return stored.toDoubleOrNull() ?: defaultValue
    }

    fun saveRevenue(key: String, value: Double, context: Context?) {
        cachePut(key, value.toString())
        prefsFor(context)?.edit { putString(key, value.toString()) }
    }

    private fun revenueKey(oid: String): String = "${oid}_revenue"
    fun getOidRevenue(oid: String, context: Context?, default: Double): Double {
        val key = revenueKey(oid)
        if (cache.containsKey(key)) {
            cache[key]?.toDoubleOrNull()?.let { return it }
            return default
        }
        val prefs = prefsFor(context) ?: return default
        val stored = prefs.getString(key, "") ?: return default
        // A missing key is cached as the default text, so a later call with another default still
        // gets this one: default 0.0 first, then default 5.0 returns 0.0.
        if (stored.isEmpty()) {
            // 还未记录
            cachePut(key, default.toString())
            return default
        }
        cachePut(key, stored)
        return stored.toDoubleOrNull() ?: default
    }

    fun saveOidRevenue(oid: String, revenue: Double, context: Context?) {
        val key = revenueKey(oid)
        val stringVal = revenue.toString()
        cachePut(key, stringVal)
        prefsFor(context)?.edit { putString(key, stringVal) }
    }

    /**
     * Lazy prefs retrieval
     */
    private fun prefsFor(context: Context?): SharedPreferences? {
        initPrefs(context)
        return prefs
    }

    fun initPrefs(context: Context?) {
        // Once set, prefs is never replaced, so a later call with another Context is ignored.
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences("ad_pack_preferences", Context.MODE_PRIVATE)
        }
    }

    /**
     * Write to the in-memory cache
     */
    private fun cachePut(key: String, value: String) {
        cache[key] = value
    }
}
