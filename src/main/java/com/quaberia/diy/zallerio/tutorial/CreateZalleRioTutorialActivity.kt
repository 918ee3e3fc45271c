/*
 * Shows a tutorial screen with a Lottie animation, and the loading bar stays until the animation
 * starts, ends or is cancelled. The tracking spec is copied from the intent once and reused for
 * the show, back and create events. Both buttons close the screen and report their click.
 */
package com.quaberia.diy.zallerio.tutorial

import android.animation.Animator
import base.BindingActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.ActivityZalleRioTutorialBinding
import zallerio.ZalleRioNavigator
import app.tracking.DiyFontTrack
import com.bralerix.app.tracking.copyFrom
import com.bralerix.app.tracking.getSpecFromIntent

class CreateZalleRioTutorialActivity : BindingActivity<ActivityZalleRioTutorialBinding>() {

    private val track = TrackSpec()

    /**
     * Returns false so the base class skips its default status bar; initViews makes the status bar
     * transparent instead.
     */
    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    override fun getViewBinding(): ActivityZalleRioTutorialBinding {
        return ActivityZalleRioTutorialBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)

        // The spec read from the intent is copied into track, which every DiyFontTrack call in
        // this class uses.
        val bundle = intent?.getSpecFromIntent()
        track.copyFrom(bundle)

        val lottie = binding.tutorialLottie
        lottie.addAnimatorListener(animatorListener)

        DiyFontTrack.trackConfirmShow(track)
    }

    override fun initObservers() {
        super.initObservers()

        // Runs each time observers are set up, so the tutorial-shown flag is cleared whenever this
        // screen opens.
        ZalleRioNavigator.clearTutorialShown(this)

        binding.ivBack.setOnClickListener {
            // finish only schedules closing, so the tracking call after it still runs.
            finish()
            DiyFontTrack.trackBackClick(track)
        }
        binding.tvCreateNow.setOnClickListener {
            finish()
            DiyFontTrack.trackCreateClick(track)
        }
    }

    private fun hideLoadingView() {
        binding.loadingBar.hide()
    }

    /**
     * Start, end and cancel all hide the loading bar, so it goes away whether or not the animation
     * plays through; repeats are ignored.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            hideLoadingView()
        }

        override fun onAnimationEnd(animation: Animator) {
            hideLoadingView()
        }

        override fun onAnimationCancel(animation: Animator) {
            hideLoadingView()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
