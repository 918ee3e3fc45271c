/*
 * Loads pages of categories for one category type from BritenixRepository, merges them into one
 * LiveData list, and keeps each item's unlock state and an unlocked-resource count in step after
 * deletes, unlocks and lapsed limited unlocks. Paging runs on pageOffset: 0 starts a first load, a
 * positive value loads the next page, and -1 (set when a later page comes back empty) stops
 * loading. Feed ad positions are queued and released one at a time through pendingFeedAd;
 * completeFeedAdRequest fills a slot with a cached banner and releases the next. attach should run
 * before the first fetch so its key and type are used.
 */
package com.bralerix.app.main.britenix.list

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.BannerAd
import base.AppContextHolder
import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import app.graphics.ScreenUtils
import app.event2.EventMessage
import app.emoji.anim.FeedNabAnimation
import britenix.CategoryType
import britenix.BritenixPageCategory
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.tracking.ZalleRioTrack
import app.tracking.PageNames
import app.tracking.TrackSpecUtils
import java.util.LinkedList

class BritenixCategoryViewModel : ViewModel() {

    private var categoryName: String? = null
    private var categoryKey: String = ""
    /**
     * Raw CategoryType value; it filters incoming categories, selects the repository query and
     * names the type in tracking.
     */
    internal var britenixType: Int = CategoryType.BRITENIX.value

    /**
     * 0 before the first successful load, then the offset the repository returned, or -1 once a
     * later page is empty; a negative value makes fetchBritenixPageList do nothing.
     */
    private var pageOffset = 0
    /**
     * True from the moment the loading row is appended until the next page has been merged, so
     * fetchMore skips overlapping page loads.
     */
    private var isLoading = false
    /**
     * Refreshed from the repository's unlocked profiles, lowered in recoverLimitedLock, and sent
     * as "cnt" in tracking specs.
     */
    internal var unlockedResCount = 0
    /**
     * When its key matches an item passed to updateItem, its category is copied onto that item so
     * the containing category row can be found directly.
     */
    var clickItem: BritenixViewItem? = null

    private val _britenixList = MutableLiveData<List<BritenixItem>>()
    val britenixList: LiveData<List<BritenixItem>> = _britenixList

    /**
     * Adapter positions waiting for a feed ad, each at most once; _pendingFeedAd holds the
     * position being served, null when none is.
     */
    private val pendingFeedAdList = LinkedList<Int>()
    private val _pendingFeedAd = MutableLiveData<Int?>()
    val pendingFeedAd: LiveData<Int?> = _pendingFeedAd

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Number of 65dp rows that fit on screen, never below 10; e.g. a 2340px screen at 3x density
     * gives 2340 / 195 = 12.
     */
    private val feedAdInterval by lazy {
        val context = AppContextHolder.instance.context
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val itemHeight = ScreenUtils.dpToPx(65f).toInt()
        10.coerceAtLeast(screenHeight / itemHeight)
    }

    private fun fetchInitial() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = false
            // A key set through attach skips this; otherwise it is built from britenixType, and an
            // unknown type falls back to BRITENIX.
            if (categoryKey.isEmpty()) {
                val categoryType = CategoryType.fromValue(britenixType) ?: CategoryType.BRITENIX
                val key = when (categoryType) {
                    CategoryType.BRITENIX -> "britenix"
                    CategoryType.TEXT_ART -> "talletor"
                    CategoryType.QUOTE -> "quote"
                }
                val pageCategory = BritenixPageCategory(categoryType, key, "britenix_v2")
                categoryKey = pageCategory.key.orEmpty()
            }
            val (offset, categories) = BritenixRepository.getBritenixCategoryList(
                categoryKey, britenixType, pageOffset
            )
            _loading.value = false
            // An empty first page is shown as an error and pageOffset stays 0, so the next
            // fetchBritenixPageList retries fetchInitial.
            if (categories.isEmpty()) {
                _error.value = true
            } else {
                pageOffset = offset
                _britenixList.value = wrapperViewData(categories, britenixType)
            }
        }
    }

    private fun fetchMore() {
        // Nothing happens while a page is loading or before a non-empty first page exists.
        if (isLoading) return
        val currentList = _britenixList.value ?: return
        if (currentList.isEmpty()) return

        viewModelScope.launch {
            val list = _britenixList.value
            if (list != null) {
                isLoading = true
                // Temporary loading row at the end; wrapperViewData drops it when the next list is
                // built.
                _britenixList.value = list + BritenixLoadingViewItem()
            }
            val (offset, categories) = BritenixRepository.getBritenixCategoryList(
                categoryKey, britenixType, pageOffset
            )
            // An empty page ends paging, but the list is still rebuilt below so the loading row
            // disappears.
            if (categories.isEmpty()) {
                pageOffset = -1
            } else {
                pageOffset = offset
            }
            _britenixList.value = wrapperViewData(categories, britenixType)
            isLoading = false
        }
    }

    private fun pollStartFeedAdRequest() {
        // poll returns null on an empty queue, which clears pendingFeedAd so requestFeedAd can
        // start the next request.
        _pendingFeedAd.value = pendingFeedAdList.poll()
    }

    /**
     * Replaces an item, found by key inside its category row, with transform's result; the item is
     * swapped in place in the row's own list, and a copy of the outer list is published so
     * observers get a new value.
     */
    internal fun updateItem(item: BritenixViewItem, transform: (BritenixViewItem) -> BritenixViewItem) {
        val list = _britenixList.value?.toMutableList() ?: return
        if (clickItem?.key == item.key) {
            item.category = clickItem?.category
        }
        // Category rows are matched on key against the item's category.
        val categoryIndex = list.indexOfFirst { it is BritenixCategoryViewItem && it.key == item.category }
        if (categoryIndex >= 0) {
            val categoryItem = list[categoryIndex] as? BritenixCategoryViewItem ?: return
            val itemIndex = categoryItem.list.indexOfFirst { it.key == item.key }
            if (itemIndex >= 0) {
                val updated = transform(item)
                (categoryItem.list as MutableList<BritenixViewItem>)[itemIndex] = updated
                _britenixList.value = list
            }
        } else {
            // Fallback when no row matches the item's category: every row holding the key is
            // updated, and the item first takes the stored entry's category.
            for (i in list.indices) {
                val categoryItem = list[i] as? BritenixCategoryViewItem ?: continue
                val itemIndex = categoryItem.list.indexOfFirst { it.key == item.key }
                if (itemIndex >= 0) {
                    var target = item
                    target.category = categoryItem.list[itemIndex].category
                    target = transform(target)
                    (categoryItem.list as MutableList<BritenixViewItem>)[itemIndex] = target
                    _britenixList.value = list
                }
            }
        }
    }

    /**
     * Builds the next list from the current one without loading rows, keeping only categories of
     * the given type. Example: the list ends with category "a" holding 20 items and a page arrives
     * as ["a" with 5, "b"]; "a" grows to 25 items and only "b" is appended.
     */
    private fun wrapperViewData(list: List<BritenixCategoryViewItem>, britenixType: Int): List<BritenixItem> {
        val items = _britenixList.value
            ?.filter { it !is BritenixLoadingViewItem }?.toMutableList() ?: mutableListOf()

        val newCategoryList = list.filter { it.britenixType == britenixType }

        val lastItem = items.lastOrNull()
        val firstCategoryItem = newCategoryList.firstOrNull()
        // Merging needs the last shown row and the first new row to be the same category.
        if (lastItem is BritenixCategoryViewItem
            && firstCategoryItem != null && lastItem.key == firstCategoryItem.key
        ) {
            // The new page continues the last loaded category: merge its items and append the rest
            (lastItem.list as MutableList<BritenixViewItem>).addAll(firstCategoryItem.list)
            (newCategoryList as MutableList<BritenixCategoryViewItem>).removeAt(0)
            items.addAll(newCategoryList)
        } else {
            items.addAll(newCategoryList)
        }
        return items
    }

    /**
     * A non-empty key here is used as-is by fetchInitial; categoryName becomes the tracking page
     * name.
     */
    fun attach(britenixType: Int, key: String, categoryName: String?) {
        this.britenixType = britenixType
        this.categoryKey = key
        this.categoryName = categoryName
    }

    /**
     * Position i gets a banner only if it is inside the list and an ad is cached for the type; in
     * every case the queue moves on to the next position.
     */
    fun completeFeedAdRequest(i: Int, britenixType: Int) {
        val list = _britenixList.value ?: return
        if (i >= 0 && i < list.size) {
            val feedNabAnimation = FeedNabAnimation.forType(britenixType)
            val bannerAd = feedNabAnimation.takeCachedAd()
            if (bannerAd != null) {
                val newList = list.toMutableList()
                newList[i] = BritenixAdViewItem(bannerAd)
                _britenixList.value = newList
            }
        }
        pollStartFeedAdRequest()
    }

    /**
     * Deletes the profile, drops any limited unlock, recounts unlocked profiles, shows the item as
     * locked, then posts BRITENIX_RES_CHANGED with the item's type.
     */
    fun delete(item: BritenixViewItem) {
        viewModelScope.launch {
            BritenixRepository.deleteProfile(item.profile)
            //处理限时锁定逻辑
            LimitUnlockManager.removeBritenixUnlock(item)
            unlockedResCount = BritenixRepository.getUnlockedProfiles(britenixType).size
            updateItem(item) { it.copy(unlocked = false) }
            EventBus.getDefault().post(
                EventMessage(EventMessage.EventType.BRITENIX_RES_CHANGED, item.britenixType)
            )
        }
    }

    fun fetchBritenixPageList() {
        when {
            pageOffset > 0 -> fetchMore()
            pageOffset == 0 -> fetchInitial()
        }
    }

    /**
     * Each unlocked item whose limited unlock LimitUnlockManager now reports as locked is replaced
     * by a locked copy and the count goes down by one; tempItem only records that something
     * changed, so the list is published just once and only if so.
     */
    fun recoverLimitedLock() {
        val lockedList = LimitUnlockManager.lockedList
        val list = _britenixList.value?.toMutableList() ?: return
        var tempItem: BritenixViewItem? = null
        list.forEach { viewItem ->
            if (viewItem is BritenixCategoryViewItem) {
                viewItem.list.forEachIndexed { index, item ->
                    if (item.unlocked &&
                        LimitUnlockManager.isResourceLocked(
                            CategoryType.typeNameFor(britenixType), item, lockedList
                        )
                    ) {
                        tempItem = item.copyNew()
                        tempItem!!.unlocked = false
                        (viewItem.list as MutableList<BritenixViewItem>)[index] = tempItem!!
                        unlockedResCount--
                    }
                }
            }
        }
        if (tempItem != null) {
            _britenixList.value = list
        }
    }

    fun refreshFeedAdList() {
        SubscribeManager.isSubscribed()
    }

    /**
     * Recount runs in a coroutine, so the value changes after this call returns.
     */
    fun refreshUnlockedResCount() {
        viewModelScope.launch {
            unlockedResCount = BritenixRepository.getUnlockedProfiles(britenixType).size
        }
    }

    /**
     * Each report method sends nothing when the intent is null.
     */
    fun reportConfirmDelete(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val trackSpec = buildBritenixParams(it, item)
            ZalleRioTrack.trackDeleteClick(trackSpec)
        }
    }

    fun reportConfirmShow(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val trackSpec = buildBritenixParams(it, item)
            ZalleRioTrack.trackDeleteShow(trackSpec)
        }
    }

    fun reportDeleteClick(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val trackSpec = buildBritenixParams(it, item)
            ZalleRioTrack.trackCoolFontsDeleteClick(trackSpec)
        }
    }

    fun reportDownloadClick(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val trackSpec = buildBritenixParams(it, item)
            ZalleRioTrack.trackCoolFontsDownloadClick(trackSpec)
        }
    }

    /**
     * Starts from the spec carried by the intent, or an empty one, and overlays item fields; the
     * page name uses categoryName, falling back to the item's type name, and "cnt" is the unlocked
     * count at the time of the call.
     */
    private fun buildBritenixParams(intent: Intent?, item: BritenixViewItem): TrackSpec {
        val trackSpec = intent?.let {
            TrackSpecUtils.getSpecFromIntent(it)
        } ?: TrackSpec()
        val name = categoryName ?: CategoryType.typeNameFor(item.britenixType)
        trackSpec.pageName = PageNames.coolfontsPage(name)
        trackSpec.type = CategoryType.typeNameFor(item.britenixType)
        trackSpec.title = item.title.orEmpty()
        trackSpec.key = item.key.orEmpty()
        trackSpec.putExtra("cnt", unlockedResCount.toString())
        trackSpec.unlockList = TrackSpecUtils.getUnlockListName(item.lock)
        return trackSpec
    }

    /**
     * Subscribers get no feed ads. Example: requesting 5 and then 12 with nothing pending emits 5
     * at once, and 12 waits until completeFeedAdRequest runs.
     */
    fun requestFeedAd(i: Int) {
        if (!SubscribeManager.isSubscribed()) {
            if (!pendingFeedAdList.contains(i)) {
                pendingFeedAdList.offerLast(i)
            }
            if (_pendingFeedAd.value == null && pendingFeedAdList.isNotEmpty()) {
                pollStartFeedAdRequest()
            }
        }
    }

    /**
     * Marks the item unlocked in the displayed list only; no repository call is made here.
     */
    fun unlock(item: BritenixViewItem) {
        viewModelScope.launch {
            updateItem(item) { it.copy(unlocked = true) }
        }
    }
}
