package com.kk.widget.receiver

import android.app.AlarmManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import app.image.ClockAlarmManager
import base.AppContextHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.deliver
import testsupport.pinSmallWidget
import testsupport.placeSmallWidget
import testsupport.servedWidget

/**
 * The served clock widget, placed, sets the next-minute alarm; when it goes off, its broadcast to the
 * manifest's WidgetReceiver redraws the widget.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetTimeTickTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun minuteAlarmRedrawsThePlacedClockWidget() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        // The clock alarm is app-wide: drop one left by an earlier test's widget.
        ClockAlarmManager.cancelAlarm(app)
        val appWidgetManager = pinSmallWidget(app, servedWidget("clock_round"))
        val widgetId = 62
        placeSmallWidget(app, appWidgetManager, widgetId)
        val first = waitForContent(appWidgetManager, widgetId, null)

        // The widget set the alarm for the next minute; it goes off.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 0..61_000)
        val tick = shadowOf(alarm.operation).savedIntent
        assertEquals("android.kk.widget.action.ACTION_TIME_TICK", tick.action)
        deliver(app, tick)

        // The widget is drawn anew.
        assertNotSame(first, waitForContent(appWidgetManager, widgetId, first))
    }

    private fun waitForContent(appWidgetManager: AppWidgetManager, widgetId: Int, old: Drawable?): Drawable? {
        var drawable: Drawable? = null
        val deadline = System.currentTimeMillis() + 20_000
        while ((drawable == null || drawable === old) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            drawable = shadowOf(appWidgetManager).getViewFor(widgetId)?.findViewById<ImageView>(R.id.iv_content)?.drawable
            Thread.sleep(50)
        }
        return drawable
    }
}
