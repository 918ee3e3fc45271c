package com.bralerix.app.ui.ins.details

import android.os.Looper
import android.provider.MediaStore
import base.AppContextHolder
import com.bralerix.app.data.model.highlight.HighlightIconContent
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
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
import testsupport.ContentServerRule

/** J19: a subscribed user taps "save to photo" on a highlight cover; the cover is written to MediaStore. */
@RunWith(RobolectricTestRunner::class)
class HighlightSaveToGalleryTest {

    @get:Rule
    val server = ContentServerRule()

    @After
    fun tearDown() = Subscribe2.saveSubscriptionState(false)

    @Test
    fun saveToPhotoWritesTheCoverToMediaStore() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        Subscribe2.saveSubscriptionState(true)
        val item = HighlightItem("Travel", 0, null, "hl_travel",
            HighlightIconContent(listOf(HighlightIconItem("Plane", "plane", "${server.url}/files/sky.png"))), null, null)
        val intent = HighlightDetailsActivity.createIntent(app, item, TrackSpec())
        val activity = Robolectric.buildActivity(HighlightDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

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
    }
}
