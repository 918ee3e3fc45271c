package com.kk.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.provider.Settings
import android.graphics.drawable.BitmapDrawable
import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bralerix.app.detail.widget.set.WidgetInstallFragment
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.ui.widget.detail.WidgetContentActivity
import com.bralerix.app.ui.widget.home.WidgetHomeFragment
import com.bralerix.app.ui.widget.list.WidgetListFragment
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget4x4Provider
import com.kk.widget.receiver.WidgetReceiver
import com.google.android.gms.ads.StandInAdLog
import androidx.recyclerview.widget.RecyclerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration
import testsupport.ContentServerRule
import testsupport.launchApp
import testsupport.placeSmallWidget
import testsupport.placeWidget
import testsupport.waitFor
import testsupport.tapOnScreen
import testsupport.waitForValue

/**
 * The app started from the launcher, its themes tab, the widget tab's list (from the content server); the
 * user opens the first widget (a clock), taps apply and, in the size sheet, Save; once exact alarms are allowed,
 * Save pins the small widget, and the launcher places it: the widget draws the served clock.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetPinTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun widgetSavedFromItsPageIsPlacedAndDrawn() {
        val app: Application = RuntimeEnvironment.getApplication()
        val appWidgetManager = AppWidgetManager.getInstance(app)
        shadowOf(appWidgetManager).setRequestPinAppWidgetSupported(true)
        val content = openWidget(0)

        // A free widget offers apply; a tap on it opens the size sheet on the small size.
        val apply = waitForValue { content.findViewById<View>(R.id.btnApply).takeIf { it.isShown } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps within the debounce interval are dropped
        assertTrue("the tap on Apply reaches it", tapOnScreen(apply))
        val sheet = waitForValue { content.supportFragmentManager.fragments.firstOrNull { it is WidgetInstallFragment }?.view }
        val save = sheet.findViewById<View>(R.id.tvSave)
        assertTrue(save.isShown)
        // A clock needs exact alarms: the first Save sends the user to grant them, the second pins the widget.
        save.performClick()
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(content).nextStartedActivity.action)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The launcher places the pinned widget; it is kept under its id and drawn: the served clock over its
        // background, as the square small widget (WidgetTimeTickTest follows its redrawing).
        val widgetId = 60
        placeSmallWidget(app, appWidgetManager, widgetId)
        assertEquals("clock_round", WidgetManager.findWidget(widgetId, WidgetSize.SMALL.ordinal)!!.key)
        val drawn = waitForValue {
            (shadowOf(appWidgetManager).getViewFor(widgetId)?.findViewById<ImageView>(R.id.iv_content)?.drawable as? BitmapDrawable)?.bitmap
        }
        assertTrue(drawn.width > 0 && drawn.width == drawn.height) // the small widget is square
    }

    /**
     * The served week calendar is locked: its page offers Unlock, not apply, until the unpaid user has watched its
     * rewarded ad. Then, in the size sheet, the user swipes the previews to the large one and taps Add to home
     * screen (inside the window): the large widget is pinned, and the launcher places it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's width, where the small and medium previews show whole beside the large
    fun lockedWidgetUnlockedByItsAdIsPinnedAtTheSizeSwipedTo() {
        val app: Application = RuntimeEnvironment.getApplication()
        val appWidgetManager = AppWidgetManager.getInstance(app)
        shadowOf(appWidgetManager).setRequestPinAppWidgetSupported(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val content = openWidget(1)
        val unlock = waitForValue { content.findViewById<View>(R.id.btnUnlock).takeIf { it.isShown } }
        val apply = content.findViewById<View>(R.id.btnApply)
        assertFalse(apply.isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps within the debounce interval are dropped
        StandInAdLog.clear()
        assertTrue(tapOnScreen(unlock))
        waitFor { StandInAdLog.events().any { it.startsWith("rewarded dismiss") } }
        assertTrue(StandInAdLog.events().contains("rewarded show admob-rewarded"))
        waitFor { apply.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("the tap on Apply reaches it", tapOnScreen(apply))

        val sheet = waitForValue { content.supportFragmentManager.fragments.firstOrNull { it is WidgetInstallFragment }?.view }
        val sizes = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        // The user drags the previews leftwards until the large one (after the spacer, small, medium) sits in the middle.
        val label = sheet.findViewById<TextView>(R.id.sizeTV)
        repeat(3) {
            if (label.text != app.getString(R.string.widget_large)) {
                val large = sizes.findViewHolderForAdapterPosition(3)?.itemView
                swipe(sizes, large?.let { (it.left + it.right) / 2 - sizes.width / 2 } ?: sizes.width)
            }
        }
        assertTrue("the tap on Add to home screen reaches it", tapOnScreen(sheet.findViewById(R.id.tvSave)))

        // The pin request names the large size (its callback carries it), and the launcher places the large widget.
        val callback = PendingIntent.getBroadcast(
            app, 0, Intent(app, WidgetReceiver::class.java).setAction("android.kk.widget.action.APPWIDGET_CREATE"),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        assertEquals(WidgetSize.LARGE.ordinal, shadowOf(callback).savedIntent.getIntExtra("widgetSize", -1))
        val widgetId = 61
        placeWidget(app, appWidgetManager, widgetId, Widget4x4Provider::class.java)
        assertEquals("calendar_week", WidgetManager.findWidget(widgetId, WidgetSize.LARGE.ordinal)?.key)
    }

    /** On a dense screen, the clock page's small preview writes the time 8dp tall, as its size table asks. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun clockPreviewTextIsSizedForTheScreen() {
        val content = openWidget(0)
        val sizes = content.findViewById<RecyclerView>(R.id.recyclerView)
        val small = waitForValue {
            sizes.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<ViewGroup>(R.id.elementContainer)
                ?.takeIf { it.childCount > 0 }
        }
        val time = small.findViewById<TextView>(R.id.tvTime)
        assertEquals(8 * content.resources.displayMetrics.density, time.textSize, 0.5f)
    }

    /** The app started from the launcher, the themes tab's widget list, and the page of its widget at [position]. */
    private fun openWidget(position: Int): WidgetContentActivity {
        val main = launchApp()
        main.findViewById<View>(R.id.naviThemes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val themes = main.supportFragmentManager.fragments.single { it is HomeThemeFragment } as HomeThemeFragment
        themes.binding.tabLayout.getTabAt(3)!!.view.performClick() // Widgets
        val list = waitForValue {
            themes.childFragmentManager.fragments.firstOrNull { it is WidgetHomeFragment }?.childFragmentManager?.fragments
                ?.firstOrNull { it is WidgetListFragment && it.isResumed } as WidgetListFragment?
        }.binding.recyclerView
        waitForValue { list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.width > 0 && it.height > 0 } }.performClick()
        val page = waitForValue { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == WidgetContentActivity::class.java.name } }
        return Robolectric.buildActivity(WidgetContentActivity::class.java, page).setup().get()
    }

    /** A finger's slow drag across [list] by [dx] px (the content moves left for dx > 0), held still, then lifted. */
    private fun swipe(list: View, dx: Int) {
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f + dx / 2f
        val y = at[1] + list.height / 2f
        val t = SystemClock.uptimeMillis()
        val root = list.rootView
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..40) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, MotionEvent.ACTION_MOVE, x - dx * minOf(i, 30) / 30f, y, 0))
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 41 * 16L, MotionEvent.ACTION_UP, x - dx, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the snap to the nearest preview
    }
}
