/*
 * Runs the weather request that follows a location timeout. It takes the latest value of the
 * repository's locationFlow or, when that is null, the lat and lon stored with the cached weather.
 * It then queries the weather API, sending any cached params as JSON. A result goes to
 * searchWeatherUpdateCoroutine and any exception to searchWeatherFailureCoroutine, both on
 * Dispatchers.Main.
 */
package com.kk.widget.manager

import api.WeatherApi
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import app.storage.PreferenceFacade

internal suspend fun locationTimeoutCallback(callback: (WeatherBean?) -> Unit) {

    val repository = WeatherRepository.instance

    // Without a fresh location and without cached coordinates there is nothing to search for
    val location = repository.locationFlow.value
        ?: if (repository.weather?.lat.isNullOrEmpty() && repository.weather?.lon.isNullOrEmpty()) {
            withContext(Dispatchers.Main) { searchWeatherCallback(callback) }
            return
        } else {
            null
        }

    try {
        val lat = location?.latitude?.toString() ?: repository.weather?.lat
        val lon = location?.longitude?.toString() ?: repository.weather?.lon
        // The result is 0 when no weather is cached; otherwise isDifferentPlace receives the fresh
        // coordinates, which are null when the cached ones are in use.
        val weatherResult = if (repository.weather == null) 0 else repository.isDifferentPlace(location?.latitude, location?.longitude, repository.weather?.lat?.toDouble(), repository.weather?.lon?.toDouble())

        if (lat.isNullOrEmpty() || lon.isNullOrEmpty()) withContext(Dispatchers.Main) { callback(null) } else {
            val param = repository.weather?.params?.let { PreferenceFacade.instance.gson.toJson(it) }
            val weather = ApiClient.getInstance().create(WeatherApi::class.java)
            val weatherBean = weather.queryWeather(lat.toString(), lon.toString(), param, weatherResult)
            withContext(Dispatchers.Main) {
                searchWeatherUpdateCoroutine(weatherBean, lat, lon, callback)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { searchWeatherFailureCoroutine(callback) }
    }
}
