package app.keyboard.suggestion

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import base.AppContextHolder
import com.quaberia.diy.theme.res.effect.DiyEffectAdapter
import com.quaberia.diy.theme.res.effect.DiyEffectFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.creatorList
import testsupport.finishKeyboards
import testsupport.openKeyboardCreator
import testsupport.resetSingleton
import testsupport.saveAndApply
import testsupport.touchKey
import testsupport.waitForValue
import theme.ThemeManager
import java.time.Duration

/**
 * The key press effect chosen in the DIY keyboard creator (its Effects tab, a served effect) is
 * drawn over the pressed key, its particles moving, for the effect's length.
 */
@RunWith(RobolectricTestRunner::class)
class KeyTouchEffectTest {

    @get:Rule
    val content = ContentServerRule()

    @After
    fun finish() {
        finishKeyboards()
        ThemeManager.getInstance().applyDefaultTheme()
    }

    @Test
    fun aKeyPressDrawsTheEffectChosenInTheCreator() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        // Keyboards of earlier tests (never destroyed) stay subscribed to the default EventBus.
        resetSingleton(EventBus::class.java, "defaultInstance")
        // DIY tab → keyboard creator → Effects → "Stars" (downloaded on the tap) → save → Apply.
        val creator = openKeyboardCreator()
        val effects = creatorList(creator, 3, DiyEffectFragment::class.java)
        val adapter = effects.adapter as DiyEffectAdapter
        val stars = waitForValue { adapter.getList().indexOfFirst { it.title == "Stars" }.takeIf { it >= 0 } }
        waitForValue { effects.findViewHolderForAdapterPosition(stars) }.itemView.performClick()
        waitForValue { adapter.selectButtonItem?.takeIf { it.title == "Stars" } }
        saveAndApply(creator)

        // The keyboard shown below an editor: the effect plays in the window over the keys. Frames follow
        // the clock, 16 ms apart, as on a device (Robolectric otherwise runs them all at once).
        val keyboard = KeyboardHost()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(true)
        val view = keyboard.ime.keyboardView
        touchKey(view, view.keyboard.keys.first { it.code == 'a'.code })
        val effect = viewsIn(view.rootView).single { it.javaClass.simpleName == "ParticleView" }

        // Drawn at 100, 200 and 300 ms: laid out over the window, each time its particles, moved on.
        val drawn = (1..3).map {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertTrue(effect.isAttachedToWindow && effect.width > 0 && effect.height > 0)
            val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            effect.draw(canvas)
            shadowOf(canvas).description.lines().filter { it.contains("transformed by") }
        }
        drawn.forEach { assertTrue(it.isNotEmpty()) }
        assertNotEquals(drawn[0], drawn[1])
        assertNotEquals(drawn[1], drawn[2])
        // Gone once the effect has played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(effect.isAttachedToWindow)
    }

    private fun viewsIn(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { viewsIn(view.getChildAt(it)) } else emptyList()
}
