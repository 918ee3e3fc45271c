/*
 * Loads icon theme packs page by page from the remote data source and exposes them as LiveData for
 * the list screen. offset holds the next page position and becomes -1 once a page comes back
 * empty, after which loadMore stops fetching. items keeps every page loaded so far, while
 * moreItems carries only the newest one. initialLoading and error drive the status view, and
 * exceptions from launched loads go to ViewModelExceptionHandler.
 */
package com.bralerix.app.ui.icon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconListViewModel : ViewModel() {

    internal val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    internal val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Holds the next page position from the last response. It is 0 before any load and -1 when no
     * more pages remain.
     */
    private var offset = 0
    /**
     * Guards loadMore so that only one page request runs at a time.
     */
    private var loadingMore = false

    private val exceptionHandler =
        ViewModelExceptionHandler(CoroutineExceptionHandler, this)

    fun loadInitial() {
        if (!_items.value.isNullOrEmpty()) {
            return
        }
        _initialLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            try {
                val items = getItems()
                // An empty first page shows the error state rather than an empty list.
                if (items.isEmpty()) {
                    _error.value = true
                } else {
                    _items.value = items
                }
            } finally {
                // This is cleared even when getItems throws, so loadMore is not blocked by a stale
                // loading flag.
                _initialLoading.value = false
            }
        }
    }

    fun loadMore() {
        // When no page will be fetched, an empty list is still sent through moreItems, which the
        // fragment passes to appendItems.
        if (_initialLoading.value == true || offset == -1) {
            _moreItems.value = emptyList()
            return
        }
        if (_items.value.isNullOrEmpty()) {
            _moreItems.value = emptyList()
            return
        }
        if (loadingMore) {
            return
        }
        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            try {
                val items = getItems()
                _moreItems.value = items
                // items holds every page loaded so far, for a view that is made again.
                if (items.isNotEmpty()) _items.value = _items.value.orEmpty() + items
            } finally {
                loadingMore = false
            }
        }
    }

    fun retry() {
        // Resetting offset restarts from the first page. loadInitial then fetches only if items is
        // still empty.
        offset = 0
        _error.value = false
        loadInitial()
    }

    private suspend fun getItems(): List<Item> {
        val page = withContext(Dispatchers.IO) {
            DataSetRemoteDataSource.getThemePackData("icon", offset)
        }
        val results = page.sections?.toItems() ?: emptyList()
        // For example, a page with results and offset 24 sets offset to 24 for the next call,
        // while an empty page sets it to -1.
        offset = if (results.isEmpty()) -1 else page.offset
        return results
    }
}
