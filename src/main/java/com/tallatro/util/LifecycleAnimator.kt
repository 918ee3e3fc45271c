package com.tallatro.util

import android.animation.Animator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [animator] while its owner is resumed: starts (or resumes) it on resume, pauses it on pause
 * and cancels it on destroy.
 */
class LifecycleAnimator(private val animator: Animator) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        if (animator.isPaused) {
            animator.resume()
        } else if (!animator.isStarted) {
            animator.start()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        animator.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        animator.cancel()
        owner.lifecycle.removeObserver(this)
    }
}
