/*
 * Shows a tutorial Lottie animation with a loading bar over it, plus back and create buttons that
 * both close the screen. initViews copies tracking data from the launching intent into track and
 * logs a show event. initObservers marks the tutorial as shown and wires both buttons. Each button
 * finishes the activity and then logs its own click event.
 */
package com.quaberia.diy.talletor.tutorial

import android.animation.Animator
import app.talletor.TalleTorNavigator
import app.tracking.DiyFontTrack
import app.tracking.TrackSpecUtils
import base.BindingActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.ActivityTalleTorTutorialBinding

class CreateTalleTorTutorialActivity : BindingActivity<ActivityTalleTorTutorialBinding>() {

    private val track = TrackSpec()
    private val animatorListener = AnimatorEventListener()

    /**
     * Start, end and cancel all hide the loading bar, so it disappears as soon as the animation
     * begins, even if it never finishes normally.
     */
    private inner class AnimatorEventListener : Animator.AnimatorListener {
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

    private fun hideLoadingView() {
        val loadingBar = binding.loadingBar
        loadingBar.hide()
    }

    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    override fun getViewBinding(): ActivityTalleTorTutorialBinding {
        return ActivityTalleTorTutorialBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        val incomeTrack = intent?.let { TrackSpecUtils.getSpecFromIntent(it) }
        // track is filled before trackConfirmShow, so the show event carries the data from the
        // launching intent.
        TrackSpecUtils.copyFrom(track, incomeTrack)
        binding.tutorialLottie.addAnimatorListener(animatorListener)
        DiyFontTrack.trackConfirmShow(track)
    }

    override fun initObservers() {
        super.initObservers()
        // This runs during setup, so the tutorial counts as shown as soon as the screen opens,
        // whichever button is pressed.
        TalleTorNavigator.markTutorialShown(this)
        binding.ivBack.setOnClickListener {
            finish()
            DiyFontTrack.trackBackClick(track)
        }
        binding.tvCreateNow.setOnClickListener {
            finish()
            DiyFontTrack.trackCreateClick(track)
        }
    }
}
