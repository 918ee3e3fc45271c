/*
 * Drives a detail screen for one ZalleRioResouce by publishing LiveData that the screen observes.
 * attachResource stores the resource, then on the main scope sets the title, the hint text
 * converted through ZalleRio, the status and finally the letter previews with an action item at
 * the end. downloadZalleRio simulates progress, marks the resource added and moves the status to
 * APPLY, and applyCurrentZalleRio applies it and posts an event. The update methods switch the
 * status between LOCKED and ADD when subscription or watch mode changes, and the report methods
 * build a TrackSpec from the intent and the current resource for ResourceTrack.
 */
package com.bralerix.zallerio.ui.viewmodel

import android.app.Application
import android.content.Intent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.brinovik.FontManager

import app.analytics2.AnalyticsEvents

import app.zallerio.preview.ZalleRioPreviewAction
import app.zallerio.preview.ZalleRioPreviewLetter

import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.UnlockType
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getZalleRioUnlockList
import com.bralerix.app.tracking.getSpecOrEmpty

import app.util.getPageName

import app.utils.ConsumableValue

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.lock
import com.bralerix.modularization.ZalleRio

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import status.CoolFontStatus

class ZalleRioContentViewModel(application: Application) : AndroidViewModel(application) {

    private val _zalleRioHint = MutableLiveData<String>()
    val zalleRioHint: LiveData<String> = _zalleRioHint

    private val _zalleRioContents = MutableLiveData<List<Item>>()
    val zalleRioContents: LiveData<List<Item>> = _zalleRioContents

    private val _zalleRioTitle = MutableLiveData<String>()
    val zalleRioTitle: LiveData<String> = _zalleRioTitle

    private val _zalleRioStatus = MutableLiveData<CoolFontStatus>()
    val zalleRioStatus: LiveData<CoolFontStatus> = _zalleRioStatus

    /**
     * Only downloadZalleRio writes this after the initial 0, and it always ends at 100.
     */
    private val _downloadingProgress = MutableLiveData<Int>(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    /**
     * applyCurrentZalleRio posts a new ConsumableValue each time a resource is applied.
     */
    private val _zalleRioApplied = MutableLiveData<ConsumableValue<Unit>>()
    val zalleRioApplied: LiveData<ConsumableValue<Unit>> = _zalleRioApplied

    /**
     * Setting this directly refreshes no LiveData; attachResource is what publishes the screen
     * state.
     */
    var zalleRioResource: ZalleRioResouce? = null

    /**
     * With no resource, or when only uppercase is supported, the uppercase list is returned. With
     * only lowercase, the lowercase list is returned. When both or neither are supported, entry i
     * becomes upper[i] followed by lower[i], which requires the lowercase list to be at least as
     * long as the uppercase one.
     */
    private fun getZalleRioLetters(): MutableList<String> {
        val resource = zalleRioResource ?: return FontManager.getUpperCaseLetters().toMutableList()
        val resourceUpperCase = resource.isSupportUpperCase()
        val resourceLowCase = resource.isSupportLowCase()
        return when {
            resourceUpperCase && !resourceLowCase -> FontManager.getUpperCaseLetters().toMutableList()
            !resourceUpperCase && resourceLowCase -> FontManager.getLowerCaseLetters().toMutableList()
            else -> {
                val arrayList = FontManager.getUpperCaseLetters().toMutableList()
                arrayList.forEachIndexed { index, _ ->
                    arrayList[index] = "${FontManager.getUpperCaseLetters()[index]}${FontManager.getLowerCaseLetters()[index]}"
                }
                arrayList
            }
        }
    }

    /**
     * This is used only when zalleRioResource is null, and the action item falls back to LOCKED if
     * no status has been published yet.
     */
    private fun createDefaultZalleRioContents(letters: List<String>): List<Item> {
        return mutableListOf<Item>().apply {
            addAll(letters.map { ZalleRioPreviewLetter(it) })
            add(ZalleRioPreviewAction(_zalleRioStatus.value ?: CoolFontStatus.LOCKED))
        }
    }

    /**
     * Each letter is converted through ZalleRio with the resource, and the action item is appended
     * last, carrying the current status and the resource.
     */
    private fun getZalleRioContents(letters: List<String>): List<Item> {
        val resource = zalleRioResource ?: return createDefaultZalleRioContents(letters)
        return mutableListOf<Item>().apply {
            letters.map {
                val zalleRioString = ZalleRio.getInstance().getZalleRioString(it, resource)
                add(ZalleRioPreviewLetter(zalleRioString))
            }
            add(ZalleRioPreviewAction(_zalleRioStatus.value ?: CoolFontStatus.LOCKED, resource))
        }
    }

    /**
     * The branch order decides the result. A resource whose mPreview equals the applied one is
     * APPLIED even if it was added. A resource found in the limit-unlocked list is marked isAdded
     * as a side effect, so the next call takes the second branch.
     */
    private suspend fun getZalleRioStatus(resouce: ZalleRioResouce): CoolFontStatus =
        withContext(Dispatchers.IO) {
            when {
                resouce.mPreview == ZalleRioManager.getInstance().getAppliedZalleRio()?.mPreview -> {
                    CoolFontStatus.APPLIED
                }
                resouce.isAdded -> {
                    CoolFontStatus.APPLY
                }
                LimitUnlockManager.getUnlockedCoolFonts().contains(resouce) -> {
                    resouce.isAdded = true
                    CoolFontStatus.APPLY
                }
                // A VIP resource is LOCKED only for non-subscribers outside watch mode; in watch
                // mode it falls through to ADD.
                resouce.isVip() && !SubscribeManager.isSubscribed() && !LimitUnlockManager.isWatchMode() -> {
                    CoolFontStatus.LOCKED
                }
                else -> {
                    CoolFontStatus.ADD
                }
            }
        }

    /**
     * This is true when the resource's lock is not a free lock and watch mode is active, and most
     * reports pass it as the second argument to applyLock.
     */
    private fun isLimitLock(): Boolean {
        val lock = zalleRioResource.lock()
        return !ResourceTrack.isFreeLock(lock) && LimitUnlockManager.isWatchMode()
    }

    fun applyCurrentZalleRio() {
        val resource = zalleRioResource ?: return
        ZalleRioManager.getInstance().applyZalleRio(getApplication(), resource)
        _zalleRioApplied.value = ConsumableValue(Unit)
    }

    fun attachResource(resource: ZalleRioResouce) {
        zalleRioResource = resource
        viewModelScope.launch {
            val letters = getZalleRioLetters()
            val zallerioHint =
                getApplication<Application>().getString(R.string.zallerio_content_try_hint)
            _zalleRioTitle.value = resource.preview
            _zalleRioHint.value = ZalleRio.getInstance().getZalleRioString(zallerioHint, resource)
            // Status is set before the contents because the action item reads
            // _zalleRioStatus.value when the list is built.
            _zalleRioStatus.value = getZalleRioStatus(resource)
            _zalleRioContents.value = getZalleRioContents(letters)
        }
    }

    /**
     * The intent may be null: pageName is then empty. With no resource, title and key are empty.
     */
    fun buildTrackSpec(intent: Intent?): TrackSpec {
        val spec = intent.getSpecOrEmpty()
        spec.pageName = intent?.getPageName() ?: ""
        spec.type = ResType.COOL_FONT.typeName
        spec.title = zalleRioResource?.preview ?: ""
        spec.key = zalleRioResource?.mID ?: ""
        spec.unlockList = getZalleRioUnlockList(zalleRioResource)

        // 酷字体的 target 和 tp 为 "0"
        spec.target = "0"
        spec.tp = "0"

        return spec
    }

    fun downloadZalleRio() {
        val resource = zalleRioResource ?: return
        viewModelScope.launch {
            // The progress is simulated. Each of three steps waits 600 ms and picks a random value
            // in [p, p+33], so starting from 0 it reaches at most 99 (for example 20, 41, 70). It
            // is then forced to 100, for about 1.8 s in total.
            val loadingInterval: Long = 600
            _zalleRioStatus.value = CoolFontStatus.DOWNLOADING
            var loadingProgress = 0
            repeat(3) {
                delay(loadingInterval)
                loadingProgress = (loadingProgress..loadingProgress + 33).random()
                _downloadingProgress.value = loadingProgress
            }
            _downloadingProgress.value = 100
            // isAdded is set before handing the resource to ZalleRioManager, so a later
            // getZalleRioStatus returns APPLY unless the resource is the applied one.
            resource.isAdded = true
            ZalleRioManager.getInstance().addZalleRio(resource)
            _zalleRioStatus.value = CoolFontStatus.APPLY

            // The unlock is recorded only in watch mode.
            val needTracking = LimitUnlockManager.isWatchMode()
            if (needTracking) {
                if (resource.isVip() && !SubscribeManager.isSubscribed()) { // vip 才记录
                    LimitUnlockManager.saveZalleRioUnlock(resource, ResType.COOL_FONT.typeName)
                }
            }
        }
    }

    fun refreshZalleRioStatus() {
        val resource = zalleRioResource ?: return
        viewModelScope.launch {
            _zalleRioStatus.value = getZalleRioStatus(resource)
        }
    }

    /**
     * trackCfApply is sent even when the intent is null; only the ResourceTrack event needs the
     * intent.
     */
    fun reportApplied(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(intent).applyLock(zalleRioResource.lock(), isLimitLock())
            ResourceTrack.trackDetailApplyWithIntent(intent, spec)
        }
        AnalyticsEvents.trackCfApply()
    }

    fun reportApplyClick(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(intent).applyLock(zalleRioResource.lock(), isLimitLock())
            ResourceTrack.trackDetailApplyClickWithIntent(intent, spec)
        }
    }

    fun reportResLetterClick(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(intent).applyLock(zalleRioResource.lock(), isLimitLock())
            ResourceTrack.trackDetailLetterClickWithIntent(intent, spec)
        }
    }

    fun reportResShareClick(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(intent).applyLock(zalleRioResource.lock(), isLimitLock())
            ResourceTrack.trackDetailShareClickWithIntent(intent, spec)
        }
    }

    /**
     * Unlike the other reports, lock info is attached only for an added VIP resource, with the
     * mode taken from isZalleRioUnlocked rather than isLimitLock.
     */
    fun reportShow(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(intent)
            zalleRioResource?.let {
                if (it.isVip() && it.isAdded) {
                    val lockMode = LimitUnlockManager.isZalleRioUnlocked(it)
                    spec.applyLock(it.lock(), lockMode)
                }
            }

            ResourceTrack.trackDetailShowWithIntent(intent, spec)
        }
    }

    fun reportTryEditClick(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(intent).applyLock(zalleRioResource.lock(), isLimitLock())
            ResourceTrack.trackDetailEnterClickWithIntent(intent, spec)
        }
    }

    /**
     * No applyLock is done here; only the unlock type is set to CA when the resource is
     * limit-locked.
     */
    fun reportUnlockClick(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(intent)
            if (isLimitLock()) {
                spec.unlockType = UnlockType.CA.typeName
            }
            ResourceTrack.trackDetailUnlockClickWithIntent(intent, spec)
        }
    }

    fun reportUnlocked(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(intent).applyLock(
                zalleRioResource.lock(),
                isLimitLock()
            )
            ResourceTrack.trackDetailUnlockWithIntent(intent, spec)
        }
    }

    /**
     * Only free locks are tracked, and applyLock is called with the lock alone.
     */
    fun reportUnlockedForFree(intent: Intent?) {
        val lock = zalleRioResource.lock()
        if (intent != null && ResourceTrack.isFreeLock(lock)) {
            val spec = buildTrackSpec(intent).applyLock(lock)
            ResourceTrack.trackDetailUnlockWithIntent(intent, spec)
        }
    }

    /**
     * Unlocking follows the same simulated download path, ending in APPLY.
     */
    fun unlockZalleRio() = downloadZalleRio()

    /**
     * When watch mode becomes active, a LOCKED resource becomes addable.
     */
    fun updateStatusIfLimitLocked() {
        if (_zalleRioStatus.value == CoolFontStatus.LOCKED && LimitUnlockManager.isWatchMode()) {
            _zalleRioStatus.value = CoolFontStatus.ADD
        }
    }

    /**
     * This reverses updateStatusIfLimitLocked. An ADD status returns to LOCKED for a VIP resource
     * when the user is not subscribed and LimitUnlockManager reports it locked.
     */
    fun updateStatusIfLimitOverTime() {
        if (_zalleRioStatus.value == CoolFontStatus.ADD) {
            zalleRioResource?.let {
                if (it.isVip() &&
                    !SubscribeManager.isSubscribed() &&
                    LimitUnlockManager.isZalleRioLocked(it)
                ) {
                    _zalleRioStatus.value = CoolFontStatus.LOCKED
                }
            }
        }
    }

    /**
     * Subscribing turns LOCKED into ADD; other statuses are left unchanged.
     */
    fun updateStatusIfSubscribed() {
        if (_zalleRioStatus.value == CoolFontStatus.LOCKED && SubscribeManager.isSubscribed()) {
            _zalleRioStatus.value = CoolFontStatus.ADD
        }
    }
}
