package app.keyboard.suggestion

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import base.AppContextHolder
import com.bralerix.model.CustomTheme2
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import custom.CustomTheme
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.resetSingleton
import testsupport.touchKey
import theme.ThemeManager
import java.io.File

/** J10: the key press effect chosen for a DIY theme is played over the key that is pressed. */
@RunWith(RobolectricTestRunner::class)
class KeyTouchEffectTest {

    @After
    fun finish() {
        finishKeyboards()
        ThemeManager.getInstance().applyDefaultTheme()
    }

    @Test
    fun aKeyPressPlaysTheThemesTouchEffect() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        // Keyboards of earlier tests (never destroyed) stay subscribed to the default EventBus.
        resetSingleton(EventBus::class.java, "defaultInstance")
        // A DIY theme with its downloaded "burst" press effect (one picture).
        val picture = File(app.filesDir, "effect/burst.png").apply {
            parentFile!!.mkdirs()
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val data = CustomTheme2().apply {
            buttonEffect = ButtonEffectItem().apply { type = 5; effectPathList = listOf(picture.absolutePath) }
        }
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().saveCustomTheme(data), false)

        // The keyboard shown below an editor: the effect plays in the window over the keys.
        val keyboard = KeyboardHost()
        shadowOf(Looper.getMainLooper()).idle()
        val view = keyboard.ime.keyboardView
        touchKey(view, view.keyboard.keys.first { it.code == 'a'.code })

        val effects = viewsIn(view.rootView).filter { it.javaClass.simpleName == "ParticleView" }
        assertEquals(1, effects.size)
    }

    private fun viewsIn(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { viewsIn(view.getChildAt(it)) } else emptyList()
}
