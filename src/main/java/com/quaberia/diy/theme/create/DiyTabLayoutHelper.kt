/*
 * Builds and refreshes the custom tab views above the DIY resource pages. As the TabLayoutMediator
 * strategy, it inflates one view per tab with a title and a selection marker. The effect switch is
 * read once. It decides both the title at position 3 and the index used for the sound tab: 4 with
 * effects, 3 without. The update methods find a tab's custom view by index and switch between a
 * default icon and a preview card showing an image, a thumbnail or a font sample. The reset
 * methods bring the default icon back. Each of these methods returns quietly if the tab or its
 * custom view is missing, so they only act after onConfigureTab has set the views.
 */
package com.quaberia.diy.theme.create

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyTabLayoutBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.keyboard.suggestion.EffectDispatcher
import theme.BaseTheme
import theme.ThemeManager

class DiyTabLayoutHelper(context: Context, private val tabLayout: TabLayout) :
    TabLayoutMediator.TabConfigurationStrategy {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Unselected titles use the normal face and the selected title uses the medium face. Both are
     * created once and reused for every tab.
     */
    private val normalTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    private val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val hasEffectSwitchOn = EffectDispatcher.isEnabled()

    /**
     * Built the first time createTabView needs it. By then hasEffectSwitchOn is already set,
     * because the property initializers above run first.
     */
    private val tabDataMap by lazy {
        createTabDataMap()
    }

    /**
     * Inflates the view without attaching it (attachToRoot is false) so the mediator can install
     * it as the tab's custom view. Position 0 is styled as selected when it is created, matching
     * how updateTabSelection styles the selected index.
     */
    private fun createTabView(position: Int): View {
        val binding = ItemDiyTabLayoutBinding.inflate(layoutInflater, tabLayout, false)
        val resources = binding.root.resources

        // A position with no entry in the map keeps whatever text the layout defines.
        tabDataMap[position]?.let {
            binding.tvTitle.text = resources.getString(it.titleResId)
        }

        if (position == 0) {
            binding.ivSelected.show()
            binding.tvTitle.typeface = mediumTypeface
        } else {
            binding.ivSelected.hide()
            binding.tvTitle.typeface = normalTypeface
        }
        return binding.root
    }

    /**
     * Keys 0 through 4 are always filled. With effects off, keys 3 and 4 both hold the sounds
     * title. Key 4 is only read if a fifth tab is configured.
     */
    private fun createTabDataMap(): Map<Int, TabData> {
        val tabDataList = mutableMapOf<Int, TabData>()
        tabDataList[1] = TabData(R.string.diy_kb_tab_keys)
        tabDataList[2] = TabData(R.string.diy_kb_tab_fonts)
        if (hasEffectSwitchOn) {
            tabDataList[3] = TabData(R.string.diy_kb_tab_effects)
        } else {
            tabDataList[3] = TabData(R.string.diy_kb_tab_sounds)
        }
        tabDataList[4] = TabData(R.string.diy_kb_tab_sounds)
        tabDataList[0] = TabData(R.string.diy_kb_tab_images)
        return tabDataList
    }

    /**
     * TabLayoutMediator calls this for each tab position. It replaces the tab's default content
     * with the inflated view.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val view = createTabView(position)
        tab.customView = view
    }

    /**
     * Returns the value captured at construction, so callers can work out the sound tab index the
     * same way this helper does.
     */
    fun getHasEffectSwitchOn(): Boolean {
        return hasEffectSwitchOn
    }

    /**
     * Restyles every tab: the tab at position gets the marker and the medium face, and all others
     * lose them. Tabs without a custom view are skipped. A position outside 0 until tabCount
     * leaves every tab styled as unselected.
     */
    fun updateTabSelection(tabLayout: TabLayout, position: Int) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val tabView = tab?.customView ?: continue

            val tvSelected = tabView.findViewById<View>(R.id.ivSelected)
            val tvTitle = tabView.findViewById<AppCompatTextView>(R.id.tvTitle)
            if (i == position) {
                tvSelected?.show()
                tvTitle.typeface = mediumTypeface
            } else {
                tvSelected?.hide()
                tvTitle.typeface = normalTypeface
            }
        }
    }

    /**
     * Puts the key tab at index 1 back to its default icon and hides the preview card and image.
     */
    fun updateButtonTabIcon() {
        val tab = tabLayout.getTabAt(1) ?: return
        val view = tab.customView ?: return
        val iconDefault = view.findViewById<AppCompatImageView>(R.id.ivDefault)
        val cardContent = view.findViewById<CardView>(R.id.cardContent)
        val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivIcon)
        ivIcon.hide()
        cardContent.hide()
        iconDefault.show()
    }

    /**
     * Puts the tab at index 3 back to its default icon and hides the preview card and image.
     */
    fun updateEffectTabIcon() {
        val tab = tabLayout.getTabAt(3) ?: return
        val view = tab.customView ?: return
        val iconDefault = view.findViewById<AppCompatImageView>(R.id.ivDefault)
        val cardContent = view.findViewById<CardView>(R.id.cardContent)
        val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivIcon)
        cardContent.hide()
        ivIcon.hide()
        iconDefault.show()
    }

    /**
     * Also resets the sample text to the default typeface, so a font loaded earlier is not kept on
     * the hidden view.
     */
    fun updateFontTabIcon() {
        val tab = tabLayout.getTabAt(2) ?: return
        val view = tab.customView ?: return
        val iconDefault = view.findViewById<AppCompatImageView>(R.id.ivDefault)
        val cardContent = view.findViewById<CardView>(R.id.cardContent)
        val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivIcon)
        val tvFont = view.findViewById<AppCompatTextView>(R.id.tvFont)
        cardContent.hide()
        ivIcon.hide()
        tvFont.hide()
        tvFont.typeface = Typeface.DEFAULT
        iconDefault.show()
    }

    /**
     * The sound tab sits at index 4 with effects on and at index 3 without, following the
     * adapter's page order.
     */
    fun updateSoundTabIcon() {
        val position =
            if (hasEffectSwitchOn) 4 else 3
        val tab = tabLayout.getTabAt(position) ?: return
        val view = tab.customView ?: return
        val iconDefault = view.findViewById<AppCompatImageView>(R.id.ivDefault)
        val cardContent = view.findViewById<CardView>(R.id.cardContent)
        val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivIcon)
        cardContent.hide()
        ivIcon.hide()
        iconDefault.show()
    }

    /**
     * Works on the TabLayout passed in rather than the field. The bundled default background keeps
     * the plain icon. Any other path, including null, shows the given bitmap inside the card.
     */
    fun updateBackgroundTab(tabLayout: TabLayout, path: String?, bitmap: Bitmap) {
        val tab = tabLayout.getTabAt(0) ?: return
        val view = tab.customView ?: return
        val iconDefault = view.findViewById<AppCompatImageView>(R.id.ivDefault)
        val cardContent = view.findViewById<CardView>(R.id.cardContent)
        val ivBg = view.findViewById<AppCompatImageView>(R.id.ivBg)
        // The comparison is an exact string match, so only this precise asset path counts as the
        // default background.
        if (path == "file:///android_asset/images/theme/custom_background_1.webp") {
            iconDefault.show()
            cardContent.hide()
        } else {
            iconDefault.hide()
            cardContent.show()
            ivBg.show()
            ivBg.setImageBitmap(bitmap)
        }
    }

    /**
     * Flat and normal items use bundled border drawables. They are checked in that order, so
     * isFlat wins if both are set. Any other item loads thumbUrl with Glide, showing the
     * placeholder color while loading or on error.
     */
    fun updateButtonTab(tabLayout: TabLayout, item: DiyButtonItem) {
        val tab = tabLayout.getTabAt(1) ?: return
        val view = tab.customView ?: return
        val iconDefault = view.findViewById<AppCompatImageView>(R.id.ivDefault)
        val cardContent = view.findViewById<CardView>(R.id.cardContent)
        val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivIcon)

        if (item.isFlat) {
            iconDefault.hide()
            cardContent.show()
            ivIcon.show()
            ivIcon.setImageResource(R.drawable.ic_diy_generic_border_flat)
        } else if (item.isNormal) {
            iconDefault.hide()
            cardContent.show()
            ivIcon.show()
            ivIcon.setImageResource(R.drawable.ic_diy_generic_border_normal)
        } else {
            iconDefault.hide()
            cardContent.show()
            ivIcon.show()
            Glide.with(ivIcon.context)
                .load(item.thumbUrl)
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(ivIcon)
        }
    }

    /**
     * Type 0 shows the bundled block icon. Any other type loads previewIcon, parsed as a Uri,
     * through Glide with the same placeholder color.
     */
    fun updateEffectTab(tabLayout: TabLayout, item: ButtonEffectItem) {
        val tab = tabLayout.getTabAt(3) ?: return
        val view = tab.customView ?: return
        val iconDefault = view.findViewById<AppCompatImageView>(R.id.ivDefault)
        val cardContent = view.findViewById<CardView>(R.id.cardContent)
        val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivIcon)
        if (item.type == 0) {
            iconDefault.hide()
            cardContent.show()
            ivIcon.show()
            ivIcon.setImageResource(R.drawable.ic_diy_button_effect_block)
        } else {
            iconDefault.hide()
            cardContent.show()
            ivIcon.show()
            Glide.with(ivIcon.context)
                .load(Uri.parse(item.previewIcon))
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(ivIcon)
        }
    }

    /**
     * Shows a text sample in the item's own typeface instead of an icon. The image view is hidden
     * so only the sample appears in the card.
     */
    fun updateFontTab(tabLayout: TabLayout, item: DiyFontInfoItem) {
        val tab = tabLayout.getTabAt(2) ?: return
        val view = tab.customView ?: return
        val iconDefault = view.findViewById<AppCompatImageView>(R.id.ivDefault)
        val cardContent = view.findViewById<CardView>(R.id.cardContent)
        val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivIcon)
        val tvFont = view.findViewById<AppCompatTextView>(R.id.tvFont)
        iconDefault.hide()
        cardContent.show()
        ivIcon.hide()
        tvFont.show()
        val tf = item.info.getTypeface(tvFont.context)
        tvFont.typeface = tf
    }

    /**
     * The card is shown first, then the image source is chosen by sound type. Type 5 loads the
     * preview with Glide. Types other than 4 and 5 look up the icon as a drawable by name.
     */
    fun updateSoundTab(tabLayout: TabLayout, item: DiySoundItem) {
        val position =
            if (hasEffectSwitchOn) 4 else 3
        val tab = tabLayout.getTabAt(position) ?: return
        val view = tab.customView ?: return
        val iconDefault = view.findViewById<AppCompatImageView>(R.id.ivDefault)
        val cardContent = view.findViewById<CardView>(R.id.cardContent)
        val ivIcon = view.findViewById<AppCompatImageView>(R.id.ivIcon)
        iconDefault.hide()
        cardContent.show()
        ivIcon.show()
        when (item.sound.type) {
            // Use the current theme's icon, falling back to the launcher icon
            4 -> {
                val theme: BaseTheme? = ThemeManager.getInstance().currentTheme
                val drawable: Drawable? = theme?.icon
                if (drawable == null) {
                    ivIcon.setImageResource(R.mipmap.ic_launcher_keyboard)
                } else {
                    ivIcon.setImageDrawable(drawable)
                }
            }
            5 -> {
                Glide.with(ivIcon.context)
                    .load(item.sound.preview)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(ivIcon)
            }
            else -> {
                // A name with no matching drawable in this package makes getIdentifier return 0. A
                // null name is treated the same way. In both cases the generic sound_item_img is
                // shown.
                val resources = ivIcon.context.resources
                try {
                    val drawableId = if (item.sound.icon == null) {
                        0
                    } else {
                        resources.getIdentifier(
                            item.sound.icon,
                            "drawable",
                            ivIcon.context.packageName
                        )
                    }
                    val resourceId = if (drawableId == 0) {
                        R.drawable.sound_item_img
                    } else {
                        drawableId
                    }
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(ivIcon.context, resourceId))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ivIcon.setImageResource(R.drawable.sound_item_img)
                }
            }
        }
    }

    companion object

    /**
     * Holds only the string resource id used for a tab's title.
     */
    data class TabData(val titleResId: Int)
}
