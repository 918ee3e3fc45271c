package com.bralerix.ui

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.preference.CheckBoxPreference
import com.android.inputmethod.latin.TypingSession
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.ui.settings.AppSettingsActivity
import com.bralerix.ui.fragment.SettingsFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.enableAndChooseKeyboard
import testsupport.launchApp
import testsupport.tapOnScreen
import testsupport.waitForValue
import java.time.Duration

/**
 * With the keyboard set up and in use, the user opens the app from the launcher, Mine, its settings (every
 * button shows its label) and there "Keyboard settings" (its toolbar on top), and turns auto-correction off: the
 * keyboard no longer corrects.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAutoCorrectionTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun withAutoCorrectionTurnedOffInSettingsTheKeyboardNoLongerCorrects() {
        val app = RuntimeEnvironment.getApplication()
        // The keyboard is enabled and chosen in the system, and in use when the user opens its settings.
        enableAndChooseKeyboard(app)
        val inUse = TypingSession()

        val main = launchApp()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the tab drops taps within its click interval
        while (shadowOf(main).nextStartedActivity != null) { /* screens the start opened */ }
        val font = main.supportFragmentManager.fragments.single { it is HomeFontFragment } as HomeFontFragment
        font.binding.ivMine.performClick()
        val mine = Robolectric.buildActivity(MineActivity::class.java, waitForValue { shadowOf(main).nextStartedActivity }).setup().get()
        mine.findViewById<View>(R.id.settingsIV).performClick()
        val appSettings = Robolectric.buildActivity(AppSettingsActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val buttons = listOf(R.id.btnLanguage, R.id.btnPreference, R.id.btnDictionary, R.id.btnUseGuid, R.id.btnRateUs,
            R.id.btnFeedback, R.id.btnUpdate, R.id.btnPrivacy, R.id.btnTermsOfService)
            .map { appSettings.findViewById<TextView>(it) }
        for (button in buttons) {
            val name = appSettings.resources.getResourceEntryName(button.id)
            assertTrue("$name shows no label", button.isShown && button.text.isNotBlank() && button.width > 0 && button.height > 0)
        }
        assertTrue(tapOnScreen(appSettings.findViewById(R.id.btnPreference)))
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(appSettings).nextStartedActivity).setup().get()
        assertEquals(SettingsActivity::class.java, activity.javaClass)
        shadowOf(Looper.getMainLooper()).idle()
        // The toolbar heads the screen; no floating button lies over the list.
        assertTrue(activity.findViewById<View>(R.id.toolbar).bottom in 1..activity.findViewById<View>(R.id.container).top)
        assertFalse(activity.findViewById<View>(R.id.fab).isShown)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment
        val autoCorrection = fragment.findPreference<CheckBoxPreference>("auto_correction")!!
        assertTrue(autoCorrection.isChecked)
        autoCorrection.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The settings screen refreshed the keyboard in use for the change: its keys stay.
        assertNotNull(inUse.ime.keyboardView?.keyboard)

        inUse.finish()
        val typing = TypingSession() // back in an editor
        typing.type("helo")
        val strip = typing.stripWordsOnceShowing("helo", "hello")
        assertTrue(strip.toString(), "hello" in strip)
        typing.type(" ")
        assertEquals("helo ", typing.editText.text.toString())
        typing.finish()
    }
}
