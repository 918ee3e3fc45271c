package com.bralerix.app.main.mine

import android.os.Looper
import android.view.View
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.google.android.material.tabs.TabLayout
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J26: Mine opens on the downloads, one tab per kind of resource, and an unpaid user's VIP card
 * leads to the subscribe screen.
 */
@RunWith(RobolectricTestRunner::class)
class MineDownloadsTest {

    @Test
    fun mineShowsDownloadTabsAndVipCard() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        Subscribe2.saveSubscriptionState(false)
        val activity = Robolectric.buildActivity(MineActivity::class.java, MineActivity.createIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tabDownload)
        assertEquals(6, tabs.tabCount)
        assertEquals(app.getString(R.string.mine_download_tab_font), tabs.getTabAt(0)?.text)
        assertEquals(app.getString(R.string.widget), tabs.getTabAt(5)?.text)

        activity.findViewById<View>(R.id.vipCard).performClick()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
