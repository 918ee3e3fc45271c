package com.bralerix.app.main.diy

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.core.content.FileProvider
import com.quaberia.diy.theme.crop.CropImageView
import com.quaberia.diy.theme.crop.ImageCropActivity
import layer.BitmapLayer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.io.File
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.diy.talletor.DiyTalleTorListFragment
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import com.bralerix.app.ui.wallpaper.list.WallpaperListAdapter
import com.bralerix.app.ui.wallpaper.puzzle.create.PuzzleWallpaperActivity
import com.bralerix.app.ui.wallpaper.puzzle.list.PuzzleWallpaperListActivity
import com.quaberia.diy.ins.activity.DiyInsActivity
import com.quaberia.diy.ins.adapter.DiyHighlightAdapter
import com.bralerix.app.data.model.highlight.HighlightIconItem
import android.widget.FrameLayout
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ContentServerRule
import testsupport.highlightItem
import testsupport.advanceUntil
import testsupport.forgetFileProviderRoots
import testsupport.launchApp
import testsupport.openDiyCreator
import testsupport.openDiyTab
import testsupport.waitForValue

/**
 * The DIY tab of the app started from the launcher: the creators that open a screen of another job, each from a tap
 * where it shows (the cool font, handwriting font, keyboard and text art creators start their own job tests).
 */
@RunWith(RobolectricTestRunner::class)
class DiyTabCreatorsTest {

    @get:Rule
    val server = ContentServerRule()

    /** The Ins creator opens the DIY Ins kit. */
    @Test
    fun insCreatorOpensTheDiyInsKit() {
        val main = openDiyTab()
        val next = openDiyCreator(main, R.id.menuIns)
        assertEquals(DiyInsActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(DiyInsActivity::class.java, next).setup()
    }

    /** The DIY Ins kit made again after a rotation shows one story list, not the restored one and a new one. */
    @Test
    fun diyInsKitKeepsOneStoryListWhenRecreated() {
        val next = openDiyCreator(openDiyTab(), R.id.menuIns)
        val kit = Robolectric.buildActivity(DiyInsActivity::class.java, next).setup()
        kit.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, kit.get().supportFragmentManager.fragments.count { it.id == R.id.fragmentContainer })
    }

    /**
     * The wallpaper creator lists the bundled puzzle templates; the one tapped opens in the
     * puzzle editor with its photo places, and a photo picked for a place fills it.
     */
    @Test
    fun wallpaperCreatorListsPuzzleTemplatesThatOpenInTheEditor() {
        forgetFileProviderRoots()
        val listIntent = openDiyCreator(openDiyTab(), R.id.menuWallpaper)
        assertEquals(PuzzleWallpaperListActivity::class.java.name, listIntent.component!!.className)
        val list = Robolectric.buildActivity(PuzzleWallpaperListActivity::class.java, listIntent).setup().get()
        val templates = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The gallery entry, then the two templates.
        fun templatePositions() = (0 until (templates.adapter?.itemCount ?: 0))
            .filter { templates.adapter!!.getItemViewType(it) == WallpaperListAdapter.PUZZLE_WALLPAPER_VIEW_TYPE }
        advanceUntil { templatePositions().size == 2 }
        assertEquals(2, templatePositions().size)
        waitForValue {
            templates.measure(0, 0); templates.layout(0, 0, 1080, 1920)
            templates.findViewHolderForAdapterPosition(templatePositions()[1])
        }.itemView.performClick()
        val editorIntent = shadowOf(list).nextStartedActivity
        assertEquals(PuzzleWallpaperActivity::class.java.name, editorIntent.component!!.className)

        val editor = Robolectric.buildActivity(PuzzleWallpaperActivity::class.java, editorIntent).setup().get()
        val maker = editor.findViewById<PhotoMakerView>(R.id.makerView)
        // The second template: its frame and four photo places, from the bundled images.
        advanceUntil { maker.getLayersCount() == 5 }
        assertEquals(5, maker.getLayersCount())

        // A tap on the top-left place asks the gallery for a photo; the crop screen's Apply puts it
        // in that place.
        val x = maker.width * 0.25f
        val y = maker.height * 0.25f
        val t = SystemClock.uptimeMillis()
        maker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        maker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val place = maker.getSelectedLayer() as BitmapLayer
        assertTrue(place.isLocked)
        val gallery = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "gallery/photo.png").apply { parentFile!!.mkdirs() }
        photo.outputStream().use {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val picked = FileProvider.getUriForFile(app, "${app.packageName}.provider.files", photo)
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
        val cropIntent = shadowOf(editor).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        val cropView = crop.findViewById<CropImageView>(R.id.cropView)
        advanceUntil { cropView.crop() != null } // the photo is decoded off the main thread
        crop.findViewById<View>(R.id.btnApply).performClick()
        advanceUntil { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        shadowOf(editor).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        advanceUntil { !place.isLocked }
        assertFalse(place.isLocked)
    }

    /** On the DIY pager (HomeDiyFragment), the fourth tab, text art, shows the text art list. */
    @Test
    fun diyPagerTextArtTabShowsTheTextArtList() {
        val main = launchApp()
        val diy = HomeDiyFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, diy).commitNow()
        // The pager laid out at 1080x1920, as on a phone (its pages are made as it lays them out).
        fun page(tag: String) = waitForValue {
            diy.binding.viewPager.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            diy.childFragmentManager.findFragmentByTag(tag)
        }
        page("f0")
        diy.binding.tabLayout.getTabAt(3)!!.select()
        assertTrue(page("f3") is DiyTalleTorListFragment)
    }

    /** A DIY Ins highlight row bound again, now to a highlight with no icon configs, shows none of the earlier one's icons. */
    @Test
    fun highlightRowBoundAgainToABareHighlightShowsNoEarlierIcons() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = DiyHighlightAdapter(context)
        adapter.submitList(listOf(highlightItem("full", listOf(HighlightIconItem("a", "a", null))), highlightItem("bare", null)))
        val row = adapter.onCreateViewHolder(FrameLayout(context), R.layout.item_diy_highlight)
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        val icons = row.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        assertFalse(icons.visibility == View.VISIBLE && icons.adapter!!.itemCount > 0)
    }
}
