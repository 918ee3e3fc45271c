package com.android.inputmethod.latin

import com.bralerix.app.splash.colourCount
import com.bralerix.app.splash.drawToPng
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's keyboard run (not part of the test suite: `mvn -B -o test -Dtest=KeyboardScreenRun`): the keyboard
 * started as Android starts it, drawn with real pixels to target/screens/keyboard.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone 1080 px wide, the width TypingSession lays the keyboard out in
class KeyboardScreenRun {

    @Test
    fun keyboardDrawsItsKeys() {
        val session = TypingSession()
        try {
            val screen = drawToPng(session.ime.inputView, "keyboard.png")
            assertTrue("the keyboard draws nothing", colourCount(screen) > 1)
        } finally {
            session.finish()
        }
    }
}
