package com.quaberia.diy.zallerio.create

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.android.inputmethod.latin.TypingSession
import com.bralerix.zallerio.ZalleRioManager
import com.quaberia.diy.zallerio.editor.CreateZalleRioResultActivity
import com.quaberia.diy.zallerio.editor.EditorZalleRioActivity
import com.bralerix.app.main.mine.HomeMineFragment
import com.bralerix.app.main.mine.MineActivity
import androidx.viewpager2.widget.ViewPager2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zallerio.DiyZalleRioRepository
import java.time.Duration
import testsupport.resetAppliedZalleRio
import testsupport.ContentServerRule
import testsupport.advanceUntil
import testsupport.openDiyCreator
import testsupport.openDiyTab

/**
 * From the DIY tab the user opens the cool-font creator (ZalleRioNavigator), picks styled
 * forms of two letters, saves with auto-fill; the font is stored, the result page opens with its
 * key, its "Try now" applies the font and the keyboard types those two letters in it; Mine's edit
 * button on the saved font opens the editor with the font's rows, the first showing all 26 letters.
 */
@RunWith(RobolectricTestRunner::class)
class DiyCoolFontSaveTest {

    @get:Rule
    val server = ContentServerRule()

    private fun textOf(v: View): String? = when (v) {
        is TextView -> v.text?.toString()?.takeIf { it.isNotEmpty() }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textOf(v.getChildAt(it)) }
        else -> null
    }

    /** The cool-font creator, opened from the DIY tab of the app started from the launcher. */
    private fun openCreator(): CreateZalleRioActivity {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val intent = openDiyCreator(openDiyTab(), R.id.menuZalleRio)
        return Robolectric.buildActivity(CreateZalleRioActivity::class.java, intent).setup().get()
    }

    /** Scrolls the creator's letter row to [position] and taps [letter] there. */
    private fun tapLetter(activity: CreateZalleRioActivity, letter: String, position: Int) {
        val done = activity.findViewById<RecyclerView>(R.id.recyclerComplete)
        fun find() = (0 until done.childCount).map { done.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvIndicator)?.text?.toString() == letter }
        advanceUntil {
            done.scrollToPosition(position)
            done.measure(0, 0); done.layout(0, 0, 1080, 300)
            find() != null
        }
        find()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickSecondOption(activity: CreateZalleRioActivity): String {
        val choose = activity.findViewById<RecyclerView>(R.id.recyclerChoose)
        advanceUntil {
            choose.measure(0, 0); choose.layout(0, 0, 1080, 1920)
            choose.childCount > 1
        }
        val option = choose.getChildAt(1)
        return textOf(option)!!.also { option.performClick() }
    }

    /** Taps Save and confirms auto-fill; returns the intent of the result page that opens. */
    private fun saveWithAutoFill(activity: CreateZalleRioActivity): Intent {
        // The save button drops taps within 500 ms of uptime; Robolectric's clock starts near 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.tvSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("NotFinishDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.tvPositive).performClick()
        var result: Intent? = null
        advanceUntil {
            result = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == CreateZalleRioResultActivity::class.java.name }
            result != null
        }
        return result!!
    }

    /** The applied style outlives the test (ZalleRioManager, PrefsStore): later tests type plain. */
    @After
    fun backToTheNormalStyle() {
        resetAppliedZalleRio()
    }

    @Test
    fun twoEditedLettersAreSavedAndTyped() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openCreator()
        // The user taps "h" in the letter row and picks a form, then Next moves on to "i".
        tapLetter(activity, "h", 9) // two spacers, then a..z
        val pickedH = pickSecondOption(activity)
        activity.findViewById<View>(R.id.tvNext).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pickedI = pickSecondOption(activity)
        // Not every letter is picked yet: the user confirms auto-fill.
        val result = saveWithAutoFill(activity)
        val key = result.getStringExtra("key_cool_font_id")!!
        val saved = runBlocking { DiyZalleRioRepository.getZalleRio(key) }!!
        assertEquals(listOf(pickedH, pickedI), saved.letters.lowCase.subList(7, 9))
        assertTrue(activity.isFinishing)

        // The result page's "Try now" applies the font; then the keyboard types in it.
        val resultPage = Robolectric.buildActivity(CreateZalleRioResultActivity::class.java, result).setup().get()
        val letters = resultPage.findViewById<RecyclerView>(R.id.recyclerList)
        advanceUntil {
            letters.measure(0, 0); letters.layout(0, 0, 1080, 1920)
            letters.childCount > 0
        }
        resultPage.findViewById<View>(R.id.tvTryNow).performClick()
        assertEquals(key, ZalleRioManager.getInstance().getAppliedZalleRio()?.mID)
        val session = TypingSession()
        try {
            // The word is composed plain and committed in the font.
            session.type("hi ")
            assertEquals("$pickedH$pickedI ", session.editText.text.toString())
        } finally {
            session.finish()
        }

        // Mine lists the saved font under the cool-font tab; its edit button opens the editor on it,
        // which lists the font's letter rows.
        val mine = Robolectric.buildActivity(MineActivity::class.java, MineActivity.createIntent(app)).setup().get()
        mine.findViewById<ViewPager2>(R.id.pagerDownload).setCurrentItem(1, false)
        val pages = mine.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().single().childFragmentManager
        var edit: View? = null
        advanceUntil {
            val list = pages.findFragmentByTag("f1")?.view?.findViewById<RecyclerView>(R.id.rvKeyboardList)
            list?.measure(0, 0); list?.layout(0, 0, 1080, 1920)
            edit = list?.let { (0 until it.childCount).map { i -> it.getChildAt(i).findViewById<View>(R.id.imgEdit) } }
                ?.firstOrNull { it?.visibility == View.VISIBLE }
            edit != null
        }
        edit!!.performClick()
        val editorIntent = shadowOf(mine).nextStartedActivity
        assertEquals(key, editorIntent.getStringExtra("key_cool_font_id"))
        val editor = Robolectric.buildActivity(EditorZalleRioActivity::class.java, editorIntent).setup().get()
        val rows = editor.findViewById<RecyclerView>(R.id.recyclerList)
        advanceUntil {
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            rows.childCount > 0
        }
        // The first group's row shows all 26 of its letters.
        val group = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<View>(R.id.tvEdit) != null }
        assertEquals(26, group.findViewById<RecyclerView>(R.id.recyclerList).childCount)
    }

    /**
     * The user saves a plain font from the DIY tab's creator, then on the result page adds
     * capitals and picks a styled "Z": the saved font's preview, "My Zallerio", shows that "Z".
     */
    @Test
    fun aStyledCapitalZShowsInThePreview() {
        val creator = openCreator()
        // Nothing picked: the plain font is saved and the result page opens.
        val firstResult = saveWithAutoFill(creator)
        val key = firstResult.getStringExtra("key_cool_font_id")!!
        val resultPage = Robolectric.buildActivity(CreateZalleRioResultActivity::class.java, firstResult).setup().get()
        val rows = resultPage.findViewById<RecyclerView>(R.id.recyclerList)
        var add: View? = null
        advanceUntil {
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            add = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<View>(R.id.tvAdd) }.firstOrNull()
            add != null
        }
        add!!.performClick()
        val capitals = Robolectric.buildActivity(CreateZalleRioActivity::class.java, shadowOf(resultPage).nextStartedActivity)
            .setup().get()
        // The user taps "Z" in the letter row and picks its second form.
        tapLetter(capitals, "Z", 27) // two spacers, then A..Z
        val pickedZ = pickSecondOption(capitals)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(key, saveWithAutoFill(capitals).getStringExtra("key_cool_font_id"))

        val saved = runBlocking { DiyZalleRioRepository.getZalleRio(key) }!!
        assertEquals("My ${pickedZ}allerio", saved.letters.preview)
    }
}
