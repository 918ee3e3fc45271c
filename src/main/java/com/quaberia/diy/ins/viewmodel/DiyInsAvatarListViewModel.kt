/*
 * Loads avatar highlight items page by page for a request key. attach stores the key and starts
 * the first load, which fills items or raises error when the result is empty; later pages from
 * loadMore go to moreItems instead. getItems advances the shared offset, with -1 marking no
 * further pages, and canLoadMore checks it.
 */
package com.quaberia.diy.ins.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.getAvatarItems
import com.bralerix.app.data.source.DataSetRemoteDataSource

import kotlinx.coroutines.launch

class DiyInsAvatarListViewModel : ViewModel() {
    private var offset = 0
    private var loadingMore = false
    private var pageName = ""
    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private var requestKey : String = ""

    fun attach(key : String) {
        requestKey = key
        loadInitial()
    }

    private fun loadInitial() {
        // Skips the reload once items exist, so repeated attach calls keep the first page.
        if (_items.value.orEmpty().isNotEmpty()) return
        _initialLoading.value = true
        viewModelScope.launch {
            val items = getItems()

            if (items.isEmpty()) {
                _error.value = true
            } else {
                _items.value = items
            }

            _initialLoading.value = false
        }
    }

    fun canLoadMore(): Boolean {
        // False until the first load finishes (a null initialLoading fails the check), after the
        // last page, when the first page was empty, or while a page is loading.
        return _initialLoading.value == false && offset != -1 && !_items.value.isNullOrEmpty() && !loadingMore
    }

    fun loadMore() {
        if (!canLoadMore()) return
        loadingMore = true
        viewModelScope.launch {
            val items = getItems()
            // Posted even when empty; such a page has already set offset to -1.
            _moreItems.value = items
            loadingMore = false
        }
    }

    fun retry() {
        // Resetting offset to 0 makes the reload fetch the first page again.
        offset = 0
        _error.value = false
        loadInitial()
    }

    private suspend fun getItems(): List<DiyInsAvatarItem> {
        val dataSet = DataSetRemoteDataSource.getHighlightData(requestKey, offset)
        val items = dataSet.getAvatarItems()
        // An empty page ends paging; otherwise the data set's own offset is used for the next
        // request.
        offset = if (items.isEmpty()) -1 else dataSet.offset
        return items
    }
}
