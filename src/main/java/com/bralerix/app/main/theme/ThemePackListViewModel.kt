/*
 * Loads a theme pack list page by page from DataSetRemoteDataSource for a key and mixes native ad
 * placeholders into each page. The first page is published through items and later pages through
 * moreItems, so the observer appends the later pages itself. The offset returned by each response
 * is sent with the next request, and -1 marks the end of the list. The ad counters keep running
 * across pages. initKeyAndLoadInitial or attach must set the key before loadMore or retry can
 * fetch anything.
 */
package com.bralerix.app.main.theme

import app.theme.event.FeedNativeEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ThemePackListViewModel : FeedAdViewModel() {

    companion object {
        private const val AD_POSITION_START_PART = 6
        private const val AD_ITEM_INTERVAL = 4
        private const val AD_START_POSITION = 2
        private const val MAX_FEED_AD_SIZE = 3
    }

    var resType: String? = null

    private var key: String = ""

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private var loadingMore = false
    private var offset = 0
    private var adCount = 0
    private var realItemCount = 0

    private var position = -1
    /**
     * Both launches pass this handler, and their try blocks have no catch, so any fetch failure
     * ends up here.
     */
    private val exceptionHandler = ExceptionHandler()

    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {

            val items = _items.value
            // Once a page is on screen a failure is not reported, and the shown list stays. A
            // failed loadMore then posts nothing to moreItems.
            if (!items.isNullOrEmpty()) return
            // load failed
            _error.value = true
        }
    }

    protected override val feedAd: SubscriptionAwareAd
        get() = FeedNativeEvent

    fun attach(key: String, position: Int) {
        this.position = position
        initKeyAndLoadInitial(key)
    }

    fun initKeyAndLoadInitial(key: String) {
        this.key = key
        loadInitial()
    }

    private fun loadInitial() {
        val items = _items.value
        // Items that are already loaded are kept, so a retry after a successful first page does
        // nothing.
        if (!items.isNullOrEmpty()) return

        realItemCount = 0

        _initialLoading.value = true

        viewModelScope.launch(exceptionHandler) {
            try {
                getItems().run {
                    // An empty first page is reported as an error, not shown as an empty list.
                    if (isEmpty()) {
                        _error.value = true
                    } else {
                        _items.value = addAdItems(toMutableList())
                    }
                }
            } finally {
                _initialLoading.value = false
            }
        }
    }

    fun loadMore() {
        // When no request is made, during the first load or after the last page (offset -1), an
        // empty list is posted so the observer can stop its load-more indicator.
        if (true == _initialLoading.value || -1 == offset) {
            _moreItems.value = emptyList()
            return
        }
        val value = _items.value
        if (value.isNullOrEmpty()) {
            _moreItems.value = emptyList()
            return
        }
        // Only one page request runs at a time, and the flag is cleared in finally even when the
        // request fails.
        if (loadingMore) return
        loadingMore = true

        viewModelScope.launch(exceptionHandler) {
            try {
                getItems().run {
                    _moreItems.value = addAdItems(toMutableList())
                }
            } finally {
                loadingMore = false
            }
        }
    }

    // Inserts a native ad after the second item, then after every fourth item from the sixth on, up to MAX_FEED_AD_SIZE ads.
    private fun addAdItems(items: List<Item>): List<Item> {
        if (items.isEmpty()) return items
        // A one-item page is returned as it is and does not advance realItemCount.
        if (items.size < 2) return items
        return mutableListOf<Item>().apply {
            items.forEach { item ->
                add(item)
                realItemCount++
                if (adCount < MAX_FEED_AD_SIZE) {
                    if (realItemCount == AD_START_POSITION) {
                        add(NativeAdItem(null))
                        adCount++
                    } else {
                        // Kotlin's % keeps the sign, so counts 3 to 5 give negative remainders and
                        // never match, while 6, 10 and 14 give 0. For example, an eight-item first
                        // page gets ads after items 2 and 6, and the third ad lands after overall
                        // item 10 on the next page.
                        val remainder = (realItemCount - AD_POSITION_START_PART) % AD_ITEM_INTERVAL
                        if (remainder == 0) {
                            add(NativeAdItem(null))
                            adCount++
                        }
                    }
                }
            }
        }
    }

    fun retry() {
        // Paging starts again from the first server page.
        offset = 0
        _error.value = false
        loadInitial()
    }

    private suspend fun getItems(): List<Item> {
        // The request sends the offset left by the previous call, and the response's own offset
        // becomes the next one.
        val themePackData = DataSetRemoteDataSource.getThemePackData(key, offset)
        val items = themePackData.sections?.toItems() ?: emptyList()
        // An empty page marks the end of the list.
        offset = if (items.isEmpty()) -1 else themePackData.offset
        return items
    }
}
