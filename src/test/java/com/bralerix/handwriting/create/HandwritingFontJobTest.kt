package com.bralerix.handwriting.create

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.brinovik.FontManager
import app.brinovik.FontNavigator
import base.AppContextHolder
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.handwriting.create.adapter.CharacterListAdapter
import com.bralerix.handwriting.result.CreateFontResultActivity
import com.bralerix.handwriting.view.DrawCharacterView
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import com.bralerix.utils.IntentPack
import com.bralerix.utils.IntentPacker
import com.google.android.material.tabs.TabLayout
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import testsupport.ContentServerRule
import testsupport.KeyboardHost
import testsupport.forgetFileProviderRoots
import testsupport.finishKeyboards
import testsupport.itemAt
import testsupport.openDiyCreator
import testsupport.openDiyTab
import testsupport.tap
import testsupport.tapOnScreen
import testsupport.touchKey

/**
 * DIY tab (a tap on the handwriting entry) → FontNavigator → CreateFontActivity; strokes drawn for "a" and for "c"
 * (picked from the letter list) and saved, the other letters auto-filled, become a stored font and its font file
 * (CreateFontResultActivity opens), which StickerDesignActivity and the keyboard's own-font panel type with. (Robolectric's default graphics draw no pixels, so the traced outlines are
 * not checked here: real pixels need @GraphicsMode(NATIVE), which has no Linux Arm runtime.)
 */
@RunWith(RobolectricTestRunner::class)
class HandwritingFontJobTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun deleteOwnFonts() {
        finishKeyboards()
        // The font database is an app-wide singleton that outlives the test's sandbox.
        runBlocking { FontManager.queryFontList().forEach { FontManager.deleteFont(it.key) } }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the background work (tracing, font writing, database) finish and its results reach the main thread. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
    }

    private fun stroke(view: DrawCharacterView, x0: Float, y0: Float, x1: Float, y1: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0))
        idle()
    }

    private fun click(activity: Activity, id: Int) {
        // The screen's buttons drop taps within their throttle interval; let time pass.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val view = activity.findViewById<View>(id)
        assertTrue("${view.resources.getResourceEntryName(id)} cannot be tapped", view.isEnabled)
        view.performClick()
        idle()
    }

    /** The creator opened with [intent]: by default the one FontNavigator builds, as the DIY tab's handwriting entry opens it. */
    private fun openCreateFont(
        intent: Intent = FontNavigator.createFontIntent(RuntimeEnvironment.getApplication(), FontNavigator.createTrackSpec("diy_page")),
        progress: String = "0/26"
    ): Activity {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(CreateFontActivity::class.java, intent).setup().get()
        waitFor("the characters to draw") {
            activity.findViewById<TextView>(R.id.tvProgress).text.toString() == progress
        }
        return activity
    }

    /** Save; the other letters are filled in from the standard font when the user agrees. The result page's intent. */
    private fun save(activity: Activity): Intent {
        click(activity, R.id.tvSave)
        val dialog = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentByTag("NotFinishDialog") as androidx.fragment.app.DialogFragment
        dialog.requireView().findViewById<View>(R.id.tvPositive).performClick()
        var next: Intent? = null
        waitFor("the result page") {
            next = shadowOf(activity).nextStartedActivity ?: next
            next?.component?.className == CreateFontResultActivity::class.java.name
        }
        return next!!
    }

    private fun tap(view: KeyboardView, code: Int) {
        val key = view.keyboard.keys.firstOrNull { it.code == code }
        assertNotNull("no key $code", key)
        touchKey(view, key!!)
        idle()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun drawnLettersBecomeTheFontTheStickerAndOwnFontPanelUse() {
        val activity = openCreateFont(openDiyCreator(openDiyTab(), R.id.menuFont))
        val draw = activity.findViewById<DrawCharacterView>(R.id.drawCharacter)
        val s = draw.width.toFloat()
        assertTrue("the drawing surface has no size", s > 0)
        // "a": one flat bar; then "c", picked from the letter list: one upright bar.
        stroke(draw, s * 0.2f, s * 0.5f, s * 0.8f, s * 0.5f)
        click(activity, R.id.ivComplete)
        val letters = activity.findViewById<RecyclerView>(R.id.characterList)
        assertTrue("the tap on c reaches it", tapOnScreen(letters.findViewHolderForAdapterPosition(2)!!.itemView))
        stroke(draw, s * 0.5f, s * 0.2f, s * 0.5f, s * 0.8f)
        click(activity, R.id.ivComplete)
        waitFor("a and c to count as drawn") {
            activity.findViewById<TextView>(R.id.tvProgress).text.toString() == "2/26"
        }

        val next = save(activity)
        val fontKey = next.getStringExtra("key_font_id")!!
        val font = runBlocking { FontManager.queryFontList() }.single()
        assertEquals(fontKey, font.key)
        // The strokes are stored per character; the font file is written and read as a typeface.
        assertEquals(listOf("a", "c"), font.fonts.filter { it.paths.isNotEmpty() }.map { it.key }.sorted())
        // Auto-fill traced the standard glyph of every letter not drawn: the font holds all 26.
        val outlines = runBlocking { FontManager.queryFontSvgPath(fontKey) }!!.paths!!.map { it.key }
        assertTrue("outlines only for $outlines", outlines.containsAll(FontManager.getLowerCaseLetters()))
        val typeface = FontManager.getTypeface(fontKey)
        assertNotNull("no font file for $fontKey", typeface)

        // The result page's sticker-design button shows the saved font as a sticker.
        val result = Robolectric.buildActivity(CreateFontResultActivity::class.java, next).setup().get()
        // Its first row tells the user the font is done.
        assertEquals(result.getString(R.string.font_complete_desc_text),
            itemAt(result.findViewById(R.id.recyclerList), 0).findViewById<TextView>(R.id.tvDesc).text.toString())
        var sticker: android.content.Intent? = null
        waitFor("the sticker design page") {
            result.findViewById<View>(R.id.ivEditColor).performClick()
            sticker = shadowOf(result).nextStartedActivity
            sticker?.component?.className == StickerDesignActivity::class.java.name
        }
        val design = Robolectric.buildActivity(StickerDesignActivity::class.java, sticker).setup().get()
        idle()
        assertSame(typeface, design.findViewById<TextView>(R.id.tvPreview).typeface)

        // Re-editing: the result page's lowercase group reopens the creator on the saved font, "a" with its drawn bar.
        val groups = result.findViewById<RecyclerView>(R.id.recyclerList)
        val group = (0 until groups.adapter!!.itemCount).asSequence().map { itemAt(groups, it) }.first { it.findViewById<View>(R.id.tvEdit) != null }
        group.findViewById<View>(R.id.tvEdit).performClick()
        val reopened = openCreateFont(shadowOf(result).nextStartedActivity, "2/26")
        val a = (reopened.findViewById<RecyclerView>(R.id.characterList).adapter as CharacterListAdapter).getCurrentSelectItem()!!
        assertEquals("a", a.charText)
        val bar = RectF().also { a.paths.single().path.computeBounds(it, true) }
        assertEquals(s * 0.6f, bar.width(), s * 0.05f)

        // A second font: "a" drawn as a slanted bar.
        val second = openCreateFont()
        stroke(second.findViewById(R.id.drawCharacter), s * 0.2f, s * 0.2f, s * 0.8f, s * 0.8f)
        click(second, R.id.ivComplete)
        val secondTypeface = FontManager.getTypeface(save(second).getStringExtra("key_font_id"))

        // The keyboard: its own-font entry opens the own-font panel with the newest own font.
        val keyboard = KeyboardHost(maxHeight = 1920, contentTypes = arrayOf("image/png"))
        val inputView = keyboard.inputView
        keyboard.layout()

        tap(inputView.findViewWithTag(EntryModel.EntryType.ENTRY_OWN_FONT))
        var panel: EditText? = null
        waitFor("the own-font panel") {
            keyboard.layout()
            panel = inputView.findViewById(R.id.etContent)
            panel != null
        }
        // Its strip holds the font tabs in place of the entries, the own font first.
        var tabs: TabLayout? = null
        waitFor("the font tabs") {
            tabs = inputView.findViewById(R.id.tabLayout)
            tabs?.isShown == true
        }
        assertEquals("My Font", tabs!!.getTabAt(0)!!.text)
        assertSame(secondTypeface, panel!!.typeface)
        // The first font's tab, second on the strip, tapped where it shows (the text row lies above the strip), switches
        // the row to it; what is typed then, Send commits in it. (While a word is typed the strip shows suggestions.)
        assertTrue("the tap on the second tab reaches it", tapOnScreen(tabs!!.getTabAt(1)!!.view))
        assertSame(typeface, panel!!.typeface)
        tap(keyboard.ime.keyboardView, 'a'.code)
        tap(keyboard.ime.keyboardView, 'b'.code)
        assertEquals("ab", panel!!.text.toString())
        forgetFileProviderRoots() // an earlier test's folders would stay the provider's roots
        assertTrue("the tap on Send reaches it", tapOnScreen(inputView.findViewById(R.id.ivSend)))
        waitFor("the text sent as an image") { keyboard.committedContent.isNotEmpty() }
        assertEquals("image/png", keyboard.committedContent.single().clip.description.getMimeType(0))
    }

    /** With no own font yet, Own shows the Add panel. (A 1080x1920 screen: taps go through the keyboard's window as a finger's do.) */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun ownWithNoFontYetOffersTheCreatorAndTheKeyboardCloses() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        fun addPanel(keyboard: KeyboardHost): View {
            var own: View? = null
            waitFor("the Own entry") {
                keyboard.layout()
                own = keyboard.inputView.findViewWithTag<View>(EntryModel.EntryType.ENTRY_OWN_FONT)?.takeIf { it.isShown }
                own != null
            }
            assertTrue("the tap does not reach Own", tapOnScreen(own!!))
            var add: View? = null
            waitFor("the Add panel") {
                keyboard.layout()
                add = keyboard.inputView.findViewById<View>(R.id.tvAdd)?.takeIf { it.isShown }
                add != null
            }
            return add!!
        }
        // The strip stays above the panel: its back arrow brings the keys back.
        val first = KeyboardHost(maxHeight = 1920)
        val add = addPanel(first)
        assertTrue("the tap does not reach the back arrow", tapOnScreen(first.inputView.findViewById(R.id.ivBack)))
        first.layout()
        assertTrue("the panel stays or the keys do not show", !add.isShown && first.ime.keyboardView.isShown)
        // Opened again, the strip lists each font once: the other fonts already loaded are not added again.
        addPanel(first)
        idle()
        val fonts = first.inputView.findViewById<TabLayout>(R.id.tabLayout).tabCount
        assertTrue("the tap does not reach the back arrow", tapOnScreen(first.inputView.findViewById(R.id.ivBack)))
        addPanel(first)
        idle()
        assertEquals(fonts, first.inputView.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // Closing the keyboard while the panel shows takes the panel away with it.
        first.finish()

        assertTrue("the tap does not reach Add", tapOnScreen(addPanel(KeyboardHost(maxHeight = 1920))))
        var started: Intent? = null
        waitFor("the font creator") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        val page = IntentPacker.toIntent(app, started!!.getParcelableExtra<IntentPack>("key_intent")!!)
        assertEquals(CreateFontActivity::class.java.name, page.component?.className)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun previousTakesBackTheLastStrokeAndNextRestoresIt() {
        val activity = openCreateFont()
        val draw = activity.findViewById<DrawCharacterView>(R.id.drawCharacter)
        val s = draw.width.toFloat()
        stroke(draw, s * 0.2f, s * 0.5f, s * 0.8f, s * 0.5f)
        assertFalse(activity.findViewById<View>(R.id.ivStepNext).isEnabled)
        click(activity, R.id.ivStepPrevious)
        assertFalse("the stroke stays", draw.canUndo())
        click(activity, R.id.ivStepNext)
        assertTrue("the stroke does not come back", draw.canUndo())
        assertFalse(activity.findViewById<View>(R.id.ivStepNext).isEnabled)
    }

    @Test
    fun anUndrawnCharacterIsReportedMissingNotSaved() {
        val activity = openCreateFont()
        // Nothing drawn: saving reports the missing characters instead of writing a font.
        click(activity, R.id.tvSave)
        assertEquals("0/26", activity.findViewById<TextView>(R.id.tvProgress).text.toString())
        val fm = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
        assertNotNull("no not-finished report", fm.findFragmentByTag("NotFinishDialog"))
        assertTrue(runBlocking { FontManager.queryFontList() }.isEmpty())
    }
}
