package com.bralerix.ui

import android.os.Looper
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceManager
import app.emoji.InputPreferences
import base.AppContextHolder
import com.bralerix.ui.fragment.SettingsFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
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
    fun turningAutoCorrectionOffInSettingsIsWhatTheKeyboardSettingsReadBack() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(context)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment
        val autoCorrection = fragment.findPreference<CheckBoxPreference>("auto_correction")!!
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val off = context.getString(R.string.auto_correction_threshold_mode_index_off)
        val modest = context.getString(R.string.auto_correction_threshold_mode_index_modest)
        assertTrue(autoCorrection.isChecked)

        autoCorrection.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(off, InputPreferences.autoCorrectionThreshold(prefs, modest))

        autoCorrection.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(modest, InputPreferences.autoCorrectionThreshold(prefs, modest))
    }
}
