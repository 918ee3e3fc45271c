package com.bralerix.app.detail.britenix

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.advanceUntil

/**
 * J7: a free kaomoji collection from the catalog opens in KaoMjiQTContentActivity with its
 * kaomoji listed; the user downloads it and applies it, which opens the keyboard tryout on the
 * collection's keyboard group, where the kaomoji are sent.
 */
@RunWith(RobolectricTestRunner::class)
class KaomojiApplyTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun freeKaomojiCollectionIsShownDownloadedAndApplied() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)

        val intent = Intent(app, KaoMjiQTContentActivity::class.java).putExtra("res_key", "happy")
        val activity = Robolectric.buildActivity(KaoMjiQTContentActivity::class.java, intent).setup().get()
        val unlock = activity.findViewById<TextView>(R.id.btnUnlock)
        advanceUntil { unlock.visibility == View.VISIBLE }
        assertEquals("Happy", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerList)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.adapter!!.itemCount)

        unlock.performClick() // Download (free collection)
        val apply = activity.findViewById<View>(R.id.btnApply)
        advanceUntil { apply.visibility == View.VISIBLE }
        apply.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, next.component?.className)
        assertTrue(next.getStringExtra("extra_britenix_group_key")!!.isNotEmpty())
        assertTrue(activity.isFinishing)
    }
}
