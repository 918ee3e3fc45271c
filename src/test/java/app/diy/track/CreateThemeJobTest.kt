package app.diy.track

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.FileProvider
import com.quaberia.diy.theme.crop.CropImageView
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.quaberia.diy.theme.res.font.DiyFontFragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import android.graphics.Typeface
import java.io.File
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.subscribe.Subscribe2
import com.quaberia.diy.theme.res.bg.BackgroundAdapter
import com.quaberia.diy.theme.res.bg.DiyBackgroundFragment
import com.quaberia.diy.theme.res.button.DiyButtonFragment
import com.quaberia.diy.theme.res.effect.DiyEffectFragment
import com.quaberia.diy.theme.res.effect.DiyEffectAdapter
import com.quaberia.diy.theme.res.sound.DiySoundFragment
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewSoundAdapter
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.android.inputmethod.latin.TypingSession
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import custom.CustomTheme
import theme.ThemeManager
import android.view.View
import base.AppContextHolder
import com.google.android.material.tabs.TabLayout
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.preview.optimize.Preview2Fragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.creatorList
import testsupport.openKeyboardCreator
import testsupport.saveAndApply
import testsupport.forgetFileProviderRoots
import testsupport.waitForValue
import java.util.concurrent.TimeUnit
import testsupport.ContentServerRule
import org.junit.Rule

/**
 * DIY tab → CreateThemeLauncher → CreateTheme2Activity; an effect, then a sound picked (the preview lists
 * the sounds); on the last tab the finish button saves
 * the custom theme and opens DiyThemeCompleteActivity; there Save, then Apply, opens the tryout keyboard,
 * and the keyboard draws the DIY theme's key text colour, font, key style and the chosen background image.
 */
@RunWith(RobolectricTestRunner::class)
class CreateThemeJobTest {

    @get:Rule
    val content = ContentServerRule()
    private val server get() = content.server

    @After
    fun tearDown() {
        Subscribe2.saveSubscriptionState(false)
    }

    @Test
    fun finishOnTheLastTabOpensTheCompletePage() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        val activity = openKeyboardCreator()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The background tab: the catalog's first image (stubs/contentserver/catalog.json, diy_background)
        // comes selected and downloaded; the user picks the second, Mint.
        val backgrounds = activity.supportFragmentManager.fragments.first { it is DiyBackgroundFragment }
            .requireView().findViewById<RecyclerView>(R.id.recyclerList)
        val backgroundAdapter = backgrounds.adapter as BackgroundAdapter
        val first = waitForValue { backgroundAdapter.getSelectBackgroundItem()?.takeIf { it.imageLocalUri.isNotEmpty() } }
        assertNotEquals("bg_mint", first.key)
        waitForValue { backgrounds.findViewHolderForAdapterPosition(backgroundAdapter.itemCount - 1) }.itemView.performClick()
        // Once downloaded and decoded, the background tab's icon shows it (as the preview does).
        val tabIcon = tabs.getTabAt(0)!!.customView!!.findViewById<ImageView>(R.id.ivBg)
        waitForValue { (tabIcon.drawable as? BitmapDrawable)?.bitmap?.takeIf { it.getPixel(0, 0) == MINT } }
        // The button tab: the user picks the second built-in key style (a subscriber: nothing locked).
        Subscribe2.saveSubscriptionState(true)
        val buttons = creatorList(activity, 1, DiyButtonFragment::class.java)
        waitFor { buttons.findViewHolderForAdapterPosition(1) != null }
        buttons.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The font tab: the first bundled font.
        waitForValue { creatorList(activity, 2, DiyFontFragment::class.java).findViewHolderForAdapterPosition(1) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The effect tab offers the catalog's effects (diy_effect) after "no effect".
        val effects = creatorList(activity, 3, DiyEffectFragment::class.java)
        waitFor { effects.adapter?.itemCount == 3 }
        assertEquals(3, effects.adapter!!.itemCount)
        // The user picks "Stars", then a sound on the Sounds tab: the preview's endless list of sounds has a
        // size, so it holds a few items, and Save reads on the page.
        val starsItem = waitForValue { (effects.adapter as DiyEffectAdapter).getList().indexOfFirst { it.title == "Stars" }.takeIf { it >= 0 } }
        waitForValue { effects.findViewHolderForAdapterPosition(starsItem) }.itemView.performClick()
        waitForValue { (effects.adapter as DiyEffectAdapter).selectButtonItem?.takeIf { it.title == "Stars" } }
        val sounds = creatorList(activity, 4, DiySoundFragment::class.java)
        waitForValue { sounds.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val previewList = activity.supportFragmentManager.fragments.first { it is Preview2Fragment }
            .requireView().findViewById<RecyclerView>(R.id.rvList)
        waitFor { previewList.adapter is DiyPreviewSoundAdapter && previewList.childCount > 0 }
        assertTrue(previewList.width > 0 && previewList.height > 0 && previewList.childCount in 1..9)
        val save = activity.findViewById<ViewGroup>(R.id.tv_finish).children.filterIsInstance<TextView>().single()
        assertEquals(activity.getString(R.string.custom_save), save.text)
        val page = (activity.window.decorView.background as ColorDrawable).color
        assertTrue(ColorUtils.calculateContrast(save.currentTextColor, page) >= 4.5)

        val complete = saveAndApply(activity)
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(complete).nextStartedActivity.component!!.className)

        val theme = ThemeManager.getInstance().currentTheme as CustomTheme
        val session = TypingSession()
        try {
            val keyboard = session.ime.keyboardView
            assertEquals(theme.customThemeData.textColor, keyboard.keyParams.textColor)
            // The keys are drawn in the theme's font (the space bar's too).
            assertNotEquals(Typeface.DEFAULT, theme.fontInfo.getTypeface(app))
            assertSame(theme.fontInfo.getTypeface(app), keyboard.keyParams.typeface)
            val drawn = (keyboard.background as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
            // Saved as JPEG: each channel within a few steps of the chosen image's.
            for (shift in intArrayOf(16, 8, 0)) {
                assertEquals((MINT shr shift and 0xff).toFloat(), (drawn shr shift and 0xff).toFloat(), 4f)
            }
            assertEquals(1, theme.customThemeData.keyBorderStyle)
            assertTrue(ThemeManager.getInstance().resolveDrawable("keyBackground") is GradientDrawable) // the keys' drawable
        } finally {
            session.finish()
        }
    }

    /**
     * An unpaid user takes a photo from the gallery as the background (the crop screen's Apply hands
     * it back through the app's file provider) and picks a bundled font, which is locked: the
     * complete page asks to unlock it before saving.
     */
    @Test
    fun photoBackgroundAndLockedFontAreUnlockedBeforeSaving() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        forgetFileProviderRoots()
        Subscribe2.saveSubscriptionState(false)
        val activity = openKeyboardCreator()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val backgrounds = activity.supportFragmentManager.fragments.first { it is DiyBackgroundFragment }
            .requireView().findViewById<RecyclerView>(R.id.recyclerList)
        val backgroundAdapter = backgrounds.adapter as BackgroundAdapter
        waitForValue { backgroundAdapter.getSelectBackgroundItem() }
        // "Photo" (after the title row): the gallery hands back a picture of the user's.
        waitForValue { backgrounds.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val photo = File(app.cacheDir, "gallery/photo.png").apply { parentFile!!.mkdirs() }
        photo.outputStream().use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val picked = FileProvider.getUriForFile(app, "${app.packageName}.provider.files", photo)
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
        val cropIntent = shadowOf(activity).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        val cropView = crop.findViewById<CropImageView>(R.id.cropView)
        waitFor { cropView.crop() != null } // the photo is decoded off the main thread
        crop.findViewById<View>(R.id.btnApply).performClick()
        waitFor { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        // The cropped photo is the background now, on the preview keyboard once decoded: no catalog background
        // stays selected.
        waitForValue { activity.supportFragmentManager.fragments.firstOrNull { it is Preview2Fragment && it.isResumed } }
        assertNull(backgroundAdapter.getSelectBackgroundItem())

        val fonts = creatorList(activity, 2, DiyFontFragment::class.java)
        waitForValue { fonts.findViewHolderForAdapterPosition(1) }.itemView.performClick() // the first bundled font
        shadowOf(Looper.getMainLooper()).idle()
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.tv_finish).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val complete = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        val action = complete.findViewById<TextView>(R.id.btnAction)
        waitFor { action.text.isNotEmpty() }
        assertEquals(complete.getString(R.string.unlock), action.text)
    }

    private companion object {
        /** The colour of the catalog's DIY background "bg_mint" (/files/diy_mint.png). */
        const val MINT = 0xff26a69a.toInt()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
