/*
 * Holds a single letter-style resource, with no list or paging, and exposes its lock, download and
 * apply state as LiveData. attachResource sets the resource and computes the first status. The
 * updateStatusIf methods then move it between LOCKED and ADD, downloadZalleRio posts simulated
 * progress and registers the resource before reaching APPLY, and applyCurrentZalleRio applies it
 * and posts a one-shot event.
 */
package com.bralerix.zallerio.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import status.CoolFontStatus
import app.tracking.ResType
import app.utils.ConsumableValue

class ZalleRioLetterViewModel(application: Application) : AndroidViewModel(application) {
    private var zalleRioResource: ZalleRioResouce? = null

    private val _zalleRioStatus = MutableLiveData<CoolFontStatus>()
    val zalleRioStatus: LiveData<CoolFontStatus> = _zalleRioStatus

    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _zalleRioApplied = MutableLiveData<ConsumableValue<Unit>>()
    val zalleRioApplied: LiveData<ConsumableValue<Unit>> = _zalleRioApplied

    fun getZalleRioResource(): ZalleRioResouce? {
        return zalleRioResource
    }

    /**
     * Unlike attachResource this leaves the status untouched, so the posted status may still
     * describe the previous resource.
     */
    fun setZalleRioResource(zalleRioResource: ZalleRioResouce?) {
        this.zalleRioResource = zalleRioResource
    }

    fun attachResource(resource: ZalleRioResouce) {
        zalleRioResource = resource
        // Order matters: the applied resource wins as APPLIED, an added VIP resource shows APPLY
        // rather than LOCKED, and in watch mode an unadded VIP resource becomes ADD.
        _zalleRioStatus.value =
            when {
                resource.mPreview == ZalleRioManager.getInstance().getAppliedZalleRio()?.mPreview -> CoolFontStatus.APPLIED
                resource.isAdded -> CoolFontStatus.APPLY
                resource.isVip && !SubscribeManager.isSubscribed() && !LimitUnlockManager.isWatchMode() ->
                    CoolFontStatus.LOCKED

                else -> CoolFontStatus.ADD
            }
    }

    fun updateStatusIfSubscribed() {
        if (_zalleRioStatus.value == CoolFontStatus.LOCKED && SubscribeManager.isSubscribed()) {
            _zalleRioStatus.value = CoolFontStatus.ADD
        }
    }

    fun updateStatusIfLimitLocked() {
        if (_zalleRioStatus.value == CoolFontStatus.LOCKED && LimitUnlockManager.isWatchMode()) {
            _zalleRioStatus.value = CoolFontStatus.ADD
        }
    }

    /**
     * Only ADD turns into LOCKED, so added or applied resources keep their status when the
     * watch-mode unlock expires.
     */
    fun updateStatusIfLimitOverTime() {
        if (_zalleRioStatus.value == CoolFontStatus.ADD &&
            zalleRioResource?.isVip == true &&
            !SubscribeManager.isSubscribed() &&
            LimitUnlockManager.isZalleRioLocked(zalleRioResource)
        ) {
            _zalleRioStatus.value = CoolFontStatus.LOCKED
        }
    }

    /**
     * Unlocking is just a download; any unlock record is written at its end.
     */
    fun unlockZalleRio() {
        downloadZalleRio()
    }

    fun downloadZalleRio() {
        val resource = zalleRioResource ?: return

        viewModelScope.launch {
            _zalleRioStatus.value = CoolFontStatus.DOWNLOADING
            var progress = 0
            // Simulated progress: three steps, each moving forward by a random amount
            repeat(3) {
                delay(600)
                // Each step adds 0 to 33, so the bar reaches at most 99, e.g. 10, 40, 60, before
                // being set to 100.
                progress = (progress..progress + 33).random()
                _downloadingProgress.value = progress
            }
            _downloadingProgress.value = 100

            resource.isAdded = true
            ZalleRioManager.getInstance().addZalleRio(resource)
            _zalleRioStatus.value = CoolFontStatus.APPLY

            // Subscribers and non-VIP resources leave no unlock record.
            if (LimitUnlockManager.isWatchMode() && resource.isVip && !SubscribeManager.isSubscribed()) {
                LimitUnlockManager.saveZalleRioUnlock(resource, ResType.COOL_FONT.typeName)
            }
        }
    }

    fun applyCurrentZalleRio() {
        zalleRioResource?.let { resource ->
            ZalleRioManager.getInstance().applyZalleRio(getApplication(), resource)
            _zalleRioApplied.value = ConsumableValue(Unit)
        }
    }
}
