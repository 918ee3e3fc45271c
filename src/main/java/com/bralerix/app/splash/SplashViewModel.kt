/*
 * Runs the splash screen: it decides whether a splash ad is wanted, animates a 0–100 progress
 * value, and tells the screen through one-shot LiveData events to show the ad or enter main.
 * startSplash is the entry point. It branches on network, ad need, SplashAd load state and consent
 * into one of several progress coroutines. Each coroutine steps progress by 2 with a fixed delay
 * and may stop early when ConsentManager reports a form ready, after which finishGdpr carries the
 * flow on. toMainEvent clears hasCanShowSplashAd, so a late ad load no longer raises
 * showSplashEvent.
 */
package com.bralerix.app.splash

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.annotation.IntRange
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.ConsumableValue
import app.utils.NetworkUtils
import com.bralerix.app.ui.subscribe.Subscribe2
import consent.gdpr.ConsentManager
import debug.DebugConfig
import ad.listener.AdListener2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.splash.SplashAd

class SplashViewModel : ViewModel() {
    companion object {
        /**
         * This is the delay per step in ms. With 50 steps of 2, the ad-loading ramp takes about 8
         * s (50 × 160) and the quick ramp about 3 s (50 × 60).
         */
        private const val DURATION_AD_LOAD = 160L
        private const val DURATION_QUICK = 60L
        const val PROGRESS_MAX_VALUE = 100
        private const val STEP_PROGRESS = 2
        private const val TAG = "SplashViewModel"
    }

    private val _enterMainEvent: MutableLiveData<ConsumableValue<Boolean>> = MutableLiveData()
    val enterMainEvent: LiveData<ConsumableValue<Boolean>> = _enterMainEvent

    private val _showSplashEvent: MutableLiveData<ConsumableValue<Boolean>> = MutableLiveData()
    val showSplashEvent: LiveData<ConsumableValue<Boolean>> = _showSplashEvent

    private val _notNetWorkEvent: MutableLiveData<ConsumableValue<Boolean>> = MutableLiveData()
    val notNetWorkEvent: LiveData<ConsumableValue<Boolean>> = _notNetWorkEvent

    private val _progress: MutableLiveData<Int> = MutableLiveData()
    val progress: LiveData<Int> = _progress

    /**
     * Once toMainEvent sets this to false, onSplashAdLoaded still fills progress to 100 but emits
     * no showSplashEvent.
     */
    private var hasCanShowSplashAd = true

    private var mQuickTask: Job? = null
    private var mGdprEndTask: Job? = null
    private var adLoadScope: CoroutineScope? = null
    private val adListener = object : AdListener2 {
        // Set on the first onAdShow. After that, a later onAdLoaded no longer raises a second show
        // event.
        private var shown = false;

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            // Loads that arrive while consent is still needed are ignored here, and finishGdpr
            // decides later. A pending GDPR end ramp is cancelled so it cannot also send the user
            // to main.
            if (!ConsentManager.isConsentNeeded() && !shown) {
                mGdprEndTask?.cancel()
                onSplashAdLoaded();
            }
        }

        override fun onAdShow(oid: String) {
            shown = true;
            super.onAdShow(oid)
            onSplashAdShow()
        }

        override fun onAdShowFailed(oid: String, errorMsg: String) {
            super.onAdShowFailed(oid, errorMsg)
            onSplashAdFailedShow();
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            onSplashAdClosed();
        }

    }

    fun startSplash(
        activity: Activity,
        launchIntent: Intent
    ) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            // hasNeedOpenAd also feeds ConsentManager.setAdsAllowed, so a launch that needs no ad
            // disallows ads for consent handling too.
            val hasNeedAd = hasNeedOpenAd(launchIntent);
            if (DebugConfig.enabled) {
                Log.i(TAG, "startSplash: hasNeedAd = $hasNeedAd")
            }
            with(ConsentManager) {
                setAdsAllowed(hasNeedAd)
                if (hasNeedAd) {
                    with(SplashAd) {
                        // If the ad is already loaded and no consent is pending, a short ramp runs
                        // and then raises the show event. If consent is pending, the long ramp
                        // runs instead so the consent form can interrupt it.
                        if (isLoaded()) {
                            if (!isConsentNeeded()) {
                                addListener(adListener);
                                startAdLoadedProgress();
                            } else {
                                addListener(adListener);
                                showAdLoading()
                            }
                        } else {
                            // If the ad is not loaded, loading starts and the long ramp runs;
                            // adListener.onAdLoaded can cut that ramp short.
                            startAdLoadingProgress(activity);
                        }
                    }
                } else {
                    // With no ad wanted, the long ramp still runs while consent is required so the
                    // form has time to appear; otherwise the quick ramp runs.
                    if (requiresConsent) {
                        showAdLoading();
                    } else {
                        startQuickProgress();
                    }
                }
            }
        } else {
            // Without network, ads are disallowed, a no-network event fires and the quick ramp
            // leads to main.
            ConsentManager.setAdsAllowed(false);
            _notNetWorkEvent.value = ConsumableValue(true);
            startQuickProgress();
        }

    }

    fun loadSplashAd(activity: Activity) {
        with(SplashAd) {
            show();
            // The listener is added before loadAd is called, so the load callbacks reach this view
            // model.
            addListener(adListener);
            loadAd(activity);
        }
        if (DebugConfig.enabled) {
            Log.i(TAG, "loadSplashAd: ")
        }
    }

    /**
     * Runs when consent handling ends. It stops the quick ramp, then either raises the show event
     * at once when ads may be shown, or resumes progress from its current value to 100 and enters
     * main.
     */
    fun finishGdpr() {
        mQuickTask?.cancel()
        if (ConsentManager.canShowAds()) {
            onSplashAdLoaded(true)
        } else {
            startGdprEndProgress()
        }
    }

    override fun onCleared() {
        // adLoadScope is built by hand, so clearing viewModelScope would not cancel it; it must be
        // cancelled here explicitly.
        SplashAd.removeListener(adListener)
        cancelAdScope()
        super.onCleared()
    }


    private fun cancelAdScope() {
        try {
            adLoadScope?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Subscribers never get an ad, and any push_type extra forces one. Otherwise launcher_type
     * decides, for example "menu_keyboard" gives true and an unlisted value gives false.
     */
    private fun hasNeedOpenAd(intent: Intent): Boolean {
        if (Subscribe2.isSubscribed()) {
            return false
        }
        if (intent.hasExtra("push_type")) {
            return true;
        }
        val openType: String = intent.getStringExtra("launcher_type") ?: "0"
        return SplashOpenTypes.isAllowedType(openType)

    }

    private fun startQuickProgress() {
        if (DebugConfig.enabled) {
            Log.i(TAG, "startQuickProgress: ")
        }
        // The job is kept so finishGdpr can cancel this ramp.
        mQuickTask = viewModelScope.launch {
            if (startProgressDelay(DURATION_QUICK)) {
                toMainEvent()
            }
        }
    }

    /**
     * Shared end step: it blocks later show events, fills progress to 100 and emits
     * enterMainEvent.
     */
    private fun toMainEvent() {
        hasCanShowSplashAd = false;
        updateProgressValue(PROGRESS_MAX_VALUE)
        _enterMainEvent.value = ConsumableValue(true)
    }


    private fun startAdLoadingProgress(activity: Activity) {
        loadSplashAd(activity);
        if (DebugConfig.enabled) {
            Log.i(TAG, "startAdLoadingProgress: ")
        }
        showAdLoading()
    }

    private fun showAdLoading() {
        // A separate scope lets onSplashAdLoaded and startGdprEndProgress cancel only this ramp
        // through cancelAdScope.
        adLoadScope = CoroutineScope(Dispatchers.Main + SupervisorJob());
        adLoadScope?.launch {
            // false means the consent form took over, so the ramp stops without going to main.
            val needJump = startProgressDelay(DURATION_AD_LOAD);
            if (needJump) {
                toMainEvent()
            }
        }
    }

    private fun startAdLoadedProgress() {
        if (DebugConfig.enabled) {
            Log.i(TAG, "startAdLoadedProgress: ")
        }
        // This job is not stored, so finishGdpr does not cancel it. A consent stop returns false
        // and skips the show.
        viewModelScope.launch {
            val needShowAd = startProgressDelay(DURATION_QUICK);
            if (needShowAd) {
                // Passes false because this path started no adLoadScope ramp that would need
                // cancelling.
                onSplashAdLoaded(false)
            }
        }
    }

    private fun startGdprEndProgress() {
        if (DebugConfig.enabled) {
            Log.i(TAG, "startGdprEndProgress: ")
        }
        cancelAdScope();
        // The job is stored so an ad load arriving during this ramp cancels it.
        mGdprEndTask = viewModelScope.launch {
            val currentProgress: Int = _progress.value ?: 0
            // This ramp makes no consent checks. For example, from 40 at 160 ms per step it takes
            // 30 steps, about 4.8 s.
            startProgressDelay(currentProgress, DURATION_AD_LOAD);
            toMainEvent();
        }
    }

    /**
     * cancel stops the adLoadScope ramp, so that ramp cannot later call toMainEvent while the ad
     * is waiting to show.
     */
    private fun onSplashAdLoaded(cancel: Boolean = true) {
        if (cancel) {
            cancelAdScope()
        }
        updateProgressValue(PROGRESS_MAX_VALUE)
        if (hasCanShowSplashAd) {
            _showSplashEvent.value = ConsumableValue(true)
        }
        if (DebugConfig.enabled) {
            Log.i(
                TAG,
                "onSplashAdLoaded: hasCanShowSplashAd = $hasCanShowSplashAd ," +
                        " hasCancel = $cancel"
            )
        }

    }

    private fun onSplashAdShow() {
        if (DebugConfig.enabled) {
            Log.i(TAG, "onSplashAdShow: ")
        }
        SplashLauncher.setSplashAdFlag()
    }

    private fun onSplashAdClosed() {
        if (DebugConfig.enabled) {
            Log.i(TAG, "onSplashAdClosed: ")
        }
        toMainEvent()
    }

    /**
     * A failed show leads to main in the same way as a closed ad.
     */
    private fun onSplashAdFailedShow() {
        if (DebugConfig.enabled) {
            Log.i(TAG, "onSplashAdFailedShow: ")
        }
        toMainEvent()
    }

    /**
     * IntRange is only a lint hint; nothing here clamps the value.
     */
    private fun updateProgressValue(@IntRange(from = 0, to = 100) value: Int) {
        _progress.value = value
    }

    /**
     * Counts up from startProgress, so an odd start gives odd values, for example 41, 43 … 99. A
     * start of 100 or more updates nothing.
     */
    private suspend fun startProgressDelay(startProgress: Int, delayTime: Long) {
        for (value in startProgress until PROGRESS_MAX_VALUE step STEP_PROGRESS) {
            updateProgressValue(value)
            delay(delayTime)
        }
    }

    /**
     * Returns false as soon as ConsentManager reports the form ready for the current value, which
     * leaves progress at that value. It returns true only after the last step, 98, and its delay.
     */
    private suspend fun startProgressDelay(delayTime: Long): Boolean {
        for (value in 0 until PROGRESS_MAX_VALUE step STEP_PROGRESS) {
            updateProgressValue(value)
            if (ConsentManager.isFormReadyFor(value)) {
                return false;
            }
            delay(delayTime)
        }
        return true;
    }

}
