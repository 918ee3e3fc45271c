/*
 * Records the current time in WeatherRepository and in preferences, stores any non-null result
 * with the requested coordinates, then passes the data, possibly null, to the callback.
 */
package com.kk.widget.manager

import com.kika.network.bean.Result
import com.kk.widget.model.WeatherBean
import app.storage.PreferenceFacade

suspend fun searchWeatherUpdateCoroutine(
    weatherDTO: Result<WeatherBean>,
    lat: String,
    lon: String,
    callback: (WeatherBean?) -> Unit
) {
    val weatherRepository = WeatherRepository
    // The timestamp is written before the null check, so it changes even when the result carries
    // no data.
    weatherRepository.lastUpdateTime = System.currentTimeMillis()
    PreferenceFacade.putLong(
        weatherRepository.getLastTimeKey(),
        weatherRepository.lastUpdateTime!!
    )
    val data = weatherDTO.data
    if (data != null) {
        weatherRepository.weather = data
        weatherRepository.weather?.lat = lat
        weatherRepository.weather?.lon = lon
        weatherRepository.saveWeather()
    }
    callback(data)
}
