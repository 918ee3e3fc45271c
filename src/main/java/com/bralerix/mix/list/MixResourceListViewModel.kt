/*
 * Loads paged mix resources from MixRepository and publishes them through LiveData: the first page
 * goes to items, and each later page goes to moreItems for the screen to append. attach must set
 * categoryKey before loading, or getItems returns an empty list and the initial load reports an
 * error. offset carries the paging cursor between calls and becomes -1 once a page comes back
 * empty, which stops canLoadMore. Every page passes through addAdItems, which inserts native ad
 * placeholders at positions counted across all pages.
 */
package com.bralerix.mix.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.mix.data.MixResourceWrapperItem
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.mix.helper.MixRepository

class MixResourceListViewModel(
    private val ad: SubscriptionAwareAd
): FeedAdViewModel() {
    companion object {
        private const val AD_START_POSITION = 3
        private const val AD_ITEM_INTERVAL = 12
    }

    private val _items = MutableLiveData<List<MixResourceWrapperItem>>()
    val items: LiveData<List<MixResourceWrapperItem>> = _items
    private val _moreItems = MutableLiveData<List<MixResourceWrapperItem>>()
    val moreItems: LiveData<List<MixResourceWrapperItem>> = _moreItems
    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error
    /**
     * Guards against overlapping loadMore calls; it is set before the coroutine starts and cleared
     * in its finally block.
     */
    private var loadingMore = false
    /**
     * Paging cursor passed to fetchMixResource, where 0 starts from the beginning and -1 marks
     * that no more pages exist.
     */
    var offset = 0

    var dataType: String? = null
    var categoryKey: String? = null
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(this)
    /**
     * Counts real items across every page and is never reset, not even by loadInitial, so ad
     * spacing carries on from one page to the next.
     */
    private var realItemCount = 0

    /**
     * A failed load sets error only when nothing is shown yet, so a failing loadMore over existing
     * items is silently dropped; the finally blocks still reset initialLoading and loadingMore.
     */
    private class ExceptionHandler(
        private val model: MixResourceListViewModel
    ): AbstractCoroutineContextElement(key = CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (model._items.value.isNullOrEmpty()) {
                model._error.value = true
            }
        }
    }

    fun attach(categoryKey: String?, dataType: String?) {
        this.categoryKey = categoryKey
        this.dataType = dataType
    }

    fun canLoadMore(): Boolean {
        // initialLoading must be exactly false, so this stays false before the first loadInitial,
        // while its value is still null.
        return _initialLoading.value == false && offset != -1
                && !_items.value.isNullOrEmpty() && !loadingMore
    }

    override val feedAd: SubscriptionAwareAd = ad

    fun loadInitial() {
        // Already-loaded data is kept, and the list is not fetched again.
        if (!_items.value.isNullOrEmpty()) {
            return
        }

        offset = 0
        _initialLoading.value = true
        _error.value = false

        viewModelScope.launch(exceptionHandler) {
            try {
                val data = getItems()
                // addAdItems returns empty input unchanged, so an empty first page only sets
                // error.
                val items = addAdItems(data.toMutableList())
                if (data.isEmpty()) {
                    _error.value = true
                } else {
                    _items.value = items
                }
            } finally {
                _initialLoading.value = false
            }
        }
    }

    fun loadMore() {
        if (!canLoadMore()) {
            return
        }
        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            try {
                // moreItems carries just the new page, ads included; an empty page still posts an
                // empty list and leaves offset at -1.
                val items = addAdItems(getItems().toMutableList())
                _moreItems.value = items
            } finally {
                loadingMore = false
            }
        }
    }

    private suspend fun getItems(): List<MixResourceWrapperItem> {
        // Without a category key, this returns at once and leaves offset untouched.
        if (categoryKey.isNullOrEmpty()) {
            return emptyList()
        }

        val data = MixRepository.fetchMixResource(
            dataType.orEmpty(),
            categoryKey!!,
            offset
        )
        val items = data.items
        // An empty page ends paging; otherwise the offset returned by the repository becomes the
        // next cursor.
        offset = if (items.isEmpty()) {
            -1
        } else {
            data.offset
        }

        return items
    }

    private fun addAdItems(items: List<MixResourceWrapperItem>): List<MixResourceWrapperItem> {
        if (items.isEmpty()) {
            return items
        }

        // With a start of 3 and an interval of 12, an ad follows the 3rd, 15th, 27th real item and
        // so on: for item 15, count is 12 and 12 % 12 is 0, while items 1 and 2 give -2 and -1,
        // which are not divisible. Items of other view types pass through and are not counted.
        return items.flatMapIndexed { _: Int, value: MixResourceWrapperItem ->
            val list = mutableListOf<MixResourceWrapperItem>()
            list.add(value)
            // view type 3 counts as a real item, view type 2 is a native ad slot
            if (value.viewType == 3) {
                realItemCount += 1
                if (realItemCount == AD_START_POSITION) {
                    list += MixResourceWrapperItem(2, 0, 6, NativeAdItem(null))
                } else {
                    val count = realItemCount - AD_START_POSITION
                    if (count % AD_ITEM_INTERVAL == 0) {
                        list += MixResourceWrapperItem(2, 0, 6, NativeAdItem(null))
                    }
                }
            }
            return@flatMapIndexed list
        }
    }
}
