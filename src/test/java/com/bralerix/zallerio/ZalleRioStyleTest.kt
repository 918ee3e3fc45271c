/*
 * Checks that an applied style converts typed text. A circled style is applied and read back
 * through refreshFont, and it must map letters while leaving other characters alone. The style is
 * then replaced with the one getZalleRio returns for an empty key, after which no style is applied
 * and hints stay as typed.
 */
package com.bralerix.zallerio

import base.AppContextHolder
import com.bralerix.zallerio.model.ZalleRioResouce
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZalleRioStyleTest {

    /** Circled letters, in keyboard order (q w e r t y ...) as styles keep them. */
    private fun circledStyle() = ZalleRioResouce("circled", "Circled", true, true).apply {
        // Slot i holds the circled form of KB_ORDER[i]; for example 'h' gives 0x24D0 + 7 = 0x24D7.
        lowCaseArray = Array(26) { String(Character.toChars(0x24D0 + (ZalleRioManager.KB_ORDER[it] - 'a'))) }
        upperCaseArray = Array(26) { String(Character.toChars(0x24B6 + (ZalleRioManager.KB_ORDER[it] - 'a'))) }
    }

    @Test
    fun appliedStyleConvertsTypedTextAndNormalStyleLeavesItAsTyped() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(context)
        val manager = ZalleRioManager.getInstance()

        val style = circledStyle()
        assertEquals(true, manager.applyZalleRio(context, style))
        // Conversion is then tested on the stored copy, not on the object just built.
        manager.refreshFont() // read back from storage, as the keyboard does
        val applied = manager.getAppliedZalleRio()
        assertEquals("circled", applied?.mID)
        // Only letters are mapped, with 'H' taken from the upper-case array; digits, spaces and
        // punctuation pass through.
        assertEquals("Ⓗⓘ ⓐⓑⓒ, 1!", ZalleRioManager.convert("Hi abc, 1!", applied))
        assertEquals(listOf(style), manager.getAddedCoolFonts())

        assertEquals(true, manager.applyZalleRio(context, manager.getZalleRio("")!!))
        assertNull(manager.getAppliedZalleRio())
        assertEquals("Hi abc", manager.formatHint("Hi abc", manager.getAppliedZalleRio()))
    }
}
