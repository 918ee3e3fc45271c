package keyboard.sound

import android.app.Activity
import android.media.SoundPool
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import base.AppContextHolder
import com.android.inputmethod.latin.FeedbackManager
import com.android.inputmethod.latin.LatinIME
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A downloaded key sound chosen in the sound store plays when a key of the keyboard is pressed. */
@RunWith(RobolectricTestRunner::class)
class KeySoundOnKeyPressTest {

    @Test
    fun pressingAKeyPlaysTheChosenKeySound() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(editText) })
        editText.requestFocus()

        val ime = Robolectric.setupService(LatinIME::class.java)
        val info = EditorInfo()
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        val inputView = ime.onCreateInputView()
        ime.onStartInputView(info, false)
        inputView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        inputView.layout(0, 0, inputView.measuredWidth, inputView.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()

        // A downloaded sound pack: the sound store unpacks it where SoundManager keeps the sound.
        val sound = Sound().apply { name = "Rain"; pkgName = "rain"; type = 5 }
        val dir = File(SoundManager.getInstance().getSoundPath(sound)).apply { mkdirs() }
        val click = File(dir, "rain_other.ogg").apply { writeBytes(ByteArray(16)) }
        SoundManager.applySound(sound)

        val view = ime.keyboardView
        val key = view.keyboard.keys.first { it.code == 'a'.code }
        val x = key.x + key.width / 2f + view.paddingLeft
        val y = key.y + key.height / 2f + view.paddingTop
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))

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
}
