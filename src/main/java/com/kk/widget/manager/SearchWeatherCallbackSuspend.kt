/*
 * Reports no weather by passing null to the callback, on the caller's dispatcher.
 */
package com.kk.widget.manager

import com.kk.widget.model.WeatherBean

internal suspend fun searchWeatherCallback(callback: (WeatherBean?) -> Unit) {
    callback(null)
}
