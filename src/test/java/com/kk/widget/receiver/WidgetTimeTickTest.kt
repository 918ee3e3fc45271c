package com.kk.widget.receiver

import android.app.AlarmManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import app.image.ClockAlarmManager
import base.AppContextHolder
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * J14: a placed clock widget sets the next-minute alarm; when it goes off, its broadcast to the
 * manifest's WidgetReceiver redraws the widget.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetTimeTickTest {

    @Test
    fun minuteAlarmRedrawsThePlacedClockWidget() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        // The clock alarm is app-wide: drop one left by an earlier test's widget.
        ClockAlarmManager.cancelAlarm(app)
        val bg = File(app.cacheDir, "tick_bg.png")
        bg.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val clock = Widget(key = "clock_2", type = 3, widgetLayout = 2, bgL = null, bgM = null, bgS = bg.absolutePath)
        val appWidgetManager = AppWidgetManager.getInstance(app)
        shadowOf(appWidgetManager).setRequestPinAppWidgetSupported(true)
        assertTrue(WidgetManager.requestPinWidget(app, WidgetSize.SMALL, clock))
        val provider = ComponentName(app, Widget2x2Provider::class.java)
        val widgetId = 62
        shadowOf(appWidgetManager).bindAppWidgetId(widgetId, provider)
        deliver(
            app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        )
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

    /** As Android delivers to a manifest-declared receiver: the one the package manager resolves, a new instance. */
    private fun deliver(app: Application, intent: Intent) {
        val receiver = app.packageManager.queryBroadcastReceivers(intent, 0).single().activityInfo
        (Class.forName(receiver.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, intent)
    }
}
