/*
 * Receives location fixes, asks the weather API for the matching coordinates and hands the result
 * to the update callback on the main thread. Both callbacks do the same work. They cancel the
 * caller's pending job, set isCallback, and stop further updates. Then, on a background scope,
 * they choose coordinates, compute a place-change flag and call queryWeather. The shared Ref
 * holders are how the caller learns that a fix arrived. The location kept in
 * WeatherRepository.locationFlow links a single fix to a later empty batch.
 */
package com.kk.widget.manager

import android.location.Location
import android.location.LocationManager
import android.text.TextUtils
import android.location.LocationListener as LocationListenerCompat
import api.WeatherApi
import com.kk.widget.model.WeatherBean
import app.storage.PreferenceFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiClient
import app.image.BackgroundScopeHolder
import kotlin.jvm.internal.Ref

class WeatherLocationListener(
    private val job: Ref.ObjectRef<Job?>,
    private val isCallback: Ref.BooleanRef,
    private val locationManager: LocationManager,
    private val update: (WeatherBean?) -> Unit
) : LocationListenerCompat {
    override fun onLocationChanged(locations: List<Location>) {
        // The default batch handler forwards each location to the single-location override below,
        // so a non-empty batch is fully handled here.
        super.onLocationChanged(locations)
        if (locations.isEmpty()) {
            job.element?.cancel()
            isCallback.element = true
            // Updates are removed before the coroutine starts, so no further fix can start a
            // second query from this listener.
            locationManager.removeUpdates(this)
            val scope = BackgroundScopeHolder.instance
            scope.launch {
                val repo = WeatherRepository
                // An empty batch falls back to the last stored location
                val currentLocations: Location? = repo.locationFlow.value
                // With no stored location and no latitude or longitude in the saved weather, there
                // is nothing to query, and searchWeatherCallback is used instead.
                if (currentLocations == null && TextUtils.isEmpty(repo.weather?.lat) && TextUtils.isEmpty(
                        repo.weather?.lon
                    )
                ) {
                    withContext(Dispatchers.Main) {
                        searchWeatherCallback(update)
                    }
                    return@launch
                }
                try {
                    // lat
                    val lat = currentLocations?.latitude?.toString() ?: repo.weather?.lat
                    // lon
                    val lon = currentLocations?.longitude?.toString() ?: repo.weather?.lon
                    // diff
                    val diff = if (repo.weather == null) 0 else repo.isDifferentPlace(
                        currentLocations?.latitude,
                        currentLocations?.longitude,
                        repo.weather?.lat?.toDouble(),
                        repo.weather?.lon?.toDouble()
                    )
                    // A fresh fix always gives both values. Only the saved-weather fallback can
                    // leave them empty.
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                        withContext(Dispatchers.Main) {
                            searchWeatherErrorCoroutine(update)
                        }
                        return@launch
                    }
                    // params
                    val params =
                        repo.weather?.params?.let { PreferenceFacade.gson.toJson(it) }
                    val service = ApiClient.getInstance().create(WeatherApi::class.java)
                    // The !! cannot fail because the check above returned early on empty values.
                    // Saved params travel as their Gson JSON form, or null if none are saved.
                    val result = service.queryWeather(lat!!, lon!!, params, diff)
                    withContext(Dispatchers.Main) {
                        searchWeatherUpdateCoroutine(result, lat, lon, update)
                    }
                } catch (e: Exception) {
                    // Any exception in coordinate handling or the network call ends in the failure
                    // callback on the main thread, not in the scope.
                    withContext(Dispatchers.Main) {
                        searchWeatherFailureCoroutine(update)
                    }
                }
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        job.element?.cancel()
        isCallback.element = true
        val repo = WeatherRepository
        // The fix is stored before querying, so an empty batch arriving later can fall back to it.
        repo.locationFlow.value = location
        val scope = BackgroundScopeHolder.instance
        scope.launch {
            // locations
            val locations: Location? = location
            if (locations == null && TextUtils.isEmpty(repo.weather?.lat) && TextUtils.isEmpty(
                    repo.weather?.lon
                )
            ) {
                withContext(Dispatchers.Main) {
                    searchWeatherCallback(update)
                }
                return@launch
            }
            try {
                // lat
                val lat = locations?.latitude?.toString() ?: repo.weather?.lat
                // lon
                val lon = locations?.longitude?.toString() ?: repo.weather?.lon
                // diff
                val diff =
                    if (repo.weather == null) 0 else {
                        // The same comparison as the batch path: it passes the new fix's
                        // coordinates and the saved ones, and its result is sent to queryWeather
                        // as diff.
                        repo.isDifferentPlace(
                            locations?.latitude,
                            locations?.longitude,
                            repo.weather?.lat?.toDouble(),
                            repo.weather?.lon?.toDouble()
                        )
                    }
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                    withContext(Dispatchers.Main) {
                        searchWeatherErrorCoroutine(update)
                    }
                    return@launch
                }
                // params
                val params =
                    repo.weather?.params?.let { PreferenceFacade.gson.toJson(it) }
                val service = ApiClient.getInstance().create(WeatherApi::class.java)
                val result = service.queryWeather(lat!!, lon!!, params, diff)
                withContext(Dispatchers.Main) {
                    searchWeatherUpdateCoroutine(result, lat, lon, update)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    searchWeatherFailureCoroutine(update)
                }
            }
        }
        // Unlike the batch path, updates are removed after the coroutine is launched. The query
        // still runs because it does not depend on this listener staying registered.
        locationManager.removeUpdates(this)
    }
}
