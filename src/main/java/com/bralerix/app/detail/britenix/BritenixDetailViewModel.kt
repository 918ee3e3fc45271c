/*
 * Holds the state of a detail screen for one resource: it loads the resource and its stored
 * profile in parallel and exposes the item, loading, error, lock status and download progress as
 * LiveData. fetchDetail has to run first, because the other methods read the item it stores in
 * innerDetailItem and return defaults or do nothing while that item is null. Unlocking runs a
 * timed progress loop, saves the profile and any limited unlock, and then posts two EventBus
 * messages. Each report method builds a TrackSpec from the launching Intent and the current item
 * and passes it to ResourceTrack.
 */
package com.bralerix.app.detail.britenix

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.main.britenix.detail.BritenixContentViewItem
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import app.event2.EventMessage
import britenix.CategoryType
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.UnlockType
import app.util.getPageName
import com.bralerix.app.tracking.getSpecFromIntent
import com.bralerix.app.tracking.getUnlockListName
import com.bralerix.app.tracking.applyLock

open class BritenixDetailViewModel : ViewModel() {

    /**
     * Status codes sent through resStatus; a normal flow moves from INITIALIZING to LOCKED, then
     * DOWNLOADING, then UNLOCKED.
     */
    companion object {
        const val RES_STATUS_INITIALIZING = 0
        const val RES_STATUS_LOCKED = 1
        const val RES_STATUS_DOWNLOADING = 2
        const val RES_STATUS_UNLOCKED = 3
    }

    protected val innerDetailItem = MutableLiveData<BritenixViewItem>()
    val detailItem: LiveData<BritenixViewItem> = innerDetailItem
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _resStatus = MutableLiveData<Int>()
    val resStatus: LiveData<Int> = _resStatus

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    private var kaoMjiType = CategoryType.BRITENIX.value
    private var resType = ResType.BRITENIX.typeName
    /**
     * Set by fetchDetail once a non-null key arrives and read by refreshItemUnlockStatus; it stays
     * empty until then.
     */
    private var resourceKey = ""

    /**
     * Every observable is reset before the key is checked, so a screen reused for a new key never
     * shows the previous item; with a null key, loading stays true and no request starts.
     */
    fun fetchDetail(key: String?, kaoMjiType: Int) {
        this.kaoMjiType = kaoMjiType
        initResType(this.kaoMjiType)
        innerDetailItem.value = null
        _resStatus.value = RES_STATUS_INITIALIZING
        _loading.value = true
        _error.value = false
        if (key == null) {
            return
        }
        resourceKey = key
        viewModelScope.launch {
            // Both requests run at once, and no LiveData changes until both have finished.
            val contentTask = async {
                BritenixRepository.getOnlineBritenixDetail(key, this@BritenixDetailViewModel.kaoMjiType)
            }
            val profileTask = async { BritenixRepository.getBritenixProfile(key) }
            val detailItem = contentTask.await()
            val profile = profileTask.await()
            _loading.value = false
            if (detailItem == null) {
                _error.value = true
                return@launch
            }
            // The stored profile's unlocked flag overrides the flag that came with the online
            // detail; if there is no profile, that flag is kept and no error is raised.
            profile?.let { detailItem.unlocked = it.unlocked }
            innerDetailItem.value = detailItem
            _resStatus.value = getLockStatus(detailItem)
        }
    }

    private fun getLockStatus(item: BritenixViewItem): Int {
        return if (item.unlocked) {
            RES_STATUS_UNLOCKED
        } else {
            RES_STATUS_LOCKED
        }
    }

    fun unlockResource() {
        startDownload()
    }

    private fun startDownload() {
        viewModelScope.launch {
            _resStatus.value = RES_STATUS_DOWNLOADING
            // Twenty-one steps (0, 5, … 100), each followed by a 50 to 100 ms delay, so the unlock
            // is applied after roughly 1.05 to 2.1 seconds.
            for (i in 0..100 step 5) {
                _downloadProgress.value = i
                delay((50L..100L).random())
            }
            // The item is read after the loop, so a fetch that finished during the delays is the
            // one that gets unlocked.
            val item = innerDetailItem.value ?: return@launch
            val profile = item.profile
            profile.unlocked = true
            item.unlocked = true
            // A null lock also passes this test, so only an explicit type 0 (free) skips saving
            // the limited unlock.
            if (item.lock?.type != 0) {
                LimitUnlockManager.saveBritenixUnlock(item, resType, item.kbGroup.key)
            }
            BritenixRepository.saveProfileWithGroup(profile, item.kbGroup)
            _resStatus.value = RES_STATUS_UNLOCKED
            // The first event carries the whole item and the second carries only its type.
            EventBus.getDefault()
                .post(EventMessage(EventMessage.EventType.BRITENIX_UNLOCKED, item))
            EventBus.getDefault()
                .post(EventMessage(EventMessage.EventType.BRITENIX_RES_CHANGED, item.britenixType))
        }
    }

    fun refreshLockStatus(item: BritenixViewItem) {
        _resStatus.value = getLockStatus(item)
    }

    /**
     * Reads the profile again by resourceKey and reassigns the same item object, so observers of
     * detailItem are notified even though the reference does not change.
     */
    fun refreshItemUnlockStatus() {
        viewModelScope.launch {
            val item = innerDetailItem.value ?: return@launch
            val profile = BritenixRepository.getBritenixProfile(resourceKey)
            profile?.let { item.unlocked = it.unlocked }
            innerDetailItem.value = item
            _resStatus.value = getLockStatus(item)
        }
    }

    /**
     * Each content entry becomes one BritenixContentViewItem, in order; if no item is loaded or
     * the content is null, the result is an empty list.
     */
    fun getPreviewItems(): List<Item> {
        val detailItem = innerDetailItem.value ?: return emptyList()
        val result = mutableListOf<Item>()
        val britenixContent = detailItem.content?.map { BritenixContentViewItem(it) }
            ?: emptyList()
        if (!britenixContent.isEmpty()) {
            result.addAll(britenixContent)
        }
        return result
    }

    /**
     * Item fields default to empty strings when no item is loaded; target and tp are always "0".
     */
    fun buildBritenixParams(intent: Intent?): TrackSpec {
        val spec = intent?.getSpecFromIntent() ?: TrackSpec()
        spec.pageName = intent?.getPageName() ?: ""
        val detailItem = innerDetailItem.value
        spec.type = CategoryType.typeNameFor(detailItem?.britenixType)
        spec.title = detailItem?.title ?: ""
        spec.key = detailItem?.key ?: ""
        spec.unlockList = detailItem?.lock.getUnlockListName()
        spec.target = "0"
        spec.tp = "0"
        return spec
    }

    /**
     * A null intent sends nothing; when no item is loaded, the lock falls back to Lock.DEFAULT, as
     * it does in reportApplyClick and reportUnlocked.
     */
    fun reportApplied(intent: Intent?) {
        if (intent == null) return
        val item = innerDetailItem.value
        val specMaker = buildBritenixParams(intent)
        ResourceTrack.trackDetailApplyWithIntent(
            intent,
            specMaker.applyLock(item?.lock ?: Lock.DEFAULT, isLimitLock())
        )
    }

    fun reportApplyClick(intent: Intent?) {
        if (intent == null) return
        val item = innerDetailItem.value
        val specMaker = buildBritenixParams(intent)
        ResourceTrack.trackDetailApplyClickWithIntent(
            intent,
            specMaker.applyLock(item?.lock ?: Lock.DEFAULT, isLimitLock())
        )
    }

    fun reportDetailShow(intent: Intent?) {
        if (intent == null) return
        val specMaker = buildBritenixParams(intent)
        ResourceTrack.trackDetailShowWithIntent(intent, specMaker)
    }

    /**
     * The unlock type is set to CA only when the lock counts as limited (see isLimitLock).
     */
    fun reportUnlockClick(intent: Intent?) {
        if (intent == null) return
        val specMaker = buildBritenixParams(intent)
        if (isLimitLock()) {
            specMaker.unlockType = UnlockType.CA.typeName
        }
        ResourceTrack.trackDetailUnlockClickWithIntent(intent, specMaker)
    }

    fun reportUnlocked(intent: Intent?) {
        if (intent == null) return
        val item = innerDetailItem.value
        val specMaker = buildBritenixParams(intent)
        ResourceTrack.trackDetailUnlockWithIntent(
            intent,
            specMaker.applyLock(item?.lock ?: Lock.DEFAULT, isLimitLock())
        )
    }

    /**
     * True only for a non-free lock whose profile LimitUnlockManager reports as locked; a free
     * lock always gives false.
     */
    fun isLimitOverTime(): Boolean {
        val lock = innerDetailItem.value?.lock ?: Lock.DEFAULT
        if (!ResourceTrack.isFreeLock(lock)) {
            val item = innerDetailItem.value
            return LimitUnlockManager.isBritenixLocked(item?.profile)
        }
        return false
    }

    /**
     * A lock counts as limited when it is not free and watch mode is on.
     */
    private fun isLimitLock(): Boolean {
        val lock = innerDetailItem.value?.lock ?: Lock.DEFAULT
        return !ResourceTrack.isFreeLock(lock) && LimitUnlockManager.isWatchMode()
    }

    /**
     * fetchDetail calls this; the resulting resType is passed to LimitUnlockManager when a limited
     * unlock is saved.
     */
    fun initResType(kaoMjiType: Int) {
        resType = CategoryType.typeNameFor(kaoMjiType)
    }

    /**
     * True if the user is subscribed, the lock is type 0 or watch mode is on; for example, a
     * missing lock with no subscription and watch mode off gives false.
     */
    fun isResFreeUnlock(): Boolean {
        val lock = innerDetailItem.value?.lock
        // a missing lock counts as type 1; type 0 is free
        val lockType = lock?.type ?: 1
        return (SubscribeManager.isSubscribed()
            || lockType == 0 || LimitUnlockManager.isWatchMode())

    }
}
