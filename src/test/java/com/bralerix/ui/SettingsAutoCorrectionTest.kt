package com.bralerix.ui

import android.os.Looper
import androidx.preference.CheckBoxPreference
import base.AppContextHolder
import com.android.inputmethod.latin.TypingSession
import com.bralerix.ui.fragment.SettingsFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsAutoCorrectionTest {
    @Test
    fun withAutoCorrectionTurnedOffInSettingsTheKeyboardNoLongerCorrects() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val inUse = TypingSession() // the keyboard is in use when the user opens its settings
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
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
        val strip = typing.stripWordsOnceShowing("hello")
        assertTrue(strip.toString(), "hello" in strip)
        typing.type(" ")
        assertEquals("helo ", typing.editText.text.toString())
        typing.finish()
    }
}
