package com.kk.widget

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import base.AppContextHolder
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.pinSmallWidget
import testsupport.widgetBackground

/**
 * J14: the user pins a clock widget (WidgetManager.requestPinWidget, as WidgetInstallFragment does);
 * the launcher places it, and the provider's update draws the clock into the widget's RemoteViews.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetPinTest {

    @Test
    fun pinnedClockWidgetIsDrawnByTheProvider() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val bg = widgetBackground(app, "clock_bg.png")
        val clock = Widget(key = "clock_1", type = 3, widgetLayout = 1, bgL = null, bgM = null, bgS = bg.absolutePath)

        val appWidgetManager = pinSmallWidget(app, clock)

        // The launcher places the widget: Robolectric binds a new id and calls the provider's onUpdate.
        val widgetId = shadowOf(appWidgetManager).createWidget(Widget2x2Provider::class.java, R.layout.C0)

        var drawn: ImageView? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (drawn?.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            drawn = shadowOf(appWidgetManager).getViewFor(widgetId)?.findViewById(R.id.iv_content)
            Thread.sleep(50)
        }
        // The pinned widget was stored under the new id, and its clock face was rendered into the RemoteViews.
        assertEquals(3, WidgetManager.findWidget(widgetId, WidgetSize.SMALL.ordinal)?.type)
        assertTrue(drawn?.drawable is BitmapDrawable)
    }
}
