/*
 * Loads a paged online list of items for one category from BritenixRepository, marks each item
 * locked or unlocked, and publishes the results through LiveData. attach stores the category and
 * starts the first load. loadMore then fetches later pages, using an offset that grows by each
 * page's size. Before the first page is marked, the unlock profiles must already be loaded into
 * unlockList, and loadInitial does that load first. The shared ErrorHandler clears the loading
 * flags when a coroutine fails. The report methods turn an item and its launching Intent into a
 * TrackSpec for tracking.
 */
package com.bralerix.app.main.britenix.single

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import app.tracking.PageNames
import app.tracking.TrackReporter
import app.tracking.TrackSpecUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import britenix.CategoryType
import debug.DebugConfig
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TalleTorSingleListViewModel: ViewModel() {

    companion object {
        private const val TAG = "TalleTorSingleListViewMo"

    }

    private val _items = MutableLiveData<List<BritenixViewItem>>()
    val items: LiveData<List<BritenixViewItem>> = _items

    private val _moreItems = MutableLiveData<List<BritenixViewItem>>()
    val moreItems: LiveData<List<BritenixViewItem>> = _moreItems

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Cached TEXT_ART profiles used to decide unlock state; replaced only when the repository
     * returns a non-empty list, so an empty fetch keeps the previous entries.
     */
    private val unlockList = ArrayList<BritenixItemProfile>()

    private val _changeItems = MutableLiveData<List<BritenixViewItem>>()
    val changeItems: LiveData<List<BritenixViewItem>> = _changeItems

    private var categoryName: String? = null

    private var loadingMore = false

    /**
     * Count of items already fetched, passed to the repository as the page start; after pages of
     * 20 and 15 items it is 35.
     */
    private var offset = 0

    private var categoryKey = ""
    private var britenixType = CategoryType.BRITENIX.value

    private val exceptionHandler = ErrorHandler(this)
    private var unlockedResCount = 0

    /**
     * Starts from the spec carried by the intent or a fresh one; with no item that spec is
     * returned unchanged, otherwise the page name uses categoryName or falls back to the item's
     * type name.
     */
    private fun buildBritenixParams(intent: Intent?, item: BritenixViewItem?): TrackSpec {
        val params = intent?.let { TrackSpecUtils.getSpecFromIntent(it) } ?: TrackSpec()
        val britenixItem = item ?: return params

        val category = categoryName ?: CategoryType.typeNameFor(britenixItem.britenixType)
        params.pageName = PageNames.coolfontsPage(category)
        params.type = CategoryType.typeNameFor(britenixItem.britenixType, true)
        params.title = britenixItem.title ?: ""
        params.key = britenixItem.content?.firstOrNull()?.key ?: ""
        params.putExtra( "cnt", unlockedResCount.toString())
        params.unlockList = TrackSpecUtils.getUnlockListName(britenixItem.lock)
        return params
    }

    // Flags an error only when nothing has been loaded yet
    class ErrorHandler(private val model: TalleTorSingleListViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        /**
         * Clearing both flags matters because loadMore refuses to run while loading is true or
         * loadingMore is set, so a failure would otherwise block every later page request.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model._loading.value = false
            model.loadingMore = false
            val items = model._items.value

            if (!items.isNullOrEmpty()) {
                return
            }

            model._error.value = true
        }

    }

    private suspend fun initUnlockList() {
        BritenixRepository.getItemProfilesByType(CategoryType.TEXT_ART).also {
            if (it.isNotEmpty()) {
                unlockList.clear()
                unlockList.addAll(it)
            }
        }
    }

    /**
     * Returns early when items already exist, so calling attach again on a populated model does
     * not refetch.
     */
    private fun loadInitial() {
        val items = _items.value
        if (!items.isNullOrEmpty()) {
            return
        }

        _loading.value = true
        viewModelScope.launch(exceptionHandler) {
            // Must finish before getItems, because getItems marks unlock state from unlockList.
            initUnlockList()

            val list = getItems()
            // An empty first page is treated as an error rather than an empty list.
            if (list.isEmpty()) {
                _error.value = true
            } else {
                _items.value = list
            }
            _loading.value = false
        }
    }

    /**
     * An item is unlocked when the user is subscribed or a profile with groupKey equal to the item
     * key has lock 1; with no matching profile and no subscription it stays locked.
     */
    private fun syncUnlockState(list: List<BritenixViewItem>) {
        val vip = SubscribeManager.isSubscribed()
        list.forEach {
            val profile = unlockList.find { f ->
                f.groupKey == it.key
            }
            it.unlocked = vip || profile?.lock == 1
        }
    }

    /**
     * Uses the same conditions that make loadMore publish an empty page instead of fetching.
     */
    val hasNotLoadMore : Boolean
        get() = loading.value == true || offset == -1 || items.value.isNullOrEmpty()


    fun attach(britenixType: Int, key: String, categoryName: String?) {
        this.britenixType = britenixType
        categoryKey = key
        this.categoryName = categoryName
        if (DebugConfig.isDebug) {
            Log.i(TAG, "attach: britenixType: ${this.britenixType}, categoryKey: $categoryKey, caegoryName: ${this.categoryName}")
        }
        loadInitial()
    }

    fun loadMore() {
        // Observers of moreItems receive an empty list here instead of silence.
        if (loading.value == true || offset == -1 || items.value.isNullOrEmpty()) {
            _moreItems.value = emptyList()
            return
        }

        // Prevents a second request from reading the same offset before the first one has added
        // its page size.
        if (loadingMore) {
            return
        }

        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            val list = getItems()
            _moreItems.value = list
            loadingMore = false
        }
    }

    fun reportCopyClick(intent: Intent?, item: BritenixViewItem?) {
        if (intent != null) {
            val params = buildBritenixParams(intent, item)
            TrackReporter.report("coolfonts_page", "copy", params)
        }
    }

    fun reportGetClick(intent: Intent?, item: BritenixViewItem?) {
        if (intent != null) {
            val params = buildBritenixParams(intent, item)
            TrackReporter.report("coolfonts_page", "download_click", params)
        }
    }

    fun retry() {
        // The offset is reset before loadInitial, and loadInitial still does nothing if items were
        // already loaded.
        offset = 0
        _error.value = false
        loadInitial()
    }

    /**
     * Reloads the profiles and then updates only those items that have a profile with a matching
     * key; only those items are published in changeItems, and all other items are left as they
     * are.
     */
    fun syncUnlockStateForViews(list: List<BritenixViewItem>) {
        viewModelScope.launch {
            initUnlockList()
            val changeItems = arrayListOf<BritenixViewItem>()
            val vip = SubscribeManager.isSubscribed()
            list.forEach {
                val profile = unlockList.find { f ->
                    f.groupKey == it.key
                }
                val state = vip || profile?.lock == 1
                if (profile?.groupKey == it.key) {
                    it.unlocked = state
                    changeItems.add(it)
                }
            }
            _changeItems.value = changeItems
        }

    }
    private suspend fun getItems(): List<BritenixViewItem> {
        // The offset advances by the returned count, so an empty page leaves the offset unchanged.
        val list =  BritenixRepository.getOnlineBritenixList(categoryKey, britenixType, offset)
        offset += list.size
        syncUnlockState(list)
        return list
    }
}
