package com.bralerix.app.main.diy

import com.bralerix.app.ui.wallpaper.puzzle.list.PuzzleWallpaperListActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ContentServerRule
import testsupport.openDiyCreator
import testsupport.openDiyTab

/**
 * The DIY tab of the app started from the launcher: each creator opens from a tap where it shows. The cool font,
 * handwriting font, keyboard and text art creators are tapped at the start of their own job tests
 * (DiyCoolFontSaveTest, HandwritingFontJobTest, CreateThemeJobTest, TalleTorCreateJobTest); here the other two.
 */
@RunWith(RobolectricTestRunner::class)
class DiyTabCreatorsTest {

    @get:Rule
    val server = ContentServerRule()

    @Test
    fun puzzleWallpaperAndInsCreatorsOpenFromTheirPlaces() {
        val main = openDiyTab()
        assertEquals(PuzzleWallpaperListActivity::class.java.name, openDiyCreator(main, R.id.menuWallpaper).component!!.className)
        // The tap reaches menuIns itself (openDiyCreator checks); the page it leads to is InsNavigator's.
        assertNotNull(openDiyCreator(main, R.id.menuIns).component)
    }
}
