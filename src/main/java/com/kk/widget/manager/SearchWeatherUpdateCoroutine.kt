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
    weatherRepository.setLastUpdateTime(System.currentTimeMillis())
    PreferenceFacade.putLong(
        weatherRepository.getLastTimeKey(),
        weatherRepository.getLastUpdateTime()!!
    )
    weatherRepository.setWeather(weatherDTO.data)
    // Coordinates are set before saveWeather so they persist with the weather; when getWeather
    // returns null, both calls are skipped.
    weatherRepository.getWeather()?.setLat(lat)
    weatherRepository.getWeather()?.setLon(lon)
    weatherRepository.saveWeather()
    callback(weatherRepository.getWeather())
}
