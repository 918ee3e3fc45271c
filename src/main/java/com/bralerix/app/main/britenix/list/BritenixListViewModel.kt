/*
 * Holds a paged, ad-interleaved item list for one category plus its loading, error and pending-ad
 * states for a list screen. `attach` must run before `fetchBritenixPageList`, which loads the
 * first page or appends the next one using `pageOffset` as the repository offset. Each page is
 * passed through `wrapperViewData`, which rebuilds the whole list from the current value and
 * inserts ad slots. Ad slots are filled one at a time: `requestFeedAd` queues positions,
 * `pendingFeedAd` exposes the current one, and `completeFeedAdRequest` fills it and moves to the
 * next. Unlock, delete and lock-recovery calls swap single items by key, and the report methods
 * send analytics built from the launching Intent.
 */
package com.bralerix.app.main.britenix.list

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import app.graphics.ScreenUtils
import app.event2.EventMessage
import app.emoji.anim.FeedNabAnimation
import java.util.LinkedList
import britenix.CategoryType
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.tracking.ZalleRioTrack
import app.tracking.PageNames
import app.tracking.TrackSpecUtils

class BritenixListViewModel : ViewModel() {
    private val _britenixList = MutableLiveData<List<BritenixItem>>()
    val britenixList: LiveData<List<BritenixItem>> = _britenixList

    private var categoryName: String? = null
    /**
     * Queue of list positions waiting for an ad; an index is queued at most once while it waits.
     */
    private val pendingFeedAdList = LinkedList<Int>()
    /**
     * The position whose ad is being requested; null means no request is running, which lets
     * `requestFeedAd` start the next one.
     */
    private val _pendingFeedAd = MutableLiveData<Int>()
    val pendingFeedAd: LiveData<Int> = _pendingFeedAd

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    internal var britenixType = CategoryType.BRITENIX.value
    private var categoryKey = ""
    /**
     * Count of items received so far, used both as the next fetch offset and to choose between the
     * first load and the next page.
     */
    private var pageOffset = 0
    /**
     * Blocks a second `fetchMore` while one page is in flight.
     */
    private var isLoading = false
    /**
     * Sent as the "cnt" tracking extra; raised by `refreshUnlockedResCount` and `delete`, and
     * lowered by `recoverLimitedLock`.
     */
    internal var unlockedResCount = 0

    fun attach(britenixType: Int, key: String, categoryName: String?) {
        this.britenixType = britenixType
        this.categoryKey = key
        this.categoryName = categoryName
    }

    private fun fetchInitial() {
        this.viewModelScope.launch {
            _loading.value = true
            _error.value = false
            // With no key from `attach`, the key of the online category for this type is looked up
            // once and cached; a null key leaves it empty, so the next call looks it up again.
            if (categoryKey.isEmpty()) {
                val type = CategoryType.fromValue(britenixType) ?: CategoryType.BRITENIX
                val name = BritenixRepository.getTypeName(type)
                val category = BritenixRepository.getOnlineBritenixMutiItemCategory(
                    type,
                    name
                )
                categoryKey = category.key ?: ""
            }
            val data = BritenixRepository.getOnlineBritenixList(categoryKey, britenixType, pageOffset)
            _loading.value = false
            // An empty first page raises the error flag and leaves `pageOffset` at 0, so the next
            // `fetchBritenixPageList` retries the first load.
            if (data.isEmpty()) {
                _error.value = true
            } else {
                pageOffset += data.size
                _britenixList.value = wrapperViewData(data, britenixType)
            }
        }
    }

    private fun fetchMore() {
        if (isLoading) {
            return
        }
        viewModelScope.launch {
            val currentList = _britenixList.value
            if (currentList != null) {
                isLoading = true
                // Appends a loading placeholder; `wrapperViewData` drops it when it rebuilds the
                // list, which removes it even if the page comes back empty.
                _britenixList.value = currentList + BritenixLoadingViewItem()
            }
            val data = BritenixRepository.getOnlineBritenixList(categoryKey, britenixType, pageOffset)
            pageOffset += data.size
            _britenixList.value = wrapperViewData(data, britenixType)
            isLoading = false
        }
    }

    fun fetchBritenixPageList() {
        if (pageOffset > 0) {
            fetchMore()
        } else {
            fetchInitial()
        }
    }

    fun refreshUnlockedResCount() {
        viewModelScope.launch {
            val count = BritenixRepository.getUnlockedProfiles(britenixType).size
            unlockedResCount = count
        }
    }

    /**
     * Re-locks items shown as unlocked that `LimitUnlockManager` now lists as locked, lowering
     * `unlockedResCount` once for each one; the list is published only if an item changed.
     */
    fun recoverLimitedLock() {
        val lockedList = LimitUnlockManager.lockedList
        val currentList = _britenixList.value ?: return
        val mutableList = currentList.toMutableList()

        var hasChanged = false
        mutableList.withIndex().forEach { (index, item) ->
            if (item is BritenixViewItem && item.unlocked) {
                val type = CategoryType.typeNameFor(britenixType)
                if (LimitUnlockManager.isResourceLocked(type, item, lockedList)) {
                    mutableList[index] = item.copyNew().apply {
                        unlocked = false
                    }
                    unlockedResCount--
                    hasChanged = true
                }
            }
        }
        if (hasChanged) {
            _britenixList.value = mutableList
        }
    }

    /**
     * `updateItem` applies the lambda to the passed item, not to the list entry, so the unlocked
     * copy starts from the caller's item.
     */
    fun unlock(item: BritenixViewItem) {
        this.viewModelScope.launch {
            updateItem(item) { old ->
                old.copy(unlocked = true)
            }
        }
    }

    fun delete(item: BritenixViewItem) {
        this.viewModelScope.launch {
            BritenixRepository.deleteProfile(item.profile)
            LimitUnlockManager.removeBritenixUnlock(item)
            // Recounted after the profile is deleted, so the count already excludes it.
            unlockedResCount = BritenixRepository.getUnlockedProfiles(britenixType).size
            updateItem(item) { old ->
                old.copy(unlocked = false)
            }

            // Other screens are told which type changed through the item's own type.
            EventBus.getDefault().post(
                EventMessage(
                    EventMessage.EventType.BRITENIX_RES_CHANGED,
                    item.britenixType
                )
            )
        }
    }

    /**
     * Replaces the first item whose key matches; does nothing if the list is unset or the key is
     * absent.
     */
    internal fun updateItem(item: BritenixViewItem, provider: (BritenixViewItem) -> BritenixViewItem) {
        val list = _britenixList.value ?: return
        val newList = list.toMutableList()
        val index = newList.indexOfFirst { it is BritenixViewItem && it.key == item.key }
        if (index >= 0) {
            newList[index] = provider(item)
            _britenixList.value = newList
        }
    }

    private val feedAdInterval by lazy {
        val context = AppContextHolder.get().context
        // The number of 65dp rows that fit the screen height, but never under 10; for example,
        // 1920px at 3px per dp gives 1920 / 195 = 9, which is raised to 10.
        val maxCount = (ScreenUtils.getScreenHeight(context) / ScreenUtils.intDpToPx(65).toInt()).coerceAtLeast(10)
        maxCount
    }

    // Inserts an ad slot every feedAdInterval items, continuing the spacing from the last ad already in the list.
    private fun wrapperViewData(data: List<BritenixViewItem>, tab: Int): List<BritenixItem> {
        val newList = _britenixList.value?.filterNot { it is BritenixLoadingViewItem }?.toMutableList() ?: mutableListOf()
        // The first ad goes before list position 3 for text art and before position 4 for other
        // types.
        val defaultStartIndex = if (tab == CategoryType.TEXT_ART.value) 3 else 4
        var feedAdIndex = newList.indexOfLast { item ->
            item is BritenixAdViewItem
        }
        // Example with an interval of 12: on an empty list `firstAdIndex` is 4, so ads go before
        // items 4, 16 and 28. If the list holds 22 entries with its last ad at 17, `firstAdIndex`
        // is 12 - 5 = 7.
        val firstAdIndex = if (feedAdIndex >= 0) {
            feedAdInterval - (newList.size - feedAdIndex)
        } else {
            defaultStartIndex - newList.size
        }
        data.filter {
            it.britenixType == tab
        }.forEachIndexed { index, item ->
            if ((index - firstAdIndex) % feedAdInterval == 0 && index < data.size - 1) {
                // Subscribers get an empty slot, which keeps list positions the same as for
                // everyone else.
                val bannerAd = if (Subscribe2.isSubscribed()) null else {
                    val ad = FeedNabAnimation.forType(tab).takeCachedAd()
                    ad
                }
                newList += BritenixAdViewItem(bannerAd)

            }
            newList += item
        }
        return newList
    }

    /**
     * Subscribers get no ad requests. Otherwise the index is queued, and a request starts only
     * when none is running.
     */
    fun requestFeedAd(index: Int) {
        if (Subscribe2.isSubscribed()) {
            return
        }
        if (!pendingFeedAdList.contains(index)) {
            pendingFeedAdList.offerLast(index)
        }
        if (_pendingFeedAd.value == null) {
            if (!pendingFeedAdList.isEmpty()) {
                pollStartFeedAdRequest()
            }
        }
    }

    private fun pollStartFeedAdRequest() {
        // `pollFirst` gives null on an empty queue, which marks the request state idle.
        val nextIndex = pendingFeedAdList.pollFirst()
        _pendingFeedAd.value = nextIndex
    }

    /**
     * After a subscription, every ad slot is emptied in place rather than removed, so the other
     * items keep their positions.
     */
    fun refreshFeedAdList() {
        if (Subscribe2.isSubscribed()) {
            val list = _britenixList.value
            val copyOf = list?.toMutableList() ?: mutableListOf()
            val updatedList = copyOf.map {
                if (it is BritenixAdViewItem) {
                    BritenixAdViewItem(null)
                } else {
                    it
                }
            }
            _britenixList.value = updatedList
        }
    }

    /**
     * The slot is filled only if the index is still in range and a cached ad is ready. The queue
     * advances in every case, so a failed slot does not stall later ones.
     */
    fun completeFeedAdRequest(index: Int, tab: Int) {
        val list = _britenixList.value ?: return
        if (index in list.indices) {
            val adViewItem = FeedNabAnimation.forType(tab).takeCachedAd()
            if (adViewItem != null) {
                val copyOf = list.toMutableList()
                copyOf[index] = BritenixAdViewItem(adViewItem)
                _britenixList.value = copyOf
            }
        }
        pollStartFeedAdRequest()
    }

    private fun buildBritenixParams(intent: Intent?, item: BritenixViewItem): TrackSpec {
        // Starts from the tracking data carried by the Intent, or from an empty `TrackSpec` when
        // there is none.
        val params = intent?.let {
            TrackSpecUtils.getSpecFromIntent(it)
        } ?: TrackSpec()

        // The page name falls back to the item's type name when `attach` gave no category name.
        val track = PageNames.coolfontsPage(categoryName ?: CategoryType.typeNameFor(item.britenixType))
        params.pageName = track
        params.type = CategoryType.typeNameFor(item.britenixType)
        params.title = item.title.orEmpty()
        params.key = item.key.orEmpty()
        params.putExtra("cnt", unlockedResCount.toString())
        params.unlockList = TrackSpecUtils.getUnlockListName(item.lock)
        return params
    }

    /**
     * This and the report methods below send nothing when the Intent is null.
     */
    fun reportDownloadClick(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            buildBritenixParams(
                it,
                item
            ).apply {
                ZalleRioTrack.trackCoolFontsDownloadClick(this)
            }
        }
    }

    fun reportDeleteClick(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            buildBritenixParams(
                it,
                item
            ).apply {
                ZalleRioTrack.trackCoolFontsDeleteClick(this)
            }
        }
    }

    fun reportConfirmShow(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            buildBritenixParams(
                it,
                item
            ).apply {
                ZalleRioTrack.trackDeleteShow(this)
            }
        }
    }

    fun reportConfirmDelete(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            buildBritenixParams(
                it,
                item
            ).apply {
                ZalleRioTrack.trackDeleteClick(this)
            }
        }
    }
}
