package com.android.inputmethod.latin

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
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
import app.common.ZalvaNorManager
import app.feature.FeatureConfigManager
import base.AppContextHolder
import com.bralerix.inputmethod.keyboard.Key
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import com.bralerix.request.RequestConfig
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Typing a word of the pop-up tag config in a messenger pops up the server's GIFs for it; typing
 * on into another word takes the pop-up away.
 */
@RunWith(RobolectricTestRunner::class)
class TaggedWordPopupTest {

    companion object {
        private lateinit var server: ContentServer

        // Set before the application starts, so its start fetches the feature config from the server.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ContentServer(File(ContentServer.DEFAULT_DATA))
            System.setProperty(RequestConfig.SERVER_PROPERTY, server.start(0))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(RequestConfig.SERVER_PROPERTY)
            RequestConfig.sync()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        idle()
    }

    // Waits for the background work, letting the keyboard's clock run on by at most tries * 50 ms
    // (the pop-up closes by itself only after 5 s).
    private fun waitFor(root: View, tries: Int = 50, done: () -> Boolean) {
        for (i in 0 until tries) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layout(root)
        }
    }

    private fun shownPopup(root: View): View? = root.findViewById<View>(R.id.layout_flash_gifs)?.takeIf { it.isShown }

    private fun type(view: KeyboardView, text: String) {
        for (c in text) {
            val key = view.keyboard.keys.first { it.code == c.code }
            val x = key.x + key.width / 2f + view.paddingLeft
            val y = key.y + key.height / 2f + view.paddingTop
            val t = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
            idle()
            Thread.sleep(100)
            idle()
        }
    }

    @Test
    fun aTaggedWordPopsUpItsGifsAndAnotherWordHidesThem() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        // The editor belongs to a messenger the pop-up config lists.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity)
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(editText) }
        activity.setContentView(root)
        editText.requestFocus()

        val ime = Robolectric.setupService(LatinIME::class.java)
        val info = EditorInfo()
        val connection = editText.onCreateInputConnection(info)
        info.packageName = "com.whatsapp"
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        val inputView = ime.onCreateInputView()
        (inputView.parent as? ViewGroup)?.removeView(inputView)
        root.addView(inputView)
        ime.onStartInputView(info, false)
        layout(inputView)
        // The application's start fetches the feature config (GIF API) and the pop-up tag config.
        waitFor(inputView) {
            FeatureConfigManager.getInstance().getString("flash_pop_gif_search_api_mode", "") == "4"
                    && ZalvaNorManager.getInstance().viewCallback.tags.isNotEmpty()
        }

        type(ime.keyboardView, "hello")
        waitFor(inputView) { shownPopup(inputView)?.findViewById<RecyclerView>(R.id.content_list)?.adapter?.itemCount ?: 0 > 0 }
        val popup = shownPopup(inputView)
        // The list is filled only once the server's GIFs for the word have arrived.
        assertNotNull("typing 'hello' pops up no GIFs", popup)

        type(ime.keyboardView, " there")
        waitFor(inputView, 20) { shownPopup(inputView) == null }
        assertEquals("hello there", editText.text.toString())
        assertNull("the pop-up stays after another word", shownPopup(inputView))
    }
}
