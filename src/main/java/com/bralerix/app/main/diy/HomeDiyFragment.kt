/*
 * Hosts a tabbed pager of DIY pages under a header whose buttons launch creation flows, the
 * subscribe screen and the profile screen. A child page registers itself through the DiyEditorHost
 * methods, and the fragment then forwards open and close editor requests to it and reads its
 * hasEmpty flag. checkChildEmptyAd runs on resume, on page selection and on each registration. It
 * uses that flag to choose between showing the ad container or the edit icon, so the header
 * follows whichever child registered last. Subscription state hides the VIP icon and keeps the ad
 * container hidden.
 */
package com.bralerix.app.main.diy

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.viewpager2.widget.ViewPager2
import app.ad.placement.BannerPlacement
import app.diy.config.DiyBottomBannerConfig
import app.diy.track.CreateThemeLauncher
import app.diy.track.DiyTrackReporter
import app.brinovik.FontNavigator
import app.tracking.DiyNewPageTrack
import app.tracking.PageNames
import app.tracking.ResType
import app.util.ActivityLauncher
import app.utils.runWhenAdded
import adsmanager.BoNativeAd
import ad.events.ActivateNative
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentHomeDiyBinding
import zallerio.ZalleRioNavigator
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.talletor.TalleTorNavigator

class HomeDiyFragment : BindingFragment<FragmentHomeDiyBinding>(), DiyEditorHost {

    /**
     * Replaced by each registration and cleared on unregister. While it is null, hasEmpty counts
     * as false, so the ad container is hidden and the edit icon is shown.
     */
    private var onChildListener: DiyEditorListener? = null

    private fun buildSubscribeTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            // The page name is read from the pager position at click time: page 0 reports
            // "cool_font" and any other page reports "ownfont". The key, title and tp fields are
            // fixed at "0".
            pageName = PageNames.fontsPage(if (binding.viewPager.currentItem == 0) "cool_font" else "ownfont")
            type = ResType.FONT.typeName
            putExtra("source", "icon")
            key = "0"
            title = "0"
            tp = "0"
        }
    }

    private fun setupTabs() {
        // Falls back to page 0 when the activity is missing or its intent has no "key_child_tab"
        // extra.
        val initPage = activity?.intent?.getIntExtra("key_child_tab", 0) ?: 0
        val adapter = HomeDiyPagerAdapter(this)
        binding.viewPager.adapter = adapter
        // Each later page selection rechecks the current child's empty state through onPageChange.
        binding.viewPager.registerOnPageChangeCallback(onPageChange)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_diy_category)
            tab.setText(adapter.getTitle(position))
        }.attach()
        // setCurrentItem returns without moving the pager if the fragment is not added.
        setCurrentItem(initPage)
    }

    private fun onViewClick(v: View?) {
        // Views with an id not listed here, or a null view, are ignored.
        when (v?.id) {
            R.id.ivFontVip -> {
                ActivityLauncher.startForResult(
                    this,
                    SubscribeActivity.create(requireActivity(), buildSubscribeTrackSpec())
                )
            }

            R.id.diyFont -> {
                FontNavigator.openCreateFont(requireActivity(), FontNavigator.createTrackSpec("diy_font", "diy_font_add"))

                DiyNewPageTrack.trackClick("Font")
            }

            R.id.diyKeyboard -> {
                CreateThemeLauncher.startCreateTheme(
                    requireActivity(),
                    DiyTrackReporter.createPageSpec("diy_keyboard")
                )
                DiyNewPageTrack.trackClick("Theme")
            }

            R.id.diyZalleRio -> {
                ZalleRioNavigator
                    .openCreateZalleRio(requireActivity(), ZalleRioNavigator.createTrackSpec("diy_font", "diy_cf_add"))
                DiyNewPageTrack.trackClick("ZalleRio")
            }
            R.id.diyTalleTor -> {
                TalleTorNavigator.openCreate(requireActivity(),
                    TalleTorNavigator.createTrackSpec("diy_font", "diy_cf_add"))
                DiyNewPageTrack.trackClick("TalleTor")

            }
            // The two edit buttons swap visibility with each other and notify the registered
            // child, if any.
            R.id.ivEdit -> openEditor()
            R.id.ivDoneEdit -> closeEditor()
            R.id.ivMine -> {
                startActivity(MineActivity.createIntent(requireContext()))
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        // All eight header and DIY views share one listener, which routes each click to
        // onViewClick by view id.
        arrayOf(binding.ivFontVip, binding.diyGroup.diyFont, binding.diyGroup.diyKeyboard,
            binding.diyGroup.diyZalleRio, binding.diyGroup.diyTalleTor, binding.ivEdit, binding.ivDoneEdit, binding.ivMine
        ).forEach {
            it.setOnClickListener(clickListener)
        }
        // Tied to the view lifecycle, so the VIP icon updates on every subscription change while
        // the view exists.
        Subscribe2.subscribeStateLiveData.observe(viewLifecycleOwner) {
            refreshSubscribe()
        }
    }

    private fun openEditor() {
        realBinding?.apply {
            ViewVisibility.hide(ivEdit)
            ViewVisibility.show(ivDoneEdit)
        }
        // The icons are swapped before the child is told to open; closeEditor does the reverse
        // order.
        onChildListener?.onOpenEditor()
    }

    private fun closeEditor() {
        onChildListener?.onCloseEditor()
        realBinding?.apply {
            ViewVisibility.hide(ivDoneEdit)
            ViewVisibility.show(ivEdit)
        }
    }

    override fun initViews() {
        super.initViews()
        setupTabs()
    }

    private fun refreshSubscribe() {
        binding.ivFontVip.visibility = if (Subscribe2.isSubscribed()) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        checkChildEmptyAd()
        // Ads are requested on every resume, so a later onShowOrHideBannerAd(true) has a better
        // chance of finding BoNativeAd already loaded.
        BoNativeAd.loadAd(requireActivity())
        ActivateNative.loadAd(requireActivity())
        DiyBottomBannerConfig.loadAd(requireActivity())
        BannerPlacement.loadAd(requireActivity())
    }

    private fun checkChildEmptyAd() {
        val hasEmpty = onChildListener?.hasEmpty ?: false
        // The edit icon is hidden while the child reports empty content, and shown otherwise.
        realBinding?.ivEdit?.isGone = hasEmpty
        onShowOrHideBannerAd(hasEmpty)

        if (DebugConfig.isDebug) {
            Log.i(TAG, "checkChildEmptyAd: onChildListener: $onChildListener , " +
                    "isEmpty: $hasEmpty")
        }
    }

    private val clickListener = View.OnClickListener {
        onViewClick(it)
    }
    private val onPageChange = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            checkChildEmptyAd()
        }
    }

    fun setCurrentTab(index: Int) {
        runWhenAdded {
            // Maps an external tab index to a page of the pager
            setCurrentItem(
                when (index) {
                    // For example, index 5 selects page 1, index 3 selects page 2, and any other
                    // index such as 4 selects page 0.
                    5 -> 1
                    3 -> 2
                    else -> 0
                }
            )
        }
    }

    fun setCurrentItem(index: Int) {
        // Without this guard, the pager would be touched through binding while the fragment is
        // detached.
        if (!isAdded) {
            return
        }
        binding.viewPager.setCurrentItem(index)
    }

    override fun onRegisterChangedListener(listener: DiyEditorListener) {
        onChildListener = listener
        // The header is re-evaluated at once, so it matches the new child without waiting for the
        // next resume.
        checkChildEmptyAd()
    }

    override fun unRegisterChangedListener() {
        onChildListener = null
    }

    /**
     * hasShow comes from the child's hasEmpty flag. When it is true, the ad container is shown
     * only for users who are not subscribed and only once the native ad has loaded, and both edit
     * icons are hidden. When it is false, the container is hidden and only the edit icon is shown.
     */
    override fun onShowOrHideBannerAd(hasShow: Boolean) {
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onShowEmptyAd: hasShow = $hasShow")
        }
        if (hasShow) {

            if (Subscribe2.isSubscribed()) {
                realBinding?.adContainer?.let {
                    ViewVisibility.hide(it)
                }
            } else {
                realBinding?.adContainer?.let {
                    ViewVisibility.show(it)
                }
                BoNativeAd.let {
                    if (it.isLoaded()) {
                        it.show(binding.adContainer, requireActivity())
                    } else {
                        // The container stays hidden after this load request until a later call
                        // finds the ad loaded.
                        it.loadAd(requireActivity())
                        realBinding?.adContainer?.let {
                            ViewVisibility.hide(it)
                        }
                    }
                }
            }


            realBinding?.ivEdit?.let {
                ViewVisibility.hide(it)
            }
            realBinding?.ivDoneEdit?.let {
                ViewVisibility.hide(it)
            }
        } else {
            realBinding?.apply {
                ViewVisibility.hide(adContainer)
                ViewVisibility.hide(ivDoneEdit)
                ViewVisibility.show(ivEdit)
            }
        }
    }

    override fun onCompleteEdit(hasEmpty: Boolean) {
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onCompleteEdit: hasEmpty: $hasEmpty")
        }
        realBinding?.let {
            ViewVisibility.hide(it.ivDoneEdit)
            // After editing finishes, the edit icon returns only if the child no longer reports
            // empty content.
            realBinding?.ivEdit?.isGone = hasEmpty
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentHomeDiyBinding {
        return FragmentHomeDiyBinding.inflate(inflater, group, false)
    }

    override fun onCloseAppBarLayout() {
        // Collapses the app bar with animation.
        realBinding?.appBarLayout?.setExpanded(false, true)
    }
    companion object {
        private const val TAG = "HomeDiyFragment"
    }
}
