/*
 * Launches the app, then drives two back presses: the first through the activity's back
 * dispatcher, the second as a key event to the stay popup. After each step the main looper is
 * idled so the dialog fragment is committed and can be found by its tag. The app must stay open
 * until the confirmation's button is clicked.
 */
package com.bralerix.app.main

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bralerix.app.ui.exit.ExitAppDialogFragment
import com.bralerix.app.ui.exit.pack.ExitPackDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.mix.list.MixResourceListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.launchApp
import testsupport.waitForValue
import android.widget.TextView

/**
 * The exit prompt: back on the main screen shows the stay popup with the theme packs of the
 * server's exit page; back on it swaps in the exit confirmation, whose "leave now" closes the app.
 */
@RunWith(RobolectricTestRunner::class)
class MainExitPromptTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun backShowsStayPopupThenExitConfirmation() {
        val activity = launchApp()
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressedDispatcher.onBackPressed()
        // The popup is added by a fragment transaction run on the main looper; without this idle
        // the tag lookup gives null and the cast fails.
        shadowOf(Looper.getMainLooper()).idle()
        val stay = activity.supportFragmentManager.findFragmentByTag("themePack") as ExitPackDialogFragment
        assertTrue(stay.dialog!!.isShowing)
        assertFalse(activity.isFinishing)
        val packs = stay.dialog!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as MixResourceListAdapter
        // waitForValue retries until it gets a non-null value, and takeIf turns an empty list into
        // null, so this waits for the packs to load. Rows that are not a ThemePackItem, or have no
        // title, are dropped.
        val titles = waitForValue {
            (0 until packs.itemCount).mapNotNull { (packs.getItem(it)?.item as? ThemePackItem)?.title }.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Night", "Spring"), titles)
        // Its title and its "see more" button say what they are.
        assertTrue(stay.dialog!!.findViewById<TextView>(R.id.titleTV).text.isNotEmpty())
        assertEquals(activity.getString(R.string.see_more), stay.dialog!!.findViewById<TextView>(R.id.tvMore).text.toString())

        // The popup's dialog window takes the key, so back is sent to the dialog rather than to
        // the activity's dispatcher.
        stay.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        val exit = activity.supportFragmentManager.findFragmentByTag("exit") as ExitAppDialogFragment
        assertTrue((exit as DialogFragment).dialog!!.isShowing)
        assertFalse(activity.isFinishing)

        exit.dialog!!.findViewById<View>(R.id.leaveNow).performClick()
        // There is no idle before this check, so the click handler must call finish itself.
        assertTrue(activity.isFinishing)
    }
}
