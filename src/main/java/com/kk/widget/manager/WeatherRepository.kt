package com.kk.widget.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.image.BackgroundScopeHolder
import app.storage.PreferenceFacade
import base.AppContextHolder
import com.bralerix.utils.ObjectFileUtils
import com.kk.widget.R
import com.kk.widget.model.WeatherBean
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The weather shown by the weather widgets: the last answer of the weather API (kept in the
 * "saved_objects" file "weather_bean"), the last location fix, and the location request that
 * leads to a new answer.
 */
object WeatherRepository {

    val instance: WeatherRepository get() = this

    private const val WEATHER_FILE = "weather_bean"
    private const val UPDATE_INTERVAL = 60 * 60 * 1000L

    /** The last location fix; null until one arrives. */
    val locationFlow = MutableStateFlow<Location?>(null)

    var weather: WeatherBean? = loadWeather()

    var lastUpdateTime: Long? = null

    /** Weather icon number of the API → drawable shown by day and by night. */
    val dayIconMap: Map<Int, Int> = weatherIcons()
    val nightIconMap: Map<Int, Int> = weatherIcons()

    /** The API's icon numbers 1-44, by kind: sun, cloud, fog, rain, storm, snow and ice, clear or cloudy night. */
    private fun weatherIcons(): Map<Int, Int> = HashMap<Int, Int>().apply {
        listOf(1, 2, 3, 4, 5, 30).forEach { put(it, R.drawable.widget_weather_sunny) }
        listOf(6, 7, 8, 32).forEach { put(it, R.drawable.widget_weather_cloudy) }
        put(11, R.drawable.widget_weather_fog)
        listOf(12, 13, 14, 18, 39, 40).forEach { put(it, R.drawable.widget_weather_rain) }
        listOf(15, 16, 17, 41, 42).forEach { put(it, R.drawable.widget_weather_storm) }
        listOf(19, 20, 21, 22, 23, 24, 25, 26, 29, 31, 43, 44).forEach { put(it, R.drawable.widget_weather_snow) }
        (33..38).forEach { put(it, R.drawable.widget_weather_night) }
    }

    fun getLastTimeKey(): String = "weather_last_update_time"

    private fun loadWeather(): WeatherBean? = try {
        val file = File(AppContextHolder.getAppContext().getDir("saved_objects", Context.MODE_PRIVATE), WEATHER_FILE)
        if (ObjectFileUtils.fileExists(file)) {
            PreferenceFacade.gson.fromJson(file.readText(), WeatherBean::class.java)
        } else null
    } catch (e: Exception) {
        null
    }

    fun saveWeather() {
        val bean = weather ?: return
        try {
            ObjectFileUtils.saveToFile(AppContextHolder.getAppContext(), WEATHER_FILE, PreferenceFacade.gson.toJson(bean))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** True when the last answer is older than an hour (or there is none). */
    fun checkUpdate(): Boolean {
        val last = lastUpdateTime ?: PreferenceFacade.getLong(getLastTimeKey(), 0L)
        return System.currentTimeMillis() - last > UPDATE_INTERVAL
    }

    /**
     * 1 when the new fix is more than 10 km from the coordinates of the last answer, else 0.
     */
    fun isDifferentPlace(lat: Double?, lon: Double?, lastLat: Double?, lastLon: Double?): Int {
        if (lat == null || lon == null || lastLat == null || lastLon == null) return 0
        val result = FloatArray(1)
        Location.distanceBetween(lat, lon, lastLat, lastLon, result)
        return if (result[0] > 10_000f) 1 else 0
    }

    fun isLocationEnabled(context: Context?): Boolean {
        context ?: return false
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(lm)
    }

    /**
     * Asks the location manager for a fix and then the weather API for that place; without the
     * permission or an enabled provider the last fix or the last answer's coordinates are used.
     * The callback runs on the main thread with the new weather, or null.
     */
    fun startLocation(timeZoneChanged: Boolean = false, callback: (WeatherBean?) -> Unit) {
        val context = AppContextHolder.getAppContext()
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        if (lm == null || !granted || !isLocationEnabled(context) || timeZoneChanged) {
            BackgroundScopeHolder.launch { requestLocationFromLm(callback) }
            return
        }
        val job = Ref.ObjectRef<Job?>()
        val answered = Ref.BooleanRef()
        val listener = WeatherLocationListener(job, answered, lm, callback)
        try {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        } catch (e: Exception) {
            BackgroundScopeHolder.launch { requestLocationFromLm(callback) }
            return
        }
        job.element = BackgroundScopeHolder.launch { locationTimeout(answered, lm, listener, callback) }
    }
}
