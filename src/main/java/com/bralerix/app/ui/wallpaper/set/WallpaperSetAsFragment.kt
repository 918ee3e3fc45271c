/*
 * Shows a bottom sheet that lets the user apply the WallContent passed in its arguments to the
 * home screen, the lock screen or both, and hands the work to WallpaperSetAsViewModel. A tap calls
 * viewModel.apply with a WallpaperManager flag. The view model's applying LiveData swaps the
 * choice buttons for a progress bar, and its applied event finishes the sheet. When the view model
 * emits a parallax, gravity or video event, the fragment opens the system live-wallpaper picker
 * through requestLauncher, and the picker's result either completes or cancels the apply.
 * Completion dismisses the sheet, shows a toast and posts a KEY_WALLPAPER_SET fragment result with
 * a target string.
 */
package com.bralerix.app.ui.wallpaper.set

import android.app.Activity.RESULT_OK
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.service.wallpaper.WallpaperService
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.WallpaperSetAsFragmentBinding
import com.tallatro.gwp.GravityWallpaperService
import com.tallatro.gwp.GravityWallpaperStore
import com.tallatro.util.EventObserver
import com.tallatro.videowallpaper.VideoWallpaperService
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.ad.placements.WallpaperSetNative
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import app.util.launchSafely
import com.bralerix.app.tracking.getSpecFromBundle
import kotlin.reflect.KClass

class WallpaperSetAsFragment : BindingBottomSheetDialogFragment<WallpaperSetAsFragmentBinding>(), View.OnClickListener {
    private val viewModel: WallpaperSetAsViewModel by viewModels()

    companion object {
        const val KEY_WALLPAPER_SET = "wallpaper_set"
        const val KEY_TARGET = "target"
        private const val KEY_WALLPAPER = "wallpaper"

        // Stores the wallpaper under the private KEY_WALLPAPER and adds the track spec to the same
        // bundle. initViews reads the wallpaper back, and both initViews and onClick read the
        // spec, using a new TrackSpec when it is missing.
        fun newInstance(wallpaper: WallContent, trackSpec: TrackSpec): WallpaperSetAsFragment {
            return WallpaperSetAsFragment().apply {
                arguments = bundleOf(KEY_WALLPAPER to wallpaper).also { bundle ->
                    TrackSpecUtils.putSpecInBundle(bundle, trackSpec)
                }
            }
        }
    }

    /**
     * The sheet's container is the view's parent. Clearing its background lets the layout's own
     * shape show through. A peek height equal to the full screen height opens the sheet fully
     * rather than half-collapsed. Any exception, such as BottomSheetBehavior.from rejecting a
     * parent without that behavior, is swallowed, so the sheet still shows with its defaults.
     */
    private fun setupDialog(view: View) {
        try {
            (view.parent as View).let {
                it.setBackgroundColor(Color.TRANSPARENT)
                val behavior = BottomSheetBehavior.from(it)
                behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            }
        } catch (e: Exception) {
        }
    }

    /**
     * initViews fills this list with only the buttons that fit the wallpaper, so the applying
     * observer hides and restores just those and never reveals a button that was left hidden.
     */
    private val visibleChoiceViews: ArrayList<View> = ArrayList()

    override fun initObservers() {
        binding.run {
            setAsWallpaperTV.setOnClickListener(this@WallpaperSetAsFragment)
            setAsLockscreenTV.setOnClickListener(this@WallpaperSetAsFragment)
            setAsBothTV.setOnClickListener(this@WallpaperSetAsFragment)
        }
        viewModel.run {
            applying.observe(viewLifecycleOwner) { isApplying ->
                visibleChoiceViews.forEach {
                    // isInvisible keeps each button's space, so the sheet does not shrink while
                    // the progress bar shows.
                    it.isInvisible = isApplying
                }
                binding.progressBar.isVisible = isApplying
            }
            applied.observe(viewLifecycleOwner, EventObserver { onSetComplete(it) })
            // Each event maps to the WallpaperService subclass that the system picker is asked to
            // preview.
            setParallaxWallpaper.observe(this@WallpaperSetAsFragment, EventObserver {
                launchWallpaperApply(ParallaxWallpaperService::class)
            })
            setGravityWallpaper.observe(this@WallpaperSetAsFragment, EventObserver {
                launchWallpaperApply(GravityWallpaperService::class)
            })
            setVideoWallpaper.observe(this@WallpaperSetAsFragment, EventObserver {
                launchWallpaperApply(VideoWallpaperService::class)
            })
        }
    }

    override fun initViews() {
        val wallpaper: WallContent? = arguments?.getParcelable(KEY_WALLPAPER)
        viewModel.wallpaper = wallpaper
        // A live wallpaper gets only the home-screen choice. Any other wallpaper, including a null
        // one, gets all three.
        if (wallpaper?.isLive == true) {
            visibleChoiceViews.add(binding.setAsWallpaperTV)
        } else {
            visibleChoiceViews.add(binding.setAsWallpaperTV)
            visibleChoiceViews.add(binding.setAsLockscreenTV)
            visibleChoiceViews.add(binding.setAsBothTV)
        }
        visibleChoiceViews.forEach { it.isVisible = true }
        WallpaperSetNative
            .show(binding.adContainer, requireActivity())

        (activity?.intent)?.let {
            // Tracking runs only when the hosting activity has an intent.
            val spec = arguments?.getSpecFromBundle() ?: TrackSpec()
            ResourceTrack.trackApplyPopupShowWithIntent(it, spec)
        }
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // RESULT_OK from the picker means the live wallpaper was applied.
            // GravityWallpaperStore is saved and notified on every success, whichever service was
            // launched.
            if (it.resultCode == RESULT_OK) {
                GravityWallpaperStore.saveAndNotify(requireContext().applicationContext)
                // 0 is reported as "both"
                onSetComplete(0)
            } else {
                // Any other result code, including the user backing out, goes to the view model as
                // a cancel.
                viewModel.onApplyCanceled()
            }
        }
    }

    private fun <T : WallpaperService> launchWallpaperApply(serviceClass: KClass<T>) {
        val component = ComponentName(
            requireContext().applicationContext,
            serviceClass.java
        )
        // This action, with the component extra, opens the system preview for that specific
        // service in this app. If requestLauncher is null, nothing is launched.
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
            putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
        }
        requestLauncher?.launchSafely(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            // Posting waits until the view has been attached inside the sheet container, so
            // view.parent exists. The isAdded check skips setup if the fragment was removed in the
            // meantime.
            post {
                if (!isAdded) return@post
                setupDialog(view)
            }
        }
    }

    private fun onSetComplete(which: Int) {
        // The state-loss variant lets dismissal work even when completion arrives after the host
        // has saved its state.
        dismissAllowingStateLoss()
        Toast.makeText(requireContext().applicationContext, R.string.wallpaper_set_success_msg, Toast.LENGTH_SHORT).show()
        setFragmentResult(KEY_WALLPAPER_SET, bundleOf(KEY_TARGET to convertWhichToTarget(which)))
    }

    private fun convertWhichToTarget(which: Int): String {
        // For example, FLAG_SYSTEM gives "wallpaper" and FLAG_LOCK gives "screenlock". Any other
        // value, including 0 or FLAG_SYSTEM or FLAG_LOCK combined, gives "both".
        return when (which) {
            WallpaperManager.FLAG_SYSTEM -> "wallpaper"
            WallpaperManager.FLAG_LOCK -> "screenlock"
            else -> "both"
        }
    }

    override fun onClick(v: View) {
        if (v == binding.setAsWallpaperTV) {
            viewModel.apply(WallpaperManager.FLAG_SYSTEM)
        } else if (v == binding.setAsLockscreenTV) {
            viewModel.apply(WallpaperManager.FLAG_LOCK)
        } else if (v == binding.setAsBothTV) {
            // Called with no flag, so the view model's default decides what "both" applies to.
            viewModel.apply()
        }
        (activity?.intent)?.let {
            val spec = arguments?.getSpecFromBundle() ?: TrackSpec()
            // This mirrors convertWhichToTarget, except that any view other than the first two
            // buttons is tracked as "both".
            spec.target = (
                if (v == binding.setAsWallpaperTV) {
                    "wallpaper"
                } else if (v == binding.setAsLockscreenTV) {
                    "screenlock"
                } else {
                    "both"
                }

            )
            ResourceTrack.trackApplyPopupSetClickWithIntent(it, spec)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WallpaperSetAsFragmentBinding {
        // The view is not attached to the container here, because the dialog fragment adds the
        // returned view itself.
        return WallpaperSetAsFragmentBinding.inflate(inflater, container, false)
    }
}
