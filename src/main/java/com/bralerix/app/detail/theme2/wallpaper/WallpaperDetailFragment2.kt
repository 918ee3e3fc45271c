/*
 * Shows one theme-pack wallpaper in a tab and lets the user unlock it or set it. A view model
 * shared with the host activity supplies the wallpaper and its lock state. Observers mirror that
 * state onto the unlock and apply labels, and clicks go to the unlock dialog or the set-as sheet
 * depending on which label is visible. A successful unlock event flips the labels and records a
 * show. A result from the set-as sheet records a download and opens the rate screen.
 */
package com.bralerix.app.detail.theme2.wallpaper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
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
import com.synovik.inputmethod.databinding.FragmentPackWallpaperDetail2Binding
import com.tallatro.util.EventObserver
import app.util.applicationViewModelFactory
import ads.AdManager
import app.tracking.ResType
import app.tracking.TrackSpecUtils.applyLock

class WallpaperDetailFragment2 :
    ThemePackTabFragment<FragmentPackWallpaperDetail2Binding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPackWallpaperDetail2Binding.inflate(
        inflater,
        container,
        false
    )

    /**
     * Scoped to the activity, so every fragment using it in that activity reads the same wallpaper
     * and unlock state.
     */
    private val sharedViewModel: ThemePackDetailViewModel2 by activityViewModels {
        applicationViewModelFactory()
    }

    override fun initViews() {
        super.initViews()
        sharedViewModel.initWallpaperFragment()
        binding.wallpaperLayout.viewScale = 0.9f
        binding.wallpaperLayout.setOnClickListener {
            // Label visibility stands for the lock state, so a tap on the wallpaper acts as
            // whichever label is showing; if neither is visible, the tap does nothing.
            if (binding.tvUnlock.visibility == View.VISIBLE) {
                showUnlockDialog()
                ThemePackTracker.trackWallpaperClick(
                    sharedViewModel.reportPageName,
                    sharedViewModel.themePackItem
                )
            } else if (binding.applyTV.visibility == View.VISIBLE) {
                applyResource()
                ThemePackTracker.trackWallpaperApply(
                    sharedViewModel.reportPageName,
                    sharedViewModel.themePackItem
                )
            }
        }
    }

    override fun onDestroyView() {
        // Content is released before the base class tears down the view.
        binding.wallpaperLayout.releaseContent()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops on pause and restarts in onResume, so it runs only while the tab is
        // resumed.
        binding.wallpaperLayout.stopContent()
    }

    override fun onResume() {
        super.onResume()
        binding.wallpaperLayout.startContent()
        AdManager.viewAdPlacement.show(binding.adContainer, requireActivity())
    }

    private fun applyResource() {
        // Returns without doing anything when there is no pack item or it has no wallpaper
        // content.
        val item = sharedViewModel.themePackItem ?: return
        val wallContent = item.wallContent ?: return
        val spec = ThemePackTracker.createWallpaperSpec(
            sharedViewModel.reportPageName,
            sharedViewModel.themePackItem
        )
        // The spec is tagged with the pack's lock, or Lock.DEFAULT when there is no item, before
        // it is handed to the sheet.
        applyLock(
            spec,
            sharedViewModel.themePackItem?.lock ?: Lock.DEFAULT
        )
        // Allowing state loss lets the sheet be committed even after the fragment manager has
        // saved its state.
        WallpaperSetAsFragment.newInstance(wallContent, spec)
            .showAllowingStateLoss(
                parentFragmentManager,
                "set_as"
            )
    }

    private fun showUnlockDialog() {
        showUnlockDialog(ResType.WALLPAPER.typeName)
    }

    private fun unlockResource() {
        sharedViewModel.unlockWallpaper()
        ThemePackTracker.trackWallpaperShow(
            sharedViewModel.reportPageName,
            sharedViewModel.themePackItem
        )
    }

    override fun initObservers() {
        super.initObservers()
        sharedViewModel.wallpaper.observe(viewLifecycleOwner) {
            // The non-null assertion throws if the wallpaper value is ever null.
            binding.wallpaperLayout.setData(it!!)
            val unlockItem = sharedViewModel.findUnlockItemForType(2)
            // Without an unlock item the labels keep their current visibility, so the wallpaper
            // stays visible but the tap may have no action.
            if (unlockItem != null) {
                binding.tvUnlock.isVisible = !unlockItem.isUnlocked
                binding.applyTV.isVisible = unlockItem.isUnlocked
            }
        }
        sharedViewModel.startApplyWallpaper.observe(viewLifecycleOwner) {
            applyResource()
        }
        sharedViewModel.wallpaperUnlockChanged.observe(
            viewLifecycleOwner,
            EventObserver { unlocked ->
                realBinding?.let { binding ->
                    binding.tvUnlock.isVisible = !unlocked
                    binding.applyTV.isVisible = unlocked
                }
                if (unlocked) {
                    // Records the show only when the event reports an unlock; a false event just
                    // swaps the labels back.
                    unlockResource()
                }
            }
        )
        binding.applyTV.setOnClickListener {
            applyResource()
            ThemePackTracker.trackWallpaperApply(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem
            )
        }
        binding.tvUnlock.setOnClickListener {
            showUnlockDialog()
            ThemePackTracker.trackWallpaperClick(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem
            )
        }
        setFragmentResultListener("wallpaper_set") { _, bundle ->
            val target = bundle.getString("target")
            ThemePackTracker.trackWallpaperDownload(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem,
                target
            )
            context?.let {
                RateTracker.launchRateActivity(it, ResType.SUPERTHEM.typeName)
            }
        }
        AdCoverManager.registerObserver(
            this,
            object : AdCoverManager.CoverObserver {
                override fun onCoverShown() {
                    // The ad container is hidden while a cover is on screen.
                    realBinding?.adContainer?.let {
                        it.hide()
                    }
                }

                override fun onCoverHidden() {
                    // When the cover goes away, the ad container is shown again only for users who
                    // are not subscribed.
                    if (!Subscribe2.isSubscribed()) {
                        realBinding?.adContainer?.let {
                            it.show()
                        }
                    }
                }
            })
    }
}
