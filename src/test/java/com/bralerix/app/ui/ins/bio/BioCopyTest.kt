package com.bralerix.app.ui.ins.bio

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import base.AppContextHolder
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.common.Lock
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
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
 * J19: in the Ins tab's bio list the user opens a free bio and taps "copy"; the bio text is put
 * on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class BioCopyTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun copyPutsTheFreeBioOnTheClipboard() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val bio = BritenixContent("Coffee first ☕ then the world", "morning_1")
        val list = BritenixDataItem("Morning", "morning", 1, null, Lock(Lock.LOCK_NONE), listOf(bio), null)
        val activity = Robolectric.buildActivity(
            BioDetailActivity::class.java,
            BioDetailActivity.newIntent(app, list, BioListItem(bio, backgroundResIds[1]))
        ).setup().get()

        // The user reads the bio before tapping (the app drops taps within its click interval).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(R.id.tvCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val deadline = System.currentTimeMillis() + 10_000
        while (!clipboard.hasPrimaryClip() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Coffee first ☕ then the world", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}
