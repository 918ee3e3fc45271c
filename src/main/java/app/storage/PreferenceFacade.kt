/*
 * Gives typed getters and setters over one private SharedPreferences file, which opens on the
 * first read or write, and holds one Gson that all callers share. Writes use apply, so a later get
 * sees the value at once while the disk write happens in the background.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import base.AppContextHolder
import com.google.gson.Gson

// Typed access to the app's key-value store (one SharedPreferences file) and the shared Gson
object PreferenceFacade {

    private const val FILE_NAME = "preference_facade"

    @JvmField
    val gson: Gson = Gson()

    val instance: PreferenceFacade
        get() = this

    private val prefs: SharedPreferences by lazy {
        // AppContextHolder must hold a context by the first access, or opening the file fails.
        AppContextHolder.getInstance().context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    fun getGson(): Gson = gson

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()
}
