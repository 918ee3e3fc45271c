package com.quaberia.diy.zallerio.create

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.quaberia.diy.zallerio.editor.CreateZalleRioResultActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zallerio.DiyZalleRioRepository
import zallerio.ZalleRioNavigator
import java.time.Duration

/**
 * J16: from the DIY tab the user opens the cool-font creator (ZalleRioNavigator), picks a styled
 * letter, saves with auto-fill; the font is stored and the result page opens with its key.
 */
@RunWith(RobolectricTestRunner::class)
class DiyCoolFontSaveTest {

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun textOf(v: View): String? = when (v) {
        is TextView -> v.text?.toString()?.takeIf { it.isNotEmpty() }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textOf(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun pickedLetterIsSavedAndResultOpens() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val intent = ZalleRioNavigator.createZalleRioIntent(app, ZalleRioNavigator.createTrackSpec("diy"))
        val activity = Robolectric.buildActivity(CreateZalleRioActivity::class.java, intent).setup().get()
        val choose = activity.findViewById<RecyclerView>(R.id.recyclerChoose)
        idleUntil {
            choose.measure(0, 0); choose.layout(0, 0, 1080, 1920)
            choose.childCount > 0
        }
        val option = choose.getChildAt(1)
        val picked = textOf(option)!!
        option.performClick()
        // The save button drops taps within 500 ms of uptime; Robolectric's clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.tvSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Not every letter is picked yet: the user confirms auto-fill.
        val dialog = activity.supportFragmentManager.findFragmentByTag("NotFinishDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.tvPositive).performClick()

        var result: Intent? = null
        idleUntil {
            result = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == CreateZalleRioResultActivity::class.java.name }
            result != null
        }
        val key = result!!.getStringExtra("key_cool_font_id")!!
        val saved = runBlocking { DiyZalleRioRepository.getZalleRio(key) }!!
        assertEquals(26, saved.letters.lowCase.size)
        assertTrue(saved.letters.lowCase.contains(picked))
        assertTrue(activity.isFinishing)
    }
}
