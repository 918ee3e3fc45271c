/*
 * Drives the hashtag editor through a Robolectric activity: text typed into the input is committed
 * with the done icon, then Apply is tapped. The test waits for Apply to start another screen, then
 * checks the repository's custom list, the started intent's class and try-out type, and the extras
 * taken from SpecialKeyboardEntry.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.hashtag.track.HashTagRepository
import app.keyboard.entry.SpecialKeyboardEntry
import base.AppContextHolder
import com.bralerix.app.track.TrackSpec
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A tag typed into the hashtag editor and applied is stored as the custom set, and the
 * try-out keyboard (type 24) opens on the custom hashtag group.
 */
@RunWith(RobolectricTestRunner::class)
class HashTagEditApplyTest {

    @Test
    fun appliedCustomTagIsStoredAndOpensTheKeyboardOnIt() {
        val app = RuntimeEnvironment.getApplication()
        // Done before building the activity, so the holder already has this test's application
        // when the activity starts.
        AppContextHolder.getInstance().init(app)
        val intent = InsHashTagEditActivity.createIntent(app, TrackSpec())
        val activity = Robolectric.buildActivity(InsHashTagEditActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.etInput).setText("summer")
        activity.findViewById<View>(R.id.ivInputDone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.tvApply).performClick()
        // Apply may start the next screen later, so this polls up to 300 times (about 3 seconds at
        // 10 ms sleeps), idling the main looper between checks and keeping the first intent found.
        var started = shadowOf(activity).nextStartedActivity
        repeat(300) {
            if (started != null) return@repeat
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
        }

        // The typed "summer" is expected back with a leading "#" as the only custom item's title.
        assertEquals(listOf("#summer"), runBlocking { HashTagRepository.getHashTagCustomItemList() }.map { it.item.title })
        assertEquals(TryoutKeyboardActivity::class.java.name, started?.component?.className)
        assertEquals(24, started!!.getIntExtra(TryoutKeyboardActivity.TRYOUT_TYPE, 0))
        assertEquals("custom", SpecialKeyboardEntry.takeExtras()?.getString("extra_ins_hash_tag_group"))
    }
}
