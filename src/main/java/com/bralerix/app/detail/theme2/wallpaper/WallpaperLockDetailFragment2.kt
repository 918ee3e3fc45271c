/*
 * Shows a theme pack's lock-screen wallpaper tab, with a live preview, an unlock or apply button
 * and an ad slot. All state comes from a ThemePackDetailViewModel2 scoped to the activity, so
 * unlock and apply events can arrive from outside this fragment. The unlock and apply buttons are
 * toggled as a pair. Clicks on either button or on the preview lead to the unlock dialog or to the
 * set-as sheet. The preview runs between onResume and onPause and is released in onDestroyView.
 */
package com.bralerix.app.detail.theme2.wallpaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import ads.AdManager
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.detail.theme2.ThemePackDetailViewModel2
import com.bralerix.app.detail.theme2.ThemePackTabFragment
import com.bralerix.app.detail.theme2.UnlockReporter as ThemePackTracker
import com.bralerix.app.main.mine.rate.RateTracker
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentPackWallpaperLock2Binding
import com.tallatro.util.EventObserver
import app.tracking.ResType
import app.util.applicationViewModelFactory
import com.bralerix.app.tracking.applyLock

class WallpaperLockDetailFragment2 : ThemePackTabFragment<FragmentPackWallpaperLock2Binding>() {
    companion object {
        private const val TAG = "WallpaperLockDetailFrag"
        /**
         * The arguments bundle stays empty because every piece of data is read from the shared
         * view model.
         */
        fun createInstance(): WallpaperLockDetailFragment2 {
            val bundle = Bundle()
            val fragment = WallpaperLockDetailFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The view model is bound to the activity's ViewModelStore, so it is the same instance any
     * other code in that activity gets this way.
     */
    private val sharedViewModel by createViewModelLazy(
        ThemePackDetailViewModel2::class,
        { requireActivity().viewModelStore },
        factoryProducer = { applicationViewModelFactory() }
    )

    override fun initObservers() {
        super.initObservers()
        sharedViewModel.lockscreenWallpaper.observe(viewLifecycleOwner) {
            binding.wallpaperLayout.setData(it)
            // Exactly one of the two buttons is shown once an unlock item is found. With none
            // found, the visibility set earlier is left as it is.
            sharedViewModel.findUnlockItemForType(1)?.let { item ->
                binding.tvUnlock.isVisible = !item.isUnlocked
                binding.applyTV.isVisible = item.isUnlocked
            }
        }
        // This lets other code open the set-as sheet through the shared view model without a click
        // here.
        sharedViewModel.startApplyLockscreen.observe(viewLifecycleOwner) {
            applyResource()
        }
        // A true value means unlocked, so apply is shown and unlock hidden. The safe call on
        // realBinding skips the view update when no view exists, but unlockResource still runs.
        sharedViewModel.lockscreenWallpaperChanged.observe(viewLifecycleOwner, EventObserver {
            realBinding?.apply {
                tvUnlock.isVisible = !it
                applyTV.isVisible = it
            }
            if (it) {
                unlockResource()
            }
        })

        binding.applyTV.setOnClickListener {
            applyResource()
            ThemePackTracker.trackLockscreenApply(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem
            )
        }
        binding.tvUnlock.setOnClickListener {
            showUnlockDialog()
            ThemePackTracker.trackLockscreenShow(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem
            )
        }
        // Results posted under "wallpaper_set" land here. The target may be null if the bundle
        // lacks it, and it is passed on as is.
        setFragmentResultListener("wallpaper_set") { _, bundle ->
            val target = bundle.getString("target")
            ThemePackTracker.trackLockscreenDownload(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem,
                target
            )
            // The context is checked because the result can arrive while the fragment is detached.
            context?.let { RateTracker.launchRateActivity(it, ResType.SUPERTHEM.typeName) }
        }

        // The ad container is hidden while a cover is shown and comes back on hide only for users
        // who are not subscribed.
        AdCoverManager.registerObserver(this, object : AdCoverManager.CoverObserver {
            override fun onCoverShown() {
                realBinding?.adContainer?.hide()
            }

            override fun onCoverHidden() {
                if (!Subscribe2.isSubscribed()) {
                    realBinding?.adContainer?.show()
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        sharedViewModel.initLockscreenWallpaperFragment()
        binding.wallpaperLayout.viewScale = 0.9f
        binding.wallpaperLayout.setOnClickListener {
            // Unlock takes precedence over apply. If neither button is visible, a click on the
            // preview does nothing.
            if (binding.tvUnlock.isVisible) {
                showUnlockDialog()
                ThemePackTracker.trackLockscreenShow(
                    sharedViewModel.reportPageName,
                    sharedViewModel.themePackItem
                )
            } else if (binding.applyTV.isVisible) {
                applyResource()
                ThemePackTracker.trackLockscreenApply(
                    sharedViewModel.reportPageName,
                    sharedViewModel.themePackItem
                )
            }
        }
    }

    override fun onDestroyView() {
        // The preview content is released before super.onDestroyView runs, while the binding is
        // still reachable.
        binding.wallpaperLayout.releaseContent()
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = FragmentPackWallpaperLock2Binding.inflate(inflater, parent, false)

    override fun onPause() {
        super.onPause()
        binding.wallpaperLayout.stopContent()
    }

    override fun onResume() {
        super.onResume()
        binding.wallpaperLayout.startContent()
        // The ad placement is asked to show again on every resume.
        AdManager.viewAdPlacement.show(binding.adContainer, requireActivity())
    }

    private fun applyResource() {
        // Nothing happens when themePackItem or its lockContent is null.
        sharedViewModel.themePackItem?.lockContent?.let { item ->
            val spec = ThemePackTracker.createLockscreenSpec(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem
            )
            // Lock.DEFAULT is used when the pack item has no lock or is null.
            spec.applyLock(sharedViewModel.themePackItem?.lock ?: Lock.DEFAULT)
            val wallpaperSetFragment = WallpaperSetAsFragment.newInstance(item, spec)
            // The sheet goes on the parent fragment manager under the tag "set_as". It is shown
            // even if state has already been saved.
            wallpaperSetFragment.showAllowingStateLoss(
                parentFragmentManager, "set_as"
            )
        }
    }

    private fun showUnlockDialog() {
        showUnlockDialog(ResType.LOCKSCREEN.typeName)
    }

    /**
     * This is reached only from the changed event with a true value, after the buttons have been
     * switched.
     */
    private fun unlockResource() {
        sharedViewModel.unlockLockscreenWallpaper()
        ThemePackTracker.trackLockscreenClick(
            sharedViewModel.reportPageName,
            sharedViewModel.themePackItem
        )
    }
}
