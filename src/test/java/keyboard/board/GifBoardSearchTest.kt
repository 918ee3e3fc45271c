package keyboard.board

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.feature.FeatureConfigManager
import app.keyboard.suggestion.FunViewFactory
import base.AppContextHolder
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.FunModel
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunBottomView
import com.bralerix.request.RequestConfig
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The GIF tab of the keyboard's emoji panel searches the GIF API for its first tag and lists what
 * the server finds; tapping a GIF sends it to the editor (as a link: this editor takes no images).
 */
@RunWith(RobolectricTestRunner::class)
class GifBoardSearchTest {

    companion object {
        private lateinit var server: ContentServer
        private lateinit var url: String

        // Set before the application starts, so its start fetches the feature config from the server.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ContentServer(File(ContentServer.DEFAULT_DATA))
            url = server.start(0)
            System.setProperty(RequestConfig.SERVER_PROPERTY, url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(RequestConfig.SERVER_PROPERTY)
            RequestConfig.sync()
        }
    }

    private var tabs: FunBottomView? = null

    // The panel reopens the tab chosen last (for the life of the process): the user goes back to
    // the emoji tab, so the next keyboard opens on it again.
    @After
    fun backToEmojiTab() {
        val emojiTab = FunViewFactory.createFunModels().indexOfFirst { it.funType == FunModel.FunType.FUN_TYPE_EMOJI }
        tabs?.getChildAt(emojiTab)?.findViewById<View>(R.id.fun_bottom_image)?.performClick()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        idle()
    }

    private fun waitFor(root: View, done: () -> Boolean) {
        for (i in 0 until 50) {
            if (done()) return
            Thread.sleep(100)
            layout(root)
        }
    }

    private fun findTabs(v: View): FunBottomView? {
        if (v is FunBottomView && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findTabs(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun firstFilledList(v: View): RecyclerView? {
        if (v is RecyclerView && v.isShown && v.childCount > 0 && v.adapter?.itemCount ?: 0 > 0
            && !v.javaClass.simpleName.contains("Indicator")) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) firstFilledList(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun searchListsTheServersGifsAndATapSendsOne() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity)
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(editText) }
        activity.setContentView(root)
        editText.requestFocus()

        val ime = Robolectric.setupService(LatinIME::class.java)
        val info = EditorInfo()
        val connection = editText.onCreateInputConnection(info)
        info.packageName = activity.packageName
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        val inputView = ime.onCreateInputView()
        (inputView.parent as? ViewGroup)?.removeView(inputView)
        root.addView(inputView)
        ime.onStartInputView(info, false)
        layout(inputView)
        // The application's start fetches the feature config, which picks the GIF API.
        waitFor(inputView) { FeatureConfigManager.getInstance().getString("flash_pop_gif_search_api_mode", "") == "4" }

        val view = ime.keyboardView
        val key = view.keyboard.keys.first { it.code == -11 }
        val x = key.x + key.width / 2f + view.paddingLeft
        val y = key.y + key.height / 2f + view.paddingTop
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        layout(inputView)

        val tabs = findTabs(inputView)
        this.tabs = tabs
        assertNotNull("no tab bar on the emoji panel", tabs)
        val gifTab = FunViewFactory.createFunModels().indexOfFirst { it.funType == FunModel.FunType.FUN_TYPE_GIF }
        tabs!!.getChildAt(gifTab).findViewById<View>(R.id.fun_bottom_image).performClick()
        idle()
        waitFor(inputView) { firstFilledList(inputView) != null }

        val list = firstFilledList(inputView)
        assertNotNull("the GIF tab lists no GIFs", list)
        // The server has one GIF for the tag "hello".
        assertEquals(1, list!!.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        waitFor(inputView) { editText.text.isNotEmpty() }
        val typed = editText.text.toString()
        assertTrue("tapping the GIF typed '$typed'", typed.endsWith("Gif: $url/files/hello.gif"))
    }
}
