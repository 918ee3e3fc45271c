/*
 * Builds the custom tab views for a TabLayout driven by TabLayoutMediator, one per PriveRixItem at
 * the same position, showing the item's text and an icon picked by its type and unlocked flag. The
 * mediator calls onConfigureTab for each position, which inflates the tab layout, binds it and
 * tags the tab with the item type. Afterwards, callers switch the selected look of each tab's icon
 * and text with updateSelectedState, and redraw icons from a newer item list with updateTabIcons.
 * Both walk the tabs the layout holds at that moment.
 */
package com.bralerix.app.detail.theme2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.synovik.inputmethod.databinding.TabThemePackDetailStyle2Binding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import priverix.PriveRixItem

internal class ThemePackTabConfigurer(
    context: Context,
    private val tabLayout: TabLayout,
    private val unlockItems: List<PriveRixItem>
) : TabLayoutMediator.TabConfigurationStrategy {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    private fun bindTab(binding: TabThemePackDetailStyle2Binding, index: Int) {
        // A position with no item leaves the inflated tab with its layout defaults.
        val item = unlockItems.getOrNull(index) ?: return
        val iconId = getTabIconRes(item)
        binding.ivNavigation.setBackgroundResource(iconId)
        binding.tvText.text = item.text
    }

    private fun createTabView(index: Int): View {
        val binding = TabThemePackDetailStyle2Binding.inflate(layoutInflater, tabLayout, false)
        bindTab(binding, index)
        return binding.root
    }

    // Item types: 1 lockscreen, 2 wallpaper, 3 keyboard, 4 icon, anything else widget
    private fun getTabIconRes(item: PriveRixItem): Int = when (item.type) {
        1 -> {
            if (item.isUnlocked) R.drawable.ic_tab_super_theme_lockscreen_selector
            else R.drawable.ic_tab_super_theme_lockscreen_lock_selector
        }

        2 -> {
            if (item.isUnlocked) R.drawable.ic_tab_super_theme_wallpaper_selector
            else R.drawable.ic_tab_super_theme_wallpaper_lock_selector
        }

        3 -> {
            if (item.isUnlocked) R.drawable.ic_tab_super_theme_keyboard_selector
            else R.drawable.ic_tab_super_theme_keyboard_lock_selector
        }

        4 -> {
            if (item.isUnlocked) R.drawable.ic_tab_super_theme_icon_selector
            else R.drawable.ic_tab_super_theme_icon_lock_selector
        }

        else -> {
            if (item.isUnlocked) R.drawable.ic_tab_super_theme_widget_selector
            else R.drawable.ic_tab_super_theme_widget_lock_selector
        }
    }

    private fun getTabType(index: Int): Int {
        // A position outside the list is tagged as type 1.
        return unlockItems.getOrNull(index)?.type ?: 1
    }


    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(createTabView(position))
        // The tag carries the item type, so code that handles a tab can read its type without the
        // item list.
        tab.setTag(getTabType(position))
    }

    fun updateSelectedState(layout: TabLayout?, selectedIndex: Int) {
        // This works on the layout passed in, not on the one given to the constructor. Setting
        // isSelected on the icon and text lets their selector drawables and states show which tab
        // is current.
        layout?.let { tabLayout ->
            for (index in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(index) ?: continue
                val customView = tab.customView ?: continue
                val icon = customView.findViewById<AppCompatImageView>(R.id.ivNavigation)
                val text = customView.findViewById<AppCompatTextView>(R.id.tvText)
                val isSelected = index == selectedIndex
                icon.isSelected = isSelected
                text.isSelected = isSelected
            }
        }
    }

    /**
     * The list passed in is only read here and does not replace the stored unlockItems, so later
     * calls to onConfigureTab still bind from the original list.
     */
    fun updateTabIcons(unlockItems: List<PriveRixItem>) {
        for (index in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(index) ?: continue
            val customView = tab.customView ?: continue
            val icon = customView.findViewById<AppCompatImageView>(R.id.ivNavigation) ?: return
            val item = unlockItems.getOrNull(index) ?: return
            icon.setBackgroundResource(getTabIconRes(item))
        }
    }
}
