/*
 * Shows a finished puzzle wallpaper from a Uri passed in the intent, over a blurred copy of the
 * same image, and lets the user open a set-wallpaper dialog or leave. newIntent packs the Uri and
 * a TrackSpec, and initViews reads both back before loading the images and logging the page show.
 * initObservers wires the clicks, a fragment result listener for "puzzle_wallpaper_set", back
 * handling and an ad-cover observer. Close and back both go through finishCurrentActivity, so the
 * exit ad shows before finish.
 */
package com.bralerix.app.ui.wallpaper.puzzle.result

import app.ad.placements.PuzzleAdHolder
import app.ad.placements.ResultAdHolder
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.addCallback
import base.BindingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.wallpaper.puzzle.set.PuzzleSetWallpaperFragment
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.hideAdView
import com.bralerix.widget.showAdView
import com.synovik.inputmethod.databinding.ActivityPuzzleWallpaperResultBinding
import app.util.getParcelableCompat
import puzzle.PuzzleTracker
import app.tracking.TrackSpecUtils
import app.transform.JavaBlurTransformation
import app.ad.placements.WallpaperUnlockExit
import app.ad.placements.WallpaperUnlockNative

class PuzzleWallpaperResultActivity : BindingActivity<ActivityPuzzleWallpaperResultBinding>() {

    companion object {
        private const val TAG = "PuzzleWallpaperResult"

        private const val KEY_RESULT_URI = "key_make_result_uri"

        /**
         * KEY_RESULT_URI must match the key initViews reads. The spec goes in through
         * TrackSpecUtils so getSpecFromIntent can restore it.
         */
        fun newIntent(context: Context, uri: Uri, trackSpec: TrackSpec): Intent {
            val intent = Intent(context, PuzzleWallpaperResultActivity::class.java)
            intent.putExtra(KEY_RESULT_URI, uri)
            TrackSpecUtils.putSpecInIntent(intent, trackSpec)
            return intent
        }
    }

    /**
     * The default status bar is turned off because initViews makes it transparent without fitting.
     */
    override fun getHasDefaultStatusBar() = false

    private var resultUri: Uri? = null
    /**
     * Kept as one instance and filled through copyFrom rather than replaced, so every tracker call
     * sees the values copied from the intent.
     */
    private val trackSpec = TrackSpec()

    private fun finishCurrentActivity() {
        WallpaperUnlockExit.show(this)
        finish()
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)

        // If the Uri extra is missing, resultUri stays null, Glide gets a null model, and the
        // apply button returns without opening the dialog.
        intent?.let { intent ->
            resultUri = intent.getParcelableCompat(KEY_RESULT_URI, Uri::class.java)

            TrackSpecUtils.getSpecFromIntent(intent).also {
                TrackSpecUtils.copyFrom(trackSpec, it)
            }
        }

        initResultView()
        PuzzleTracker.logUnlockPageShow(trackSpec)
    }

    /**
     * Both loads skip the memory and disk caches, so each call decodes again from the Uri. Only
     * the background load passes through JavaBlurTransformation.
     */
    private fun initResultView() {
        // Blurred copy of the result as the background
        Glide.with(this)
            .load(resultUri)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .transform(JavaBlurTransformation(20))
            .into(binding.bgPreview)

        Glide.with(this)
            .load(resultUri)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.ivResult)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the result ad is shown again and the other placements are
        // preloaded each time the screen returns.
        ResultAdHolder.show(binding.adContainer, this)
        PuzzleAdHolder.preload(this)
        WallpaperUnlockNative.preload(this)
        WallpaperUnlockExit.loadAd(this)
    }

    override fun initObservers() {
        super.initObservers()
        initViewClicks()

        // Logs an apply only when the result bundle contains "puzzle_target", whatever its value.
        // The listener is tied to this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "puzzle_wallpaper_set",
            this
        ) { _, bundle ->
            val puzzleTarget = bundle.containsKey("puzzle_target")
            if (puzzleTarget) {
                PuzzleTracker.logUnlockPageApply(trackSpec)
            }
        }

        // Replaces the default back handling so back presses also pass through the exit ad.
        onBackPressedDispatcher.addCallback {
            finishCurrentActivity()
        }
        // Toggles the ad container while an ad cover is on screen
        AdCoverManager.registerObserver(this, object : AdCoverManager.CoverObserver {

            override fun onCoverShown() {
                // realBinding is nullable, so a cover event that arrives while no binding exists
                // does nothing.
                realBinding?.adContainer?.showAdView()
            }

            override fun onCoverHidden() {
                realBinding?.adContainer?.hideAdView()
            }
        })
    }

    private fun initViewClicks() {
        binding.ivClose.setOnClickListener {
            finishCurrentActivity()
        }
        binding.tvApply.setOnClickListener {
            showSetWallpaperDialog()
            // The click is logged even when resultUri is null and no dialog opens.
            PuzzleTracker.logUnlockApplyClick(trackSpec)
        }
    }

    private fun showSetWallpaperDialog() {
        // The !! below relies on this early return, since resultUri is a nullable var.
        resultUri ?: return

        val fragment = PuzzleSetWallpaperFragment.newInstance(resultUri!!)
        fragment.showAllowingStateLoss(supportFragmentManager, "SetWallpaper")
    }

    override fun getViewBinding(): ActivityPuzzleWallpaperResultBinding {
        return ActivityPuzzleWallpaperResultBinding.inflate(layoutInflater, null, false)
    }

}
