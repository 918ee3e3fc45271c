/*
 * Hosts two guide pages, icon and widget, in a ViewPager2 with a pair of tabs above it. start
 * launches the screen and can pass the first page's index in the intent. initViews builds the
 * pager and opens that page. initObservers makes tab clicks change the pager page and makes each
 * page selection restyle the tabs through changeTab.
 */
package com.bralerix.app.guide

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.graphics.ScreenUtils
import base.BindingActivity
import com.lihang.ShadowLayout
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.synovik.inputmethod.databinding.ActivityThemePackGuideBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ThemePackGuideActivity : BindingActivity<ActivityThemePackGuideBinding>() {

    companion object {
        private const val GUIDE_INDEX = "index"

        /**
         * A null index adds no extra, so initViews falls back to page 0, the icon guide.
         */
        fun start(activity: Activity, index: Int? = null) {
            val intent = Intent(activity, ThemePackGuideActivity::class.java)
            index?.let {
                intent.putExtra(GUIDE_INDEX, it)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Marks the selected tab at 68dp high with a white background and black 16sp text, and resets
     * the other tab to 58dp with a light grey background and grey 14sp text. Each changed
     * layoutParams is reassigned so the view lays itself out again at the new height.
     */
    private fun toggleTab(
        tab: ShadowLayout,
        tabView: TextView,
        rawTab: ShadowLayout,
        rawTabView: TextView
    ) {
        val params = tab.layoutParams
        params.height = ScreenUtils.intDpToPx(68).toInt()
        tab.layoutParams = params
        tab.setLayoutBackground(Color.WHITE)
        tabView.setTextColor(Color.BLACK)
        tabView.textSize = 16f
        rawTab.setLayoutBackground(0xFFEAEAEA.toInt())
        val rawParams = rawTab.layoutParams
        rawParams.height = ScreenUtils.intDpToPx(58).toInt()
        rawTab.layoutParams = rawParams
        rawTabView.textSize = 14f
        rawTabView.setTextColor(0xFF999999.toInt())
    }

    /**
     * Index 0 selects the icon tab; any other value selects the widget tab.
     */
    private fun changeTab(index: Int) {
        if (index == 0) {
            toggleTab(
                binding.iconTab,
                binding.iconTV,
                binding.widgetTab,
                binding.widgetTV
            )
        } else {
            toggleTab(
                binding.widgetTab,
                binding.widgetTV,
                binding.iconTab,
                binding.iconTV
            )
        }
    }

    override fun getViewBinding(): ActivityThemePackGuideBinding {
        return ActivityThemePackGuideBinding.inflate(layoutInflater)
    }

    override fun initObservers() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.iconTab.setOnClickListener {
            // Clicks only move the pager; the tab restyling then comes from onPageSelected.
            binding.viewPager.currentItem = 0
        }
        binding.widgetTab.setOnClickListener {
            binding.viewPager.currentItem = 1
        }
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                changeTab(position)
            }
        })
    }

    override fun initViews() {
        val titles = listOf(getString(R.string.icon), getString(R.string.widget))
        // Titles and fragments are in matching order, and that order fixes page 0 as icon and page
        // 1 as widget, the indices the click handlers and changeTab rely on.
        val fragments = listOf(IconGuideFragment(), WidgetGuideFragment())
        val adapter = SimpleFragmentPageAdapter(this, titles, fragments)
        binding.viewPager.adapter = adapter
        val index = intent.getIntExtra(GUIDE_INDEX, 0)
        // The tabs are styled directly here as well as through the page callback, so the opening
        // page's tab is highlighted even if no page selection is reported for it.
        changeTab(index)
        binding.viewPager.currentItem = index
    }
}
