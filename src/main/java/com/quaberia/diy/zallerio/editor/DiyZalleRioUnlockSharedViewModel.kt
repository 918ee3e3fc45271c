/*
 * Holds the state shared between the unlock dialog and its host activity. Each action or result
 * becomes a LiveData value that wraps a Boolean in a ConsumableValue; subscribeChangedEvent is the
 * exception and holds a plain Boolean. The dialog calls onClickSubscribe, applyResourceEvent,
 * startUnlockEvent and updateSubscribeChangedEvent. showAdLoadingEvent and onAdRewardResult
 * produce the loading and unlock-state values the dialog observes.
 */
package com.quaberia.diy.zallerio.editor

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.utils.ConsumableValue
import com.bralerix.app.track.TrackSpec
import zallerio.ZalleRioNavigator
import debug.DebugConfig

class DiyZalleRioUnlockSharedViewModel : ViewModel() {

    companion object {
        private const val TAG = "DiyZalleRioUnlockShared"
    }

    /**
     * Both default to empty and are read only by buildOriginTrack, so set them before the
     * subscribe click for the track to carry them.
     */
    var reportSource: String = ""
    var reportPageName: String = ""

    private val _clickSubscribeEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val clickSubscribeEvent: LiveData<ConsumableValue<Boolean>> = _clickSubscribeEvent

    private val _applyResourceEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val applyResourceEvent: LiveData<ConsumableValue<Boolean>> = _applyResourceEvent

    private val _unlockStateEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val unlockStateEvent: LiveData<ConsumableValue<Boolean>> = _unlockStateEvent

    private val _startUnlockEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val startUnlockEvent: LiveData<ConsumableValue<Boolean>> = _startUnlockEvent

    private val _loadingAdEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val loadingAdEvent: LiveData<ConsumableValue<Boolean>> = _loadingAdEvent
    private val _subscribeChangedEvent = MutableLiveData<Boolean>()
    val subscribeChangedEvent: LiveData<Boolean> = _subscribeChangedEvent
    /**
     * This is a plain field rather than LiveData, so changes cannot be observed; waitUnlock sets
     * it and closeWaitUnlock clears it.
     */
    private var hasWaitTelsaVan = false
    val hasWaitUnlock: Boolean get() = hasWaitTelsaVan

    /**
     * A value of true makes the dialog hide btnTelsaVan and show its progress spinner.
     */
    fun showAdLoadingEvent(load: Boolean) {
        _loadingAdEvent.value = ConsumableValue(load)
    }

    fun onClickSubscribe() {
        _clickSubscribeEvent.value = ConsumableValue(true)
    }

    fun applyResourceEvent() {
        _applyResourceEvent.value = ConsumableValue(true)
    }

    /**
     * Logging happens only in debug builds. Because the value is assigned with .value, the method
     * must be called on the main thread.
     */
    fun onAdRewardResult(hasReward: Boolean) {
        if (DebugConfig.IS_DEBUG) {
            Log.i(TAG, "onAdRewardResult: hasReward = $hasReward")
        }
        _unlockStateEvent.value = ConsumableValue(hasReward)
    }

    fun buildOriginTrack(): TrackSpec {
        return ZalleRioNavigator.createTrackSpec(
            pageName = reportPageName,
            source = reportSource
        )
    }

    fun startUnlockEvent() {
        _startUnlockEvent.value = ConsumableValue(true)
    }

    /**
     * The value is always true, yet LiveData notifies active observers on each assignment, so
     * every subscribed resume still fires.
     */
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
