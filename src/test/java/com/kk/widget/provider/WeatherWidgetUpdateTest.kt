package com.kk.widget.provider

import android.Manifest
import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.ImageView
import app.storage.PreferenceFacade
import base.AppContextHolder
import com.google.gson.reflect.TypeToken
import com.kika.network.bean.Result
import com.kk.widget.manager.WeatherRepository
import com.kk.widget.manager.searchWeatherUpdateCoroutine
import com.kk.widget.model.WeatherBean
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import testsupport.ContentServerRule
import testsupport.pinSmallWidget
import testsupport.placeSmallWidget
import testsupport.servedWidget

/**
 * The served weather widget, pinned, is placed by the launcher, which sends the provider its
 * APPWIDGET_UPDATE; the widget asks for the device's location, fetches that place's weather from
 * the server and draws it.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherWidgetUpdateTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun weatherWidgetShowsTheTemperatureOfTheDevicesLocation() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val appWidgetManager = pinSmallWidget(app, servedWidget("weather_now"))

        // The launcher binds a new id to the 2x2 provider, broadcasts the update to it and sends the pin callback.
        val widgetId = 61
        placeSmallWidget(app, appWidgetManager, widgetId)

        // The device is in Lisbon; the network provider reports its fix.
        val lisbon = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 38.7
            longitude = -9.1
            time = System.currentTimeMillis()
        }
        var drawn: ImageView? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (drawn?.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(lm).simulateLocation(lisbon)
            drawn = shadowOf(appWidgetManager).getViewFor(widgetId)?.findViewById(R.id.iv_content)
            Thread.sleep(50)
        }
        // The weather drawn is the server's for Lisbon (19 °C now, not Berlin's 6 °C), kept for the given place.
        val shown = WeatherRepository.weather!!
        assertEquals("Portugal", shown.countryName)
        assertEquals(19, shown.hour!![0].temperature!!.Value)
        assertEquals("38.7", shown.lat)
        assertTrue(drawn?.drawable is BitmapDrawable)
    }

    /** The server answers a refresh with its error envelope, which carries no weather: the kept weather stays. */
    @Test
    fun weatherAnswerWithoutDataKeepsTheKeptWeather() = runBlocking {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val before = WeatherRepository.weather
        val lisbon = WeatherBean("Portugal", null, null, "38.7", "-9.1", null)
        WeatherRepository.weather = lisbon
        try {
            val noData: Result<WeatherBean> = PreferenceFacade.gson.fromJson(
                "{\"code\":500,\"message\":\"busy\"}", object : TypeToken<Result<WeatherBean>>() {}.type)
            var reported: WeatherBean? = lisbon
            searchWeatherUpdateCoroutine(noData, "38.7", "-9.1") { reported = it }
            assertSame(lisbon, WeatherRepository.weather)
            assertNull(reported)
        } finally {
            WeatherRepository.weather = before
        }
    }
}
