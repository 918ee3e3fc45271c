/*
 * Checks that a key press plays the key sound through the SoundPool that FeedbackManager keeps in
 * a private field. The first test opens the store from the keyboard's theme page. It lays the
 * store out at 1080×1920 by hand and reaches the sound tab. There it downloads and applies the
 * served "Snap" pack, then expects its wav file to play. The second test applies the built-in
 * "click" directly and expects its raw resource to play. After each test the keyboards are
 * finished and the manager's key sound is cleared.
 */
package keyboard.sound

import android.media.SoundPool
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.sound.SoundRepository
import base.AppContextHolder
import com.android.inputmethod.latin.FeedbackManager
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.sound.ui.SoundContentActivity
import com.bralerix.sound.ui.fragment.CategorySoundFragment
import com.bralerix.sound.ui.fragment.SoundFragment
import com.bralerix.ui.fragment.StoreFragment
import com.bralerix.widget.UltimateRecyclerView
import com.google.android.material.tabs.TabLayout
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSoundPool
import java.io.File
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.advanceUntil
import testsupport.finishKeyboards
import testsupport.nextScreen
import testsupport.openMenuThemePage
import testsupport.tap
import testsupport.tapOnScreen
import testsupport.touchKey
import testsupport.waitForValue

/** A key sound chosen in the sound store plays when a key of the keyboard is pressed. */
@RunWith(RobolectricTestRunner::class)
class KeySoundOnKeyPressTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun finishTheKeyboard() {
        finishKeyboards()
        // The key sound lives on the manager's single instance, so it would otherwise carry into
        // the next test.
        FeedbackManager.getInstance().setKeySound(null)
    }

    /** A touch on the keyboard's "a" key; true once the key-sound pool has [played] (within 5 s). */
    private fun pressingAPlays(keyboard: KeyboardHost, played: (ShadowSoundPool) -> Boolean): Boolean {
        val view = keyboard.ime.keyboardView
        // The key whose code is 'a'.code, that is 97.
        touchKey(view, view.keyboard.keys.first { it.code == 'a'.code })
        // Polls every 20 ms for up to 5000 ms, about 250 passes.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The pool is read again on each pass because it can still be null.
            val pool = FeedbackManager::class.java.getDeclaredField("pool").apply { isAccessible = true }
                .get(FeedbackManager.getInstance()) as SoundPool?
            if (pool != null && played(shadowOf(pool))) return true
            Thread.sleep(20)
        }
        // Reached only when nothing matched before the deadline.
        return false
    }

    @Test
    fun pressingAKeyPlaysTheSoundPackAppliedInTheStore() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val keyboard = KeyboardHost(maxHeight = 1600)
        keyboard.layout()
        // Earlier the user chose the built-in click: the served pack, no built-in sound, still downloads.
        SoundManager.applySound(SoundRepository(app).getSounds().first { it.name == "click" })

        // The keyboard's menu → its theme page → the store, on a 1080×1920 screen.
        openMenuThemePage(keyboard)
        tap(keyboard.inputView.findViewById<RecyclerView>(R.id.onlineThemesRV).getChildAt(0))
        // The tap on the first online theme starts the store; it is built from that started
        // intent.
        val store = Robolectric.buildActivity(NavigationActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val screen = store.window.decorView
        // Measures and lays out the store's window exactly at 1080×1920, so that tapOnScreen has
        // real positions to hit.
        val layOut = {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            screen.layout(0, 0, 1080, 1920)
        }
        layOut()

        // Its sound tab (the pager scrolls there in the frames a device draws; Robolectric draws none).
        val tabs = store.findViewById<TabLayout>(R.id.tab_layout)
        val pager = store.findViewById<ViewPager>(R.id.view_pager)
        tapOnScreen((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == store.getString(R.string.title_sound) }.view)
        // computeScroll steps the pager's scroller by hand. The scroll is done when scrollX equals
        // currentItem × width, e.g. 2 × 1080 = 2160.
        advanceUntil { pager.computeScroll(); layOut(); pager.scrollX == pager.currentItem * pager.width }

        // The served "Snap" pack → its page → download → apply.
        val tab = store.supportFragmentManager.fragments.single { it is StoreFragment }.childFragmentManager.fragments
            .single { it is CategorySoundFragment }
        // The private list is declared on SoundFragment and read from the sound tab. The same list
        // object is checked again by the wait below as it fills.
        val sounds = SoundFragment::class.java.getDeclaredField("mSoundList").apply { isAccessible = true }.get(tab) as List<Sound>
        // takeIf turns an index of -1 into null, which keeps waitForValue waiting.
        val snap = waitForValue { sounds.indexOfFirst { it.name == "Snap" && it.type == 5 }.takeIf { it >= 0 } }
        val grid = tab.requireView().findViewById<UltimateRecyclerView>(R.id.recycler_view).getmRecyclerView()
        // A view holder exists only once the grid has laid out that position, so each pass lays
        // the screen out again.
        assertTrue(tapOnScreen(waitForValue { layOut(); grid.findViewHolderForAdapterPosition(snap) }.itemView))
        // nextScreen gives the intent the store started for the pack's page.
        val page = Robolectric.buildActivity(SoundContentActivity::class.java, nextScreen(store, SoundContentActivity::class.java)).setup().get()
        assertTrue(tapOnScreen(page.findViewById(R.id.tv_sound_download)))
        // The apply button shows only after the download has finished.
        advanceUntil { page.findViewById<View>(R.id.tv_sound_apply).isShown }
        assertTrue(tapOnScreen(page.findViewById(R.id.tv_sound_apply)))

        // The file expected to play: click_other.wav in the folder the manager gives for "Snap".
        val pack = File(SoundManager.getInstance().getPath("Snap"), "click_other.wav").absolutePath
        assertTrue("the key press played no sound of the pack applied in the store",
            pressingAPlays(keyboard) { it.wasPathPlayed(pack) })
    }

    @Test
    fun pressingAKeyPlaysTheChosenBuiltInSound() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val keyboard = KeyboardHost(attached = false)
        keyboard.layout()

        // The sound store's built-in "click".
        SoundManager.applySound(SoundRepository(app).getSounds().first { it.name == "click" })

        // The built-in click must play as the resource R.raw.click, not as a file path.
        assertTrue("the key press played no built-in click", pressingAPlays(keyboard) { it.wasResourcePlayed(R.raw.click) })
    }
}
