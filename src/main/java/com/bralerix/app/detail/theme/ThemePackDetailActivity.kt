/*
 * Shows one theme pack as a tabbed pager. The tabs are built only for the content kinds the pack
 * actually has. onCreate reads the pack and its type from the launching intent and stores them in
 * ThemePackDetailViewModel. initPager then builds parallel title and fragment lists from those
 * fields and attaches them to the ViewPager2 and TabLayout. Each tab selection is mapped back to a
 * ResType so the view model can report that tab's show event. Back presses and the toolbar arrow
 * both go through one dispatcher callback that calls MobAdTool.show before finishing.
 */
package com.bralerix.app.detail.theme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import base.BindingActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailFragment
import com.bralerix.app.detail.keyboard.ThemePackKeyboardDetailFragment
import com.bralerix.app.detail.widget.WidgetDetailFragment
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.ui.wallpaper.WallpaperDetailFragment
import com.bralerix.app.ui.wallpaper.lock.WallpaperLockDetailFragment
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityThemePackDetailBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.theme.event.InstallExitEvent as MobAdTool
import app.theme.event.InstallEnterEvent as NativeCtrl
import app.util.putSource
import app.tracking.ResType
import app.tracking.ResourceTrack
import com.bralerix.app.tracking.putSpecInIntent

class ThemePackDetailActivity : BindingActivity<ActivityThemePackDetailBinding>() {
    private lateinit var pagerAdapter: SimpleFragmentPageAdapter
    private val viewModel: ThemePackDetailViewModel by viewModels()
    /**
     * Given tab 0 at setup and then every later page position, so it follows the visible tab.
     */
    private val adChanged = ThemesTabAdChanged()

    companion object {
        private const val KEY_ITEM = "item"
        // Puts the pack, the source and res_type in the intent. It also adds a tracking spec whose
        // item type comes from resolveItemType(item, resType) and whose pageName is the source.
        fun start(context: Context, item: ThemePackItem, source: String, resType: String?) {
            val intent = Intent(context, ThemePackDetailActivity::class.java).apply {
                putSource(source)
                putExtra(KEY_ITEM, item)
                putExtra("res_type", resType)
                putSpecInIntent(
                    this,
                    ResourceTrack.buildResourceSpec(ResourceTrack.resolveItemType(item, resType), item).apply {
                        pageName = source
                    },
                )
            }
            context.startActivity(intent)
        }
    }

    override fun getViewBinding() = ActivityThemePackDetailBinding.inflate(layoutInflater)

    override fun initObservers() {
        super.initObservers()
        adChanged.initial(this)
        adChanged.initTabPosition(0)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.qaIV.setOnClickListener {
            // The button is hidden on page 0, so the guide index is the pager position minus one:
            // position 1 opens guide index 0, position 3 opens index 2.
            ThemePackGuideActivity.start(this, binding.viewPager.currentItem - 1)
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.qaIV.isVisible = position != 0
                adChanged.onTabChanged(position)
            }
        })
        // This callback takes over back handling. The toolbar's onBackPressed call reaches it too,
        // so both paths show MobAdTool before finish.
        onBackPressedDispatcher.addCallback {
            MobAdTool.show(this@ThemePackDetailActivity)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen loads again.
        MobAdTool.loadAd(this)
        NativeCtrl.loadAd(this)
    }

    override fun initViews() {
        initPager()
        NativeCtrl.show(this)
    }

    override fun initStatusBar() {
        StatusBarHelper.instance.setupStatusBar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val item = intent?.getParcelableExtra<ThemePackItem>(KEY_ITEM)
        // Without a pack there is nothing to show, so the activity closes at once.
        if (item == null) {
            finish()
            return
        }
        // Stored before super.onCreate so initPager finds them when the base setup reaches
        // initViews.
        viewModel.themePackItem = item
        viewModel.packType = intent?.getStringExtra("res_type")
        super.onCreate(savedInstanceState)
    }

    private fun initPager() {
        val item = viewModel.themePackItem
        // A lockscreen or wallpaper tab needs a non-blank image url, and a keyboard tab needs a
        // non-empty key. A null item makes every flag false.
        val hasLockscreen = !item?.lockContent?.imageUrl.isNullOrBlank()
        val hasWallpaper = !item?.wallContent?.imageUrl.isNullOrBlank()
        val hasKeyboard = item?.themeContent?.key?.isNotEmpty() == true
        // Only icons with an https url count as content
        val hasIcons = item?.iconContent?.iconConfigs?.any { it.url?.startsWith("https") == true } == true
        val hasWidgets = item?.widgetContent?.widgetConfigs?.isNotEmpty() == true
        // With no content of any kind there would be no tabs, so the activity finishes instead.
        if (!(hasLockscreen || hasWallpaper || hasKeyboard || hasIcons || hasWidgets)) {
            finish()
            return
        }
        // Only the exact SUPERTHEM type name passes through. Null or any other value, such as a
        // plain theme pack type, falls back to THEME_PACK.
        val starType = viewModel.packType
            .takeIf { it == ResType.SUPERTHEM.typeName }
            ?: ResType.THEME_PACK.typeName
        // titles and fragments are appended in pairs, so index i of each list describes the same
        // tab. The fixed order is lockscreen, wallpaper, keyboard, icons, widgets.
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<Fragment>()
        if (hasLockscreen) {
            titles.add(getString(R.string.lockscreen))
            fragments.add(WallpaperLockDetailFragment())
        }
        if (hasWallpaper) {
            titles.add(getString(R.string.wallpaper))
            fragments.add(WallpaperDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("star_type", starType)
                }
            })
        }
        if (hasKeyboard) {
            titles.add(getString(R.string.keyboard))
            fragments.add(ThemePackKeyboardDetailFragment())
        }
        if (hasIcons) {
            titles.add(getString(R.string.icons))
            fragments.add(IconsDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("star_type", starType)
                }
            })
        }
        if (hasWidgets) {
            titles.add(getString(R.string.widgets))
            fragments.add(WidgetDetailFragment())
        }
        pagerAdapter = SimpleFragmentPageAdapter(this, titles, fragments)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The ResType is found by comparing the tab text with the same localized strings
                // used as titles. Text that matches none of them gives NONE.
                val resType = when (tab?.text) {
                    getString(R.string.lockscreen) -> ResType.LOCKSCREEN
                    getString(R.string.wallpaper) -> ResType.WALLPAPER
                    getString(R.string.icons) -> ResType.ICON
                    getString(R.string.widgets) -> ResType.WIDGET
                    getString(R.string.keyboard) -> ResType.KEYBOARD
                    else -> ResType.NONE
                }
                // The view model reports each ResType at most once per view model, so coming back
                // to a tab sends nothing new.
                viewModel.reportThemePackShow(intent, resType)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // Each tab takes its text from the adapter title at the same position, which keeps the
        // labels in the order the fragments were added.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_theme_pack_detail)
            tab.text = pagerAdapter.getTitle(position)
        }.attach()
    }
}
