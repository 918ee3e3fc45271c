/*
 * Reports an errored weather search by invoking the callback with null.
 */
package com.kk.widget.manager

import com.kk.widget.model.WeatherBean

suspend fun searchWeatherErrorCoroutine(callback: (WeatherBean?) -> Unit) {
    callback(null)
}
