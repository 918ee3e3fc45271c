/*
 * Drives a detail screen for one item. It takes the item directly or fetches it by key, publishes
 * it through LiveData, and derives a lock status of locked, unlocked or downloaded. The status
 * comes from a stored local profile, the item's lock type and the subscription state. attach must
 * run first, because it sets the item, key and page name that every later call reads.
 * downloadResource saves a local profile, moves progress through fixed steps, marks the item
 * downloaded and posts events, while the report methods send tracking data built from the same
 * state.
 */
package com.bralerix.app.main.britenix.single

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import debug.DebugConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import britenix.CategoryType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import app.event2.EventMessage

class TalleTorSingleViewModel : ViewModel() {

    /**
     * Checked and set before the first suspension point in downloadResource, so a second call made
     * while a save is in progress returns early. It is cleared only after both events are posted.
     */
    private var hasDownloading = false

    var britenixItem: BritenixViewItem? = null

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _item = MutableLiveData<BritenixViewItem?>()
    val item: LiveData<BritenixViewItem?> = _item

    /**
     * Used only when attach receives no item. An empty key means nothing is fetched.
     */
    private var requestKey = ""
    private var pageName = ""

    private val _unlockStatus = MutableLiveData<Int>()
    val unlockStatus: LiveData<Int> = _unlockStatus

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    private val _downloadComplete = MutableLiveData<Boolean>()
    val downloadComplete: LiveData<Boolean> = _downloadComplete

    companion object {
        private const val TAG = "TalleTorSingleViewModel"
        const val RES_STATUS_LOCKED = 1
        const val RES_STATUS_UNLOCKED = 2
        const val RES_STATUS_DOWNLOADED = 3
    }

    fun attach(britenixItem: BritenixViewItem?, key: String, name: String) {
        this.britenixItem = britenixItem
        requestKey = key
        pageName = name
        loadInitial()
    }

    private fun loadInitial() {
        viewModelScope.launch {
            // Fetches only when no item was given and a key exists. Otherwise the given item is
            // published as is, and if it is null the error value is left unset.
            if (britenixItem == null && requestKey.isNotEmpty()) {
                _loading.value = true
                britenixItem = BritenixRepository.getOnlineBritenixDetail(requestKey, CategoryType.TEXT_ART.value)
                // Error is true exactly when the repository returned no item.
                _error.value = britenixItem == null
                _loading.value = false
            }
            _item.value = britenixItem
            refreshUnlockStatus()
        }
    }

    private suspend fun refreshUnlockStatus() {
        // Returns without updating unlockStatus when there is no item or no item key, so observers
        // keep their previous value.
        val item = britenixItem ?: return
        val key = item.key ?: return
        val items = BritenixRepository.getItemProfilesByText(key)
        val localItem = items.firstOrNull { it.groupKey == key }
        if (DebugConfig.isDebug) {
            Log.i(TAG, "refreshUnlockStatus: items: ${items.size}, profile: $localItem")
        }
        // The order of branches decides ties: a stored profile with lock 1 wins first. For
        // example, a subscribed user who already has a saved profile gets 3, not 2. A lock type of
        // 0 or an active subscription gives 2, and anything else gives 1.
        val status = when {
            localItem?.lock == 1 -> RES_STATUS_DOWNLOADED
            britenixItem?.lock?.type == 0 || Subscribe2.isSubscribed() -> RES_STATUS_UNLOCKED
            else -> RES_STATUS_LOCKED
        }
        _unlockStatus.value = status
    }

    fun downloadResource() {
        viewModelScope.launch {
            // Without any content or item there is nothing to save, so the call does nothing and
            // the guard stays unset.
            val content = getFirstContent() ?: return@launch
            val item = britenixItem ?: return@launch
            if (hasDownloading) return@launch
            hasDownloading = true
            _downloadProgress.value = 30
            // Built from the first content's key and text plus the item's title, type and key.
            // Later status refreshes look for this saved record through getItemProfilesByText with
            // the item key.
            val itemProfile = BritenixItemProfile(
                content.key ?: "",
                item.title ?: "",
                item.britenixType,
                content.content,
                1,
                1,
                item.key,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                ""
            )
            _downloadProgress.value = 50
            BritenixRepository.saveItemProfile(itemProfile)
            _downloadProgress.value = 80
            // Progress values are fixed steps, not measured. This pause only holds the bar at 80
            // for one second before completion is reported.
            delay(1000)
            _downloadProgress.value = 100
            _downloadComplete.value = true
            _unlockStatus.value = RES_STATUS_DOWNLOADED
            // Two events are posted: first one carrying the whole item, then one carrying only its
            // type.
            EventBus.getDefault().post(EventMessage(EventMessage.EventType.BRITENIX_UNLOCKED, item))
            EventBus.getDefault().post(EventMessage(EventMessage.EventType.BRITENIX_RES_CHANGED, item.britenixType))
            hasDownloading = false
        }
    }

    fun refreshStatus() {
        viewModelScope.launch {
            refreshUnlockStatus()
        }
    }

    /**
     * Fills a TrackSpec from the current state. The key comes from the first content and is empty
     * when there is none, and target and tp are always "0".
     */
    fun buildBritenixParams(): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        val content = getFirstContent()
        val typeName = CategoryType.typeNameFor(britenixItem?.britenixType, true)
        trackSpec.type = typeName
        trackSpec.title = britenixItem?.title ?: ""
        trackSpec.key = content?.key ?: ""
        trackSpec.unlockList = TrackSpecUtils.getUnlockListName(britenixItem?.lock)
        trackSpec.target = "0"
        trackSpec.tp = "0"
        return trackSpec
    }

    private fun getFirstContent(): BritenixContent? {
        val list = britenixItem?.content ?: return null
        return list.firstOrNull()
    }

    fun reportDetailShow() {
        val params = buildBritenixParams()
        ResourceTrack.trackDetailShow(params)
    }

    fun reportApplyClick() {
        val params = buildBritenixParams()
        // Lock.DEFAULT is used when the item or its lock is missing, so applyLock always receives
        // a lock.
        val lock = britenixItem?.lock ?: Lock.DEFAULT
        val trackSpec = TrackSpecUtils.applyLock(
            params, lock,
            ca = false
        )
        ResourceTrack.trackDetailApplyClick(trackSpec)
    }

    fun reportUnlockClick() {
        val params = buildBritenixParams()
        ResourceTrack.trackDetailUnlockClick(params)
    }

    fun reportUnlocked() {
        val params = buildBritenixParams()
        val lock = britenixItem?.lock ?: Lock.DEFAULT
        val trackSpec = TrackSpecUtils.applyLock(params, lock, ca = false)
        ResourceTrack.trackDetailUnlock(trackSpec)
    }

    fun reportApplied() {
        val params = buildBritenixParams()
        val lock = britenixItem?.lock ?: Lock.DEFAULT
        val trackSpec = TrackSpecUtils.applyLock(
            params, lock,
            ca = false
        )
        ResourceTrack.trackDetailApply(trackSpec)
    }
}
