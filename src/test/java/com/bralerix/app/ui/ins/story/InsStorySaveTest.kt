package com.bralerix.app.ui.ins.story

import android.net.Uri
import android.view.View
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.ui.ins.story.edit.InsStoryEditActivity
import com.bralerix.app.ui.ins.story.list.InsStoryListFragment
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import com.bralerix.app.ui.ins.story.unlock.InsStoryUnlockActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import testsupport.ContentServerRule
import testsupport.itemAt
import testsupport.launchApp
import testsupport.nextScreen
import testsupport.openInsPage
import testsupport.tapOnScreen
import testsupport.waitForValue

/**
 * Story templates: on the Ins tab's Story page the user opens a template (the app's bundled list, its pictures
 * from the content server stand-in) in the story editor; Save writes the story as an image and opens the story's
 * unlock page with it.
 */
@RunWith(RobolectricTestRunner::class)
class InsStorySaveTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun savedTemplateBecomesAStoryImage() {
        val main = launchApp()
        val list = openInsPage(main, 3, InsStoryListFragment::class.java)
        itemAt(list, 1).findViewById<View>(R.id.ivTemplate).performClick() // after the gallery entry
        val editor = Robolectric.buildActivity(InsStoryEditActivity::class.java, nextScreen(main, InsStoryEditActivity::class.java))
            .setup().get()
        // The template's picture and its sticker.
        val maker = editor.findViewById<PhotoMakerView>(R.id.viewPhotoMaker)
        waitForValue { maker.takeIf { it.getLayersCount() == 2 } }
        // The editor shows the story in the shape it saves (width 0.56 of the height).
        assertEquals(0.56, maker.width / maker.height.toDouble(), 0.01)

        // A text layer: the font panel's input hint, where its words are entered, is within reach; the keyboard is
        // not set up yet, so its setup opens first.
        assertTrue(tapOnScreen(editor.findViewById(R.id.menuFont)))
        val hint = waitForValue { editor.findViewById<View>(R.id.tvInputHint)?.takeIf { it.isShown } }
        assertTrue("the tap on the input hint reaches it", tapOnScreen(hint))
        nextScreen(editor, SetupKeyboardActivity::class.java)

        assertTrue(tapOnScreen(editor.findViewById(R.id.btnSave)))
        val story = nextScreen(editor, InsStoryUnlockActivity::class.java).getParcelableExtra<Uri>("extra_story_image")!!
        assertTrue(File(story.path!!).length() > 0)
    }
}
