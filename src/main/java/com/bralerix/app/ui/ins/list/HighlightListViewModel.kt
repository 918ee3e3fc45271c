/*
 * Holds the paged highlight list for one request key and signals when the screen should move to
 * the next tab. attach stores the key and flags, then starts the first load. getItems fetches one
 * page at the current offset and advances offset, or sets it to -1 when a page comes back empty.
 * The first page, with an optional banner in front, goes to items, and later pages go to
 * moreItems. The shared loading flags and offset gate both canLoadMore and scrollNextCategory.
 */
package com.bralerix.app.ui.ins.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.getAllItems
import com.bralerix.app.data.model.ins.InsPackBannerItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.launch

class HighlightListViewModel : ViewModel() {

    /**
     * Key sent to the remote data source on every page request; attach sets it before the first
     * load.
     */
    private var requestKey = ""

    // -1 marks that no further pages are available
    private var offset = 0

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _changeSelectNextTab = MutableLiveData<Unit>()
    val changeSelectNextTab: LiveData<Unit> = _changeSelectNextTab

    /**
     * True while a loadMore fetch is running, so a second trigger cannot start an overlapping page
     * request.
     */
    private var loadingMore = false

    private var showBanner = false

    private var isLastItem = false

    /**
     * Once true, scrollNextCategory emits no further events until the flag is set back to false.
     */
    var isChangeNextTab = false

    private fun loadInitial() {
        // Returns early when items already hold data, so calling attach again keeps the loaded
        // list and its offset.
        if (!_items.value.isNullOrEmpty()) return
        _initialLoading.value = true
        viewModelScope.launch {
            val items = getItems()
            // An empty first page counts as an error; getItems has also set offset to -1, which
            // retry resets to 0.
            if (items.isEmpty()) {
                _error.value = true
            } else {
                _items.value = wrapperItems(items)
            }
            _initialLoading.value = false
        }
    }

    private fun wrapperItems(items: List<HighlightItem>): List<Item> {
        val list = mutableListOf<Item>()
        if (showBanner) {
            list.add(InsPackBannerItem(R.drawable.img_banner_inshomepage))
        }
        list.addAll(items)
        return list
    }

    fun attach(key: String, showBanner: Boolean, isLastItem: Boolean) {
        requestKey = key
        this.showBanner = showBanner
        this.isLastItem = isLastItem
        loadInitial()
    }

    fun canLoadMore(): Boolean {
        // A null initialLoading before the first load also returns false, as do a finished paging
        // run, an empty list or a page in flight.
        return _initialLoading.value == false && offset != -1 && !_items.value.isNullOrEmpty() && !loadingMore
    }

    fun loadMore() {
        if (!canLoadMore()) return
        loadingMore = true
        viewModelScope.launch {
            val items = getItems()
            // Only the new page is published, not the combined list; an empty page still reaches
            // moreItems and leaves offset at -1.
            _moreItems.value = items
            loadingMore = false
        }
    }

    fun retry() {
        offset = 0
        _error.value = false
        loadInitial()
    }

    private suspend fun getItems(): List<HighlightItem> {
        val dataSet = DataSetRemoteDataSource.getHighlightData(requestKey, offset)
        val items = dataSet.getAllItems()
        // If the data set comes back with items and reports offset 20, the next request uses 20;
        // an empty page sets -1 and ends paging.
        this.offset = if (items.isEmpty()) -1 else dataSet.offset
        return items
    }

    fun scrollNextCategory() {
        val items = _items.value
        if (!isLastItem && _initialLoading.value == false
            && !loadingMore && !items.isNullOrEmpty()
            && offset == -1 && !isChangeNextTab
        ) {
            isChangeNextTab = true
            _changeSelectNextTab.value = Unit
        }
    }
}
