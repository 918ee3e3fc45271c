package testsupport

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.suggestion.FunViewFactory
import base.AppContextHolder
import app.talriza.GifSourceManager
import com.bralerix.inputmethod.keyboard.ui.model.FunModel
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunBottomView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.ThemeManager
import java.time.Duration

/**
 * The keyboard's fun panel as its user reaches it: the emoji key opens it, its bottom bar picks a
 * tab. The panel opens the tab chosen last again (for the life of the process): a test that picks
 * another tab goes back to the emoji tab before it ends ([selectFunTab] with FUN_TYPE_EMOJI).
 */
fun openFunPanel(keyboard: KeyboardHost) {
    val view = keyboard.ime.keyboardView
    touchKey(view, view.keyboard.keys.first { it.code == -11 })
    settle(keyboard) { funTabs(keyboard.inputView) != null }
}

/**
 * The keyboard started on an editor ([host]; by default laid out at most 1200 px high), its fun panel opened
 * and the tab [tab] picked. Keyboards of earlier tests (never destroyed) are first dropped from the default
 * EventBus, where they stay subscribed.
 */
fun keyboardOnFunTab(tab: FunModel.FunType, host: () -> KeyboardHost = { KeyboardHost(maxHeight = 1200) }): KeyboardHost {
    resetSingleton(EventBus::class.java, "defaultInstance")
    AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
    val keyboard = host()
    keyboard.layout()
    openFunPanel(keyboard)
    selectFunTab(keyboard, tab)
    return keyboard
}

/**
 * Ends a test that picked tabs of the panel: back to the emoji tab, the keyboards finished, and the
 * GIF source the tabs' usage logs fixed for the process (from this test's feature config) dropped.
 */
fun leaveFunPanel(keyboard: KeyboardHost?) {
    keyboard?.let { selectFunTab(it, FunModel.FunType.FUN_TYPE_EMOJI) }
    finishKeyboards()
    resetSingleton(GifSourceManager::class.java, "instance")
}

/** Taps the bottom-bar tab of [type] of the open panel. */
fun selectFunTab(keyboard: KeyboardHost, type: FunModel.FunType) {
    val index = FunViewFactory.createFunModels().indexOfFirst { it.funType == type }
    funTabs(keyboard.inputView)!!.getChildAt(index).findViewById<View>(R.id.fun_bottom_image).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    keyboard.layout()
}

/** The panel's bottom bar of tabs, while it shows. */
fun funTabs(v: View): FunBottomView? {
    if (v is FunBottomView && v.isShown) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) funTabs(v.getChildAt(i))?.let { return it }
    return null
}

/** The shown list with items, of the panel's current page (not a page beside it), in [root]. */
fun shownItems(root: View): RecyclerView? {
    val rootAt = IntArray(2).also { root.getLocationInWindow(it) }[0]
    fun find(v: View): RecyclerView? {
        val at = IntArray(2).also { v.getLocationInWindow(it) }[0]
        if (v is RecyclerView && v.isShown && v.childCount > 0 && (v.adapter?.itemCount ?: 0) > 0
            && !v.javaClass.simpleName.contains("Indicator") && at >= rootAt && at < rootAt + root.width) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    return find(root)
}

/** The texts the cells of [list] show; each reads on the panel ([assertReadsOnPanel]). */
fun cellTexts(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
    list.getChildAt(it).findViewById<TextView>(R.id.text_view)?.also { text -> assertReadsOnPanel(text) }?.text?.toString()
}

/** [text]'s colour reads on the keyboard's panels, drawn on the theme's keyboard background: a contrast of 4.5 or more. */
fun assertReadsOnPanel(text: TextView) {
    val background = (ThemeManager.getInstance().resolveDrawable("keyboardBackground") as ColorDrawable).color
    assertTrue("\"${text.text}\" does not read on the panel", ColorUtils.calculateContrast(text.currentTextColor, background) >= 4.5)
}

/**
 * Lets the main looper's clock run on 100 ms at a time, lays the keyboard out and draws it (pages
 * scroll as they are drawn) until [done] holds, for at most about 8 s (work on other threads and
 * the server's answers included).
 */
fun settle(keyboard: KeyboardHost, done: () -> Boolean) {
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        keyboard.layout()
        keyboard.inputView.draw(canvas)
        if (done()) return
        Thread.sleep(100)
    }
}
