package keyboard.sound

import android.media.SoundPool
import android.os.Looper
import app.sound.SoundRepository
import base.AppContextHolder
import com.android.inputmethod.latin.FeedbackManager
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import testsupport.KeyboardHost
import testsupport.finishKeyboards
import testsupport.touchKey

/** A downloaded key sound chosen in the sound store plays when a key of the keyboard is pressed. */
@RunWith(RobolectricTestRunner::class)
class KeySoundOnKeyPressTest {

    @After
    fun finishTheKeyboard() = finishKeyboards()

    @Test
    fun pressingAKeyPlaysTheChosenKeySound() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val keyboard = KeyboardHost(attached = false)
        keyboard.layout()

        // A downloaded sound pack: the sound store unpacks it where SoundManager keeps the sound.
        val sound = Sound().apply { name = "Rain"; pkgName = "rain"; type = 5 }
        val dir = File(SoundManager.getInstance().getSoundPath(sound)).apply { mkdirs() }
        val click = File(dir, "rain_other.ogg").apply { writeBytes(ByteArray(16)) }
        SoundManager.applySound(sound)

        val view = keyboard.ime.keyboardView
        touchKey(view, view.keyboard.keys.first { it.code == 'a'.code })

        var played = false
        val end = System.currentTimeMillis() + 5000
        while (!played && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val pool = FeedbackManager::class.java.getDeclaredField("pool").apply { isAccessible = true }
                .get(FeedbackManager.getInstance()) as SoundPool?
            played = pool != null && shadowOf(pool).wasPathPlayed(click.absolutePath)
            if (!played) Thread.sleep(20)
        }
        assertTrue("the key press played no sound of the chosen pack", played)
    }

    @Test
    fun pressingAKeyPlaysTheChosenBuiltInSound() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val keyboard = KeyboardHost(attached = false)
        keyboard.layout()

        // The sound store's built-in "click".
        SoundManager.applySound(SoundRepository(app).getSounds().first { it.name == "click" })

        val view = keyboard.ime.keyboardView
        touchKey(view, view.keyboard.keys.first { it.code == 'a'.code })

        var played = false
        val end = System.currentTimeMillis() + 5000
        while (!played && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val pool = FeedbackManager::class.java.getDeclaredField("pool").apply { isAccessible = true }
                .get(FeedbackManager.getInstance()) as SoundPool?
            played = pool != null && shadowOf(pool).wasResourcePlayed(R.raw.click)
            if (!played) Thread.sleep(20)
        }
        assertTrue("the key press played no built-in click", played)
    }
}
