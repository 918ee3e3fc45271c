package com.android.inputmethod.latin

import com.bralerix.app.splash.colourCount
import com.bralerix.app.splash.drawToPng
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The keyboard started as Android starts it draws its keys (target/screens/keyboard.png). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KeyboardScreenTest {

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
