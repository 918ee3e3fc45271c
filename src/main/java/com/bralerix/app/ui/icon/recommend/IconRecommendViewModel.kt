/*
 * Loads a paged list of recommended icon items and exposes it as LiveData, along with a title, a
 * loading flag and an error flag. loadInitial and loadMore both call getItems, which fetches the
 * page at the current offset through the companion's getPageData, converts its sections to items
 * and moves offset forward. getPageData keeps the first page in a static cache for one hour,
 * shared by every instance. Failures go to a shared exception handler that clears loadingMore and
 * raises the error flag when nothing has loaded yet.
 */
package com.bralerix.app.ui.icon.recommend

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackData
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconRecommendViewModel : ViewModel() {

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    // -1 marks that no more pages are available
    private var offset = 0
    private var loadingMore = false

    private val exceptionHandler = IconRecommendExceptionHandler(this)

    fun loadInitial() {
        // Returns early when items are already loaded, so a re-created view reuses them instead of
        // fetching again.
        if (_items.value?.isNotEmpty() == true) return
        _initialLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            val items = getItems()
            if (items.isEmpty()) {
                _error.value = true
            } else {
                _items.value = items
            }
            _initialLoading.value = false
        }
    }

    fun loadMore() {
        // Posting an empty list tells the observer that nothing more will load, for example once
        // the last fetch returned no items and set offset to -1.
        if (_initialLoading.value == true || offset == -1 || _items.value.isNullOrEmpty()) {
            _moreItems.value = emptyList()
            return
        }
        // Blocks a second request while one is running; the flag is cleared when the request
        // finishes or by the exception handler.
        if (loadingMore) return
        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            val items = getItems()
            _moreItems.value = items
            // items holds every page loaded so far, for a view that is made again.
            if (items.isNotEmpty()) _items.value = _items.value.orEmpty() + items
            loadingMore = false
        }
    }

    fun retry() {
        offset = 0
        _error.value = false
        loadInitial()
    }

    private suspend fun getItems(): List<Item> {
        val pageData = getPageData(offset)
        if (offset == 0) {
            _title.postValue(pageData.title ?: "")
        }
        var newItems = pageData.sections?.toItems() ?: emptyList()
        // An empty page sets offset to -1, which stops loadMore; otherwise the next request uses
        // the offset the server returned.
        offset = if (newItems.isEmpty()) -1 else pageData.offset
        return newItems
    }

    private class IconRecommendExceptionHandler(private val model: IconRecommendViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.loadingMore = false
            // Only a failed first load shows the error state; a failed loadMore keeps the items
            // already shown.
            if (model._items.value.isNullOrEmpty()) {
                model._error.value = true
                model._initialLoading.value = false
            }
        }
    }

    companion object {

        /**
         * One hour in milliseconds, which is how long the cached first page is reused.
         */
        private const val REQUEST_DURATION = 60 * 60 * 1000L

        private var lastRequestTime = 0L

        private var cacheData: ThemePackData? = null

        suspend fun getPageData(offset: Int): ThemePackData {
            // Only offset 0 is served from the cache; even when less than an hour has passed since
            // boot with lastRequestTime still 0, a null cacheData makes the call fetch.
            if (offset == 0 && SystemClock.elapsedRealtime() - lastRequestTime < REQUEST_DURATION) {
                cacheData?.let {
                    return it
                }
            }
            val data =
                withContext(Dispatchers.IO) {
                    DataSetRemoteDataSource.getIconData("icon_recommend", offset)
                }
            // Only a non-empty first page is cached, so an empty result is requested again on the
            // next call.
            if (offset == 0 && !data.sections.isNullOrEmpty()) {
                cacheData = data
                lastRequestTime = SystemClock.elapsedRealtime()
            }
            return data
        }
    }
}
