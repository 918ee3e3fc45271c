/*
 * Reports a failed weather search by invoking the callback with null.
 */
package com.kk.widget.manager

import com.kk.widget.model.WeatherBean

suspend fun searchWeatherFailureCoroutine(callback: (WeatherBean?) -> Unit) {
    callback(null)
}
