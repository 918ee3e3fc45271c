/*
 * Tracks whether a reward was earned during the latest ad showing and whether an ad is awaited,
 * clearing the reward flag on each show and setting it on reward.
 */
package com.kk.valtara.ext.util

import ad.converter.AdLogger
import androidx.annotation.CallSuper
import ad.listener.AdListener2

open class RewardAdListener : AdListener2 {

    var isRewardEarned = false
        private set
    var isWaitingAd = false
        private set

    /**
     * Overrides must call super, or isRewardEarned is not reset for the new showing.
     */
    @CallSuper
    override fun onAdShowed(oid: String) {
        this.isRewardEarned = false
        AdLogger.logDebug { "$oid, onAdShowed rewardEarned: $isRewardEarned, isWaitingAd: $isWaitingAd" }
    }

    @CallSuper
    override fun onRewardEarned(oid: String) {
        this.isRewardEarned = true
        AdLogger.logDebug { "$oid, onRewardEarned: rewardEarned: $isRewardEarned, isWaitingAd: $isWaitingAd" }
    }

    override fun onAdClosed(oid: String) {
        this.isWaitingAd = false
        AdLogger.logDebug { "$oid, onAdClosed: rewardEarned: $isRewardEarned" }
    }

    override fun onAdLoaded(oid: String) {
        super.onAdLoaded(oid)
        AdLogger.logDebug { "$oid, onAdLoaded: isWaitingAd: $isWaitingAd" }
        // The flag is cleared before the callback, so a later load does not fire
        // onWaitingAdResumed again.
        if (isWaitingAd) {
            isWaitingAd = false
            onWaitingAdResumed()
        }
    }

    protected open fun onWaitingAdResumed() {

    }
}
