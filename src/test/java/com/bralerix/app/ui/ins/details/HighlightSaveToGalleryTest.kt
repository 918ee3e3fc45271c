package com.bralerix.app.ui.ins.details

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.app.ui.ins.highlight.HighlightGroupFragment
import com.bralerix.app.ui.ins.list.HighlightListFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.ContentServerRule
import testsupport.itemAt
import testsupport.nextScreen
import testsupport.launchApp
import testsupport.waitForValue

/**
 * A subscribed user opens a highlight set on the Ins tab and taps "save to photo" on its cover;
 * the cover is written to MediaStore.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightSaveToGalleryTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun tearDown() = Subscribe2.saveSubscriptionState(false)

    /** A subscribed user opens the "Travel" highlight set from the Ins tab's highlight page. */
    private fun openTravel(): HighlightDetailsActivity {
        Subscribe2.saveSubscriptionState(true)
        // The Ins tab's highlight page (from the content server stand-in): the user opens "Travel".
        val main = launchApp()
        main.setCurrentTab(5)
        val ins = main.supportFragmentManager.fragments.single { it is HomeInsFragment }
        val list = waitForValue {
            ins.childFragmentManager.fragments.firstOrNull { it is HighlightGroupFragment }?.childFragmentManager?.fragments
                ?.firstOrNull { it is HighlightListFragment }?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        }
        itemAt(list, 1).performClick() // after the banner
        val activity = Robolectric.buildActivity(HighlightDetailsActivity::class.java, nextScreen(main, HighlightDetailsActivity::class.java))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun saveToPhotoWritesTheCoverToMediaStore() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openTravel()
        activity.findViewById<android.view.View>(R.id.tvSaveToPhoto).performClick()
        val resolver = shadowOf(app.contentResolver)
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (resolver.insertStatements.isNotEmpty()) return@repeat
            Thread.sleep(10)
        }
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("sky.png", insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        // The save ends with its success message (nothing of it is left running for the next test).
        waitForValue { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.highlight_detail_success_save_to_photo) } }
    }

    @Test
    fun saveToPhotoReportsAGalleryThatTakesNoImage() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openTravel()
        // The gallery takes no new image, as with full storage.
        Robolectric.buildContentProvider(RefusingGallery::class.java).create(MediaStore.AUTHORITY)
        ShadowToast.reset()

        activity.findViewById<android.view.View>(R.id.tvSaveToPhoto).performClick()
        assertEquals(app.getString(R.string.error_custom_theme_save), waitForValue { ShadowToast.getTextOfLatestToast() })
    }

    class RefusingGallery : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
