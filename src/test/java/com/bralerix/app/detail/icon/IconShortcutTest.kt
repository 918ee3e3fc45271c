package com.bralerix.app.detail.icon

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.AppListManager
import com.bralerix.app.detail.icon.diy.DiyIconDetailActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.ui.icon.IconListFragment
import com.google.android.gms.ads.StandInAdLog
import com.kk.shortcut.ShortcutProxyActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.itemAt
import testsupport.nextScreen
import testsupport.launchApp
import testsupport.tapOnScreen
import testsupport.waitFor
import testsupport.waitForAds
import testsupport.waitForValue
import android.widget.TextView

/**
 * On the themes tab's Icon page the user opens an icon pack and taps "install" on an icon drawn
 * for an installed app (the pack and its icon images come from the content server stand-in); the app
 * pins a shortcut, and the shortcut (through ShortcutProxyActivity) opens that app. The locked pack Pastel's
 * "Unlock 2 icons" opens its unlock screen, whose Unlock plays the rewarded ad; back on the pack, its icons install.
 */
@RunWith(RobolectricTestRunner::class)
class IconShortcutTest {

    @get:Rule
    val server = ContentServerRule()

    private val dialer = ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity")

    @After
    fun tearDown() {
        // The icon part's list of installed apps is kept for ten minutes, past this test's application.
        AppListManager::class.java.getDeclaredField("lastLoadTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @Test
    fun installingAnIconPinsAShortcutThatOpensTheApp_aLockedPackUnlocksByTheRewardedAd() {
        val app = RuntimeEnvironment.getApplication()
        // Android names the process after the package unless the manifest names another; the
        // shortcut's view intent carries it.
        if (app.applicationInfo.processName == null) app.applicationInfo.processName = app.packageName
        // The phone app, which the catalog's first icon is drawn for, is installed.
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(dialer)
        pm.addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true)

        val main = launchApp()
        val packs = openIconPacks(main)
        itemAt(packs, 0).findViewById<View>(R.id.content).performClick()
        val activity = Robolectric.buildActivity(IconsDetailActivity::class.java, nextScreen(main, IconsDetailActivity::class.java))
            .setup().get()

        val install = waitForValue { installButton(activity.findViewById(R.id.iconsRV)) } as TextView
        assertEquals(app.getString(R.string.install), install.text.toString())
        install.performClick()
        waitForValue { shortcuts.pinnedShortcuts.firstOrNull() }

        val shortcut = shortcuts.pinnedShortcuts.single()
        assertEquals(dialer.packageName, shortcut.intent.getStringExtra("packageName"))
        // The launcher opens the shortcut's intent; the proxy launches the chosen app.
        Robolectric.buildActivity(ShortcutProxyActivity::class.java, shortcut.intent).create()
        assertEquals(dialer, shadowOf(app).nextStartedActivity.component)

        (0 until packs.adapter!!.itemCount).map { itemAt(packs, it) }
            .first { row -> ArrayList<View>().also { row.findViewsWithText(it, "Pastel", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            .findViewById<View>(R.id.content).performClick()
        val pastel = Robolectric.buildActivity(IconsDetailActivity::class.java, nextScreen(main, IconsDetailActivity::class.java)).setup()
        val batch = pastel.get().findViewById<TextView>(R.id.batchUnlockTV)
        waitFor { batch.isShown }
        batch.performClick()
        val unlockScreen = Robolectric.buildActivity(DiyIconDetailActivity::class.java,
            nextScreen(pastel.get(), DiyIconDetailActivity::class.java)).setup().get()
        val unlock = unlockScreen.findViewById<TextView>(R.id.btnApply)
        assertEquals(app.getString(R.string.unlock), unlock.text.toString())
        StandInAdLog.clear()
        assertTrue(tapOnScreen(unlock))
        waitFor { unlockScreen.isFinishing }
        assertTrue(StandInAdLog.events().contains("rewarded show admob-rewarded"))
        pastel.pause().resume() // the user is back on the pack
        val rows = pastel.get().findViewById<RecyclerView>(R.id.iconsRV)
        waitFor { (0..1).all { itemAt(rows, it).findViewById<View>(R.id.installTV).isShown } }
        (0..1).forEach { assertEquals(View.VISIBLE, itemAt(rows, it).findViewById<View>(R.id.installTV).visibility) }
    }

    /** A configuration change recreates the icon pack's page: it shows one detail part, not the restored one and a new one. */
    @Test
    fun recreatedIconPackPageKeepsOneDetailPart() {
        val main = launchApp()
        val packs = openIconPacks(main)
        itemAt(packs, 0).findViewById<View>(R.id.content).performClick()
        val page = Robolectric.buildActivity(IconsDetailActivity::class.java, nextScreen(main, IconsDetailActivity::class.java)).setup()
        page.recreate()
        assertEquals(1, page.get().supportFragmentManager.fragments.count { it is IconsDetailFragment })
    }

    /** On [main], the themes tab's Icon page (the user's tap on its tab moves the pager there): its list of packs. */
    private fun openIconPacks(main: MainActivity): RecyclerView {
        waitForAds()
        main.setCurrentTab(2)
        val themes = main.supportFragmentManager.fragments.single { it is HomeThemeFragment } as HomeThemeFragment
        themes.binding.pagerThemes.setCurrentItem(2, false)
        return waitForValue {
            themes.childFragmentManager.fragments.firstOrNull { it is IconListFragment }?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        }
    }

    private fun installButton(list: RecyclerView?): View? {
        list ?: return null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        for (i in 0 until list.childCount) {
            val button = list.getChildAt(i).findViewById<View>(R.id.installTV)
            if (button != null && button.visibility == View.VISIBLE) return button
        }
        return null
    }
}
