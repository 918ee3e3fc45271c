package com.android.inputmethod.latin.setup

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.graphics.PrefsStore
import app.storage.PreferenceFacade
import com.bralerix.ui.GdprDialog
import com.bralerix.ui.dialog.setup.BottomSetUpDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testsupport.ContentServerRule
import testsupport.launchApp
import testsupport.nextScreen
import testsupport.tapOnScreen
import testsupport.waitForValue
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SetupKeyboardActivityTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun setupGoesFromEnableToChooseToDoneAsTheSystemStateChanges() {
        val context = RuntimeEnvironment.getApplication()
        val ime = InputMethodInfo(context.packageName, "com.android.inputmethod.latin.LatinIME", "Keyboard", null)
        val imm = shadowOf(context.getSystemService(InputMethodManager::class.java))
        imm.setInputMethodInfoList(listOf(ime))
        imm.setEnabledInputMethodInfoList(emptyList())

        // A new user starts the app from the launcher and accepts the privacy notice; the main screen then
        // opens the setup, as the keyboard is not enabled yet.
        forgetFirstStart(context)
        val main = launchApp()
        val notice = waitForValue { main.supportFragmentManager.findFragmentByTag("GdprDialog") as? GdprDialog }
        assertTrue(tapOnScreen(notice.requireView().findViewById(R.id.yes)))
        val intent = nextScreen(main, SetupKeyboardActivity::class.java)
        val controller = Robolectric.buildActivity(SetupKeyboardActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        // Step 1 (enable) is the current step: tapping it opens the system input-method settings.
        var sheet = currentSheet(activity)
        // Each step's state text sits in its row.
        assertSame(sheet.binding.llStep1, sheet.binding.step1.parent)
        assertSame(sheet.binding.llStep2, sheet.binding.step2.parent)
        assertTrue(sheet.binding.llStep1.isClickable)
        assertFalse(sheet.binding.llStep2.isClickable)
        sheet.binding.llStep1.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)

        // The user enables the keyboard and comes back: step 2 (choose) is now current.
        imm.setEnabledInputMethodInfoList(listOf(ime))
        // InputMethodUtils keeps the "enabled" answer for one second of wall time.
        Thread.sleep(1100)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        sheet = currentSheet(activity)
        assertFalse(sheet.binding.llStep1.isClickable)
        assertTrue(sheet.binding.llStep2.isClickable)
        sheet.binding.llStep2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        // The user picks the keyboard in the picker; focus returns and the screen reports done.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.id)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        controller.windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @After
    fun leaveNoFirstStart() = forgetFirstStart(RuntimeEnvironment.getApplication())

    /**
     * Forgets what a first start records (privacy notice seen, setup offered and entered), as a new install has
     * it: the app keeps these preferences in process-wide caches that outlive a test.
     */
    private fun forgetFirstStart(context: Context) {
        PrefsStore.remove(context, "privacy_has_show")
        PrefsStore.remove(context, "sp_has_entered_setup_wizard")
        PreferenceFacade.remove("has_shown_activate")
    }

    private fun currentSheet(activity: SetupKeyboardActivity) =
        activity.supportFragmentManager.findFragmentByTag(BottomSetUpDialogFragment.SHOW_TAG) as BottomSetUpDialogFragment
}
