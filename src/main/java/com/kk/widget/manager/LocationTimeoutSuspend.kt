/*
 * Waits 8 seconds and, if timeoutFlag is still false, stops location updates, stores
 * location_lm_timeout as true and launches locationTimeoutCallback in BackgroundScopeHolder
 * without waiting for it.
 */
package com.kk.widget.manager

import android.location.LocationListener
import android.location.LocationManager
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.image.BackgroundScopeHolder
import app.storage.PreferenceFacade
import kotlin.jvm.internal.Ref

internal suspend fun locationTimeout(timeoutFlag: Ref.BooleanRef, lm: LocationManager, locationListener: LocationListener, callback: (WeatherBean?) -> Unit) {
    // Give the location manager 8 seconds before falling back to the cached data
    delay(8000)
    // If this coroutine is cancelled during the delay, none of this runs.
    if (!timeoutFlag.element) {
        lm.removeUpdates(locationListener)
        PreferenceFacade.putBoolean("location_lm_timeout", true)
        BackgroundScopeHolder.launch {
            locationTimeoutCallback(callback)
        }
    }
}
