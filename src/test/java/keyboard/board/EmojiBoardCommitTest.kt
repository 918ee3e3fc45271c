/*
 * Runs the keyboard under Robolectric to check the emoji panel and the low-end device check. In
 * the first test a touch on the emoji key swaps the keys for the emoji panel. The test then polls
 * until a filled list shows, taps its first cell, and compares the editor's text with the first
 * recent emoji. The second test only shadows system memory and build values. Before each test the
 * default EventBus is reset, and after each test the keyboards are finished.
 */
package keyboard.board

import android.app.ActivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import app.emoji.EmojiPanelManager
import app.emoji.InputPreferences
import service.ServiceLocator
import service.ServiceType
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.resetSingleton
import testsupport.touchKey

/**
 * The keyboard's emoji key opens the emoji panel in the keys' place; tapping an emoji there types
 * it into the editor.
 */
@RunWith(RobolectricTestRunner::class)
class EmojiBoardCommitTest {

    /** Keyboards of earlier tests (never destroyed) stay subscribed to the default EventBus. */
    @Before
    fun forgetEarlierTestsKeyboards() {
        // Without this reset, events posted in this test would also reach keyboards left over from
        // earlier tests.
        resetSingleton(EventBus::class.java, "defaultInstance")
    }

    /**
     * Runs only main-looper tasks already due; it does not move the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search that returns the first list that shows and has child views. Classes named
     * with "Indicator" are skipped, so a tab strip is never taken for the panel's list. Returns
     * null when no list matches.
     */
    private fun firstFilledList(v: View): RecyclerView? {
        if (v is RecyclerView && v.isShown && v.childCount > 0 && !v.javaClass.simpleName.contains("Indicator")) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) firstFilledList(v.getChildAt(i))?.let { return it }
        return null
    }

    @After
    fun finishTheKeyboard() = finishKeyboards()

    @Test
    fun tappingAnEmojiTypesIt() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val keyboard = KeyboardHost(maxHeight = 1200)
        keyboard.layout()

        val view = keyboard.ime.keyboardView
        // firstOrNull lets a keyboard with no key of code -11 fail with the message below instead
        // of an exception.
        val key = view.keyboard.keys.firstOrNull { it.code == -11 }
        assertNotNull("no emoji key on ${view.keyboard}", key)
        touchKey(view, key!!)
        idle()
        keyboard.layout()
        // Polls up to 20 times, 100 ms each, so about 2 s; a real sleep gives other threads time,
        // and each layout lets the list add its children.
        for (i in 0 until 20) { Thread.sleep(100); keyboard.layout(); if (firstFilledList(keyboard.inputView) != null) break }

        val list = firstFilledList(keyboard.inputView)
        assertNotNull("the emoji panel shows no emoji", list)
        // The panel takes the keys' place, so the key view must be hidden.
        assertFalse("the keys stay shown under the emoji panel", view.isShown)
        list!!.getChildAt(0).performClick()
        idle()
        val typed = keyboard.editText.text.toString()
        // The first code point must be above 0x2000: a plain letter such as "a" (0x61) fails.
        assertTrue("tapping an emoji typed '$typed'", typed.isNotEmpty() && typed.codePointAt(0) > 0x2000)
        val emojis = ServiceLocator.getService(ServiceType.SERVICE_EMOJI) as EmojiPanelManager
        // The tapped emoji must also be first in the manager's recent keys.
        assertEquals(typed, EmojiPanelManager.getEmojiText(emojis.recentKeys.first()))
    }

    /** A phone of today with 4 GB is not low-end; a listed tablet on a 4.x release is. */
    @Test
    fun onlyWeakDevicesCountAsLowEnd() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        // 4L shl 30 is 4,294,967,296 bytes of total memory.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        assertFalse(InputPreferences.isLowEndDevice())
        // The build values change after the first call, and the test relies on the second call
        // reading them again.
        ShadowBuild.setVersionRelease("4.4.2")
        ShadowBuild.setModel("K00E")
        assertTrue(InputPreferences.isLowEndDevice())
    }
}
