package com.quaberia.diy.zallerio.editor

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import utils.Consumable
import com.bralerix.app.track.TrackSpec
import zallerio.ZalleRioNavigator
import debug.DebugConfig

/**
 * Shared between the editor activity and the unlock sheet. One-shot signals are wrapped in
 * Consumable.
 */
class DiyZalleRioUnlockSharedViewModel : ViewModel() {

    companion object {
        private const val TAG = "DiyZalleRioUnlockShared"
    }

    /**
     * Both are empty until the host sets them. They only feed buildOriginTrack.
     */
    var reportSource: String = ""
    var reportPageName: String = ""

    private val _clickSubscribeEvent = MutableLiveData<Consumable<Boolean>>()
    val clickSubscribeEvent: LiveData<Consumable<Boolean>> = _clickSubscribeEvent

    private val _applyResourceEvent = MutableLiveData<Consumable<Boolean>>()
    val applyResourceEvent: LiveData<Consumable<Boolean>> = _applyResourceEvent

    private val _unlockStateEvent = MutableLiveData<Consumable<Boolean>>()
    val unlockStateEvent: LiveData<Consumable<Boolean>> = _unlockStateEvent

    private val _startUnlockEvent = MutableLiveData<Consumable<Boolean>>()
    val startUnlockEvent: LiveData<Consumable<Boolean>> = _startUnlockEvent

    private val _loadingAdEvent = MutableLiveData<Consumable<Boolean>>()
    val loadingAdEvent: LiveData<Consumable<Boolean>> = _loadingAdEvent
    /**
     * A plain Boolean, not Consumable. It stays true once set and is redelivered to every new
     * observer.
     */
    private val _subscribeChangedEvent = MutableLiveData<Boolean>()
    val subscribeChangedEvent: LiveData<Boolean> = _subscribeChangedEvent
    /**
     * Records that an unlock is pending. It is only changed by waitUnlock and closeWaitUnlock.
     */
    private var hasWaitTelsaVan = false
    val hasWaitUnlock: Boolean get() = hasWaitTelsaVan

    fun showAdLoadingEvent(load: Boolean) {
        _loadingAdEvent.value = Consumable(load)
    }

    fun onClickSubscribe() {
        _clickSubscribeEvent.value = Consumable(true)
    }

    fun applyResourceEvent() {
        _applyResourceEvent.value = Consumable(true)
    }

    fun onAdRewardResult(hasReward: Boolean) {
        if (DebugConfig.IS_DEBUG) {
            Log.i(TAG, "onAdRewardResult: hasReward = $hasReward")
        }
        // Logs only in debug builds. The state itself is always published.
        _unlockStateEvent.value = Consumable(hasReward)
    }

    fun buildOriginTrack(): TrackSpec {
        return ZalleRioNavigator.createTrackSpec(
            pageName = reportPageName,
            sourcePage = reportSource
        )
    }

    fun startUnlockEvent() {
        _startUnlockEvent.value = Consumable(true)
    }

    fun updateSubscribeChangedEvent() {
        _subscribeChangedEvent.value = true
    }

    fun waitUnlock() {
        hasWaitTelsaVan = true
    }

    fun closeWaitUnlock() {
        hasWaitTelsaVan = false
    }
}
