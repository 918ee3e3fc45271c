/*
 * Holds the state for a theme pack preview screen. The caller assigns the item and resource type
 * before calling any method, and most methods return early while the item is null. Lock state is
 * settled either at once or by a coroutine that checks the locally stored unlocked list, and
 * unlockThemePack spends one stored voucher to unlock the item. download starts one parallel job
 * per asset and reports progress as the jobs are awaited. It routes any failure through
 * DownloadExceptionHandler into the failed event. The report methods only forward item data to
 * tracking.
 */
package com.bralerix.app.detail.theme

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage.PreferenceFacade
import app.tracking.ResourceTrack
import app.utils.ConsumableValue
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.main.voucher.VoucherTracker as PageTracker
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import wallpaper.downloadFile

class ThemePackPreviewViewModel : ViewModel() {
    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    private val _downloadedEvent = MutableLiveData<ConsumableValue<Unit>>()
    val downloadedEvent: LiveData<ConsumableValue<Unit>> = _downloadedEvent

    /**
     * Internal rather than private so that DownloadExceptionHandler can post to it from outside
     * the class.
     */
    internal val _downloadFailedEvent = MutableLiveData<ConsumableValue<Unit>>()
    val downloadFailedEvent: LiveData<ConsumableValue<Unit>> = _downloadFailedEvent

    private val exceptionHandler = DownloadExceptionHandler(model = this)

    var themePackItem: ThemePackItem? = null

    var resType: String? = null

    private val _itemUnlocked = MutableLiveData<Boolean>()
    val itemUnlocked: LiveData<Boolean> = _itemUnlocked

    private val _checkUnlocked = MutableLiveData<Boolean>()
    val checkUnlocked: LiveData<Boolean> = _checkUnlocked

    /**
     * The fast path sets checkUnlocked to true even when isNeedEmit is false. Otherwise the
     * coroutine may mark the item unlocked in place, and it posts the result only when isNeedEmit
     * is true.
     */
    fun checkIfUnlocked(isNeedEmit: Boolean) {
        val themePackItem = themePackItem ?: return
        if (themePackItem.lock?.type == 0 ||
            SubscribeManager.isSubscribed()
        ) {
            _checkUnlocked.value = true
            return
        }
        viewModelScope.launch {
            val lockedThemePacks = LocalDataSource.getUnlockedThemePackList()
            val isUnlocked = lockedThemePacks.any { it.key == themePackItem.key }
            if (isUnlocked) {
                themePackItem.lock = Lock.DEFAULT
            }
            if (isNeedEmit) {
                _checkUnlocked.value = isUnlocked
            }
        }
    }

    fun download(context: Context) {
        val themePackItem = themePackItem ?: return
        _downloadProgress.value = 0
        // A failed async child cancels this launch, and its exception reaches the handler passed
        // here. downloadedEvent is then never posted.
        viewModelScope.launch(exceptionHandler) {
            val downloadJobList = mutableListOf<Deferred<Any?>>()
            downloadJobList.add(
                async { downloadFile(themePackItem.lockContent?.imageUrl ?: return@async null, context) },
            )
            val parallaxLockImageElements = themePackItem.lockContent?.parallax?.elements
            parallaxLockImageElements?.forEach {
                downloadJobList.add(
                    async { downloadFile(it.url, context) },
                )
            }
            val gravityLockImageElements = themePackItem.lockContent?.gravityImage?.elements
            gravityLockImageElements?.forEach {
                downloadJobList.add(
                    async { downloadFile(it.url, context) },
                )
            }
            themePackItem.lockContent?.videoUrl?.let {
                downloadJobList.add(
                    async {
                        downloadFile(it, context)
                    },
                )
            }
            downloadJobList.add(
                async { downloadFile(themePackItem.wallContent?.imageUrl ?: return@async null, context) },
            )
            val parallaxImageElements = themePackItem.wallContent?.parallax?.elements
            parallaxImageElements?.forEach {
                downloadJobList.add(
                    async { downloadFile(it.url, context) },
                )
            }
            val gravityImageElements = themePackItem.wallContent?.gravityImage?.elements
            gravityImageElements?.forEach {
                downloadJobList.add(
                    async { downloadFile(it.url, context) },
                )
            }
            themePackItem.wallContent?.videoUrl?.let {
                downloadJobList.add(
                    async {
                        downloadFile(it, context)
                    },
                )
            }
            themePackItem.themeContent?.detailPreviewUrl()?.let {
                downloadJobList.add(
                    async { downloadFile(it, context) },
                )
            }
            themePackItem.iconContent?.iconConfigs?.forEach {
                downloadJobList.add(
                    async { downloadFile(it.url ?: return@async null, context) },
                )
            }
            val totalJobs = downloadJobList.size
            // The jobs run in parallel but are awaited in list order, so progress moves by list
            // position. With 3 jobs it reads 33, 66, then 100 by integer division, even if a later
            // job finished first.
            downloadJobList.forEachIndexed { index, job ->
                job.await()
                _downloadProgress.value = ((index + 1) * 100) / totalJobs
            }
            _downloadedEvent.value = ConsumableValue(Unit)
        }
    }

    /**
     * True only when both the lock and wall image URLs are non-empty; a null item gives false.
     */
    fun isShowSwitchAnim(): Boolean {
        return !(
            themePackItem?.lockContent?.imageUrl.isNullOrEmpty() ||
                themePackItem?.wallContent?.imageUrl.isNullOrEmpty()
            )
    }

    /**
     * With no item, the title and key are sent as empty strings.
     */
    fun reportResourceUnlock() {
        val trackSpec = TrackSpec()
        trackSpec.title = themePackItem?.title.orEmpty()
        trackSpec.key = themePackItem?.key.orEmpty()
        PageTracker.trackResourceUnlock(trackSpec)
    }

    fun reportThemePackShow(intent: Intent?) {
        // Nothing is tracked unless both the item and the intent are present.
        val item = themePackItem ?: return
        if (intent == null) return
        val itemType = ResourceTrack.resolveItemType(item, resType)
        ResourceTrack.trackDetailShowWithIntent(
            intent,
            ResourceTrack.buildResourceSpec(itemType, item),
        )
    }

    /**
     * Uses the same guards as reportThemePackShow but records the unlock click instead.
     */
    fun reportThemePriveRixClick(intent: Intent?) {
        val item = themePackItem ?: return
        if (intent == null) return
        val itemType = ResourceTrack.resolveItemType(item, resType)
        ResourceTrack.trackDetailUnlockClickWithIntent(
            intent,
            ResourceTrack.buildResourceSpec(itemType, item),
        )
    }

    fun unlockThemePack() {
        viewModelScope.launch {
            val item = themePackItem ?: return@launch
            val hasVoucher = PreferenceFacade.getInt("voucher_amount", 0)
            // A stored count of zero or below means there is no voucher, so nothing is unlocked or
            // spent.
            if (hasVoucher <= 0) return@launch
            // The item is saved to local storage as unlocked first, and then one voucher is taken
            // off the stored count.
            LocalDataSource.unlockThemePackItem(item)
            PreferenceFacade.putInt("voucher_amount", hasVoucher - 1)
            item.lock = Lock.DEFAULT
            _itemUnlocked.value = true
        }
    }
}
