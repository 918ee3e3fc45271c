/*
 * Runs a subscribed user through the locked font's detail page. The test saves the subscription
 * state, loads the zr_square font from the content server and opens ZalleRioContentActivity with
 * it. It checks that the ad slot stays empty, that the action button never offers unlock, and that
 * two taps download and then apply the font. The tear-down clears the subscription state and any
 * added zr_square, so later tests start unsubscribed and without the font.
 */
package com.bralerix.zallerio

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.toZalleRioResource
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.ContentServerRule

/**
 * Once the user is subscribed, the VIP cool font's detail page shows no ad and no unlock
 * step: the font downloads, applies and opens its tryout.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribedFontUnlockTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun tearDown() {
        // The test sets this to true, so it is set back to false here, or any later test would run
        // as a subscriber.
        Subscribe2.saveSubscriptionState(false)
        val manager = ZalleRioManager.getInstance()
        // Removes every added entry with this id, so the next run finds the font not yet added.
        manager.getAddedCoolFonts().filter { it.mID == "zr_square" }.forEach { manager.removeZalleRio(it) }
    }

    @Test
    fun subscriberGetsTheLockedFontWithoutAds() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val font = runBlocking { DataSetRemoteDataSource.getZalleRioItemData("zr_square") }.toZalleRioResource()!!
        // Set before the activity is built, so its setup already sees a subscriber.
        Subscribe2.saveSubscriptionState(true)

        val intent = Intent(app, ZalleRioContentActivity::class.java).putExtra("key_resource", font)
        val activity = Robolectric.buildActivity(ZalleRioContentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerList)
        // The row is looked up again on each call: the looper is idled and the list laid out at
        // 1080x1920 first, so the last child reflects the latest bind.
        fun action(): TextView {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            return list.getChildAt(list.childCount - 1).findViewById(R.id.btnAction)
        }
        val ad = activity.findViewById<android.view.ViewGroup>(R.id.adContainer)
        assertEquals(View.GONE, ad.visibility)
        assertEquals(0, ad.childCount)
        assertNotEquals(app.getString(R.string.unlock), action().text.toString())

        // The same button later applies the font; the 3-second idle lets the download finish and
        // the row rebind.
        action().performClick() // Download, no unlock sheet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        action().performClick() // Apply

        // The safe calls make a missing start fail this assertion rather than throw.
        assertEquals(TryoutZalleRioActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals("zr_square", ZalleRioManager.getInstance().getAppliedZalleRio()?.mID)
    }
}
