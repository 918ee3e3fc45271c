/*
 * Loads widget theme pack items page by page for a key and publishes them as list rows through
 * LiveData, along with flags for the first load and for errors. initKeyAndLoadInitial stores the
 * key and fetches the first page, loadMore appends later pages behind a temporary loading row, and
 * retry starts again after an error. A shared position counter and paging offset carry across
 * pages, so row view types follow one 9-slot pattern over the whole list.
 */
package com.bralerix.app.ui.widget.list

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import debug.DebugConfig
import kotlinx.coroutines.launch

class WidgetListViewModel : ViewModel() {

    companion object {
        private const val TAG = "WidgetListViewModel"
        const val STYLE_COUNT = 9

        // Maps the position inside a block of STYLE_COUNT items to its view type
        fun getViewType(remain: Int): Int {
            return when (remain) {
                1, 2 -> 2
                4, 5 -> 3
                else -> 1
            }
        }
    }

    private var key: String = ""

    /**
     * Paging cursor sent with each request: 0 for the first page, then the offset returned by the
     * source, or -1 once a page comes back empty, which stops loadMore.
     */
    private var offset: Int = 0

    private var showPosition = 0

    /**
     * The held list is changed in place and then set again as the value so that observers see the
     * change.
     */
    private val _items: MutableLiveData<MutableList<Item>> = MutableLiveData()
    val items: LiveData<MutableList<Item>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private var loadingMore = false

    /**
     * Internal so that ViewModelExceptionHandler can set it when a load fails while no rows are
     * shown.
     */
    internal val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val exceptionHandler = ViewModelExceptionHandler(this)

    fun initKeyAndLoadInitial(key: String) {
        this.key = key
        loadInitial()
    }

    private fun loadInitial() {
        // Returns early when rows already exist, so a repeated call neither refetches nor resets
        // the list.
        if (_items.value?.isNotEmpty() == true) {
            return
        }
        showPosition = 0
        _initialLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            try {
                val items = getItems()
                // An empty first page counts as an error, and a thrown failure goes to
                // exceptionHandler; in both cases finally clears initialLoading.
                if (items.isEmpty()) {
                    _error.value = true
                } else {
                    _items.value = wrapperItems(items)
                }
            } finally {
                _initialLoading.value = false
            }
        }
    }

    private suspend fun getItems(): List<ThemePackItem> {
        val diyResource = DataSetRemoteDataSource.getWidgetSectionData(key, offset)
        val list = diyResource.sections?.toItems() ?: listOf()
        offset = if (list.isEmpty()) -1 else diyResource.offset
        if (DebugConfig.IS_DEBUG) {
            Log.i(TAG, "getItems: list.size: ${list.size}")
        }
        return list.toMutableList()
    }

    private fun addBigGroupItem(
        items: MutableList<Item>,
        viewType: Int,
        item: ThemePackItem
    ) {
        // Reuses the latest group in this list, or else in the shown list, even one from an
        // earlier 9-slot block, while its item1 or item2 slot is empty.
        val groupItem = (items.lastOrNull { it is WidgetGroupViewItem }
            ?: _items.value?.lastOrNull { it is WidgetGroupViewItem }) as? WidgetGroupViewItem
        if (groupItem == null) {
            items.add(WidgetGroupViewItem(viewType, item))
            showPosition++
            return
        }
        if (groupItem.item1 == null) {
            groupItem.item1 = item
            showPosition++
            return
        }

        if (groupItem.item2 == null) {
            groupItem.item2 = item
            showPosition++
            return
        }
        if (groupItem.hasItemsVerify) {
            items.add(WidgetGroupViewItem(viewType, item))
            showPosition++
            return
        }
    }

    /**
     * showPosition is not reset here, so each page continues the block: after a 5-item first page,
     * the next page's first item sits at position 5, remain 5, view type 3.
     */
    private fun wrapperItems(list: List<ThemePackItem>): MutableList<Item> {
        val items = arrayListOf<Item>()
        if (list.isNullOrEmpty()) {
            return items
        }
        list.forEachIndexed { index, item ->
            val remain = showPosition % STYLE_COUNT
            val viewType = getViewType(remain)
            if (DebugConfig.IS_DEBUG) {
                Log.i(
                    TAG,
                    "wrapperItems: index: $index, showPosition: $showPosition, remain: $remain , viewType: $viewType , item: $item"
                )
            }
            when (viewType) {
                3 -> addBigGroupItem(items, viewType, item)
                else -> {
                    items.add(WidgetViewItem(viewType, item))
                    showPosition++
                }
            }
        }
        return items
    }

    private fun wrapperMoreItems(list: List<ThemePackItem>): MutableList<Item> {
        val items = arrayListOf<Item>()
        val currentItems = _items.value
        if (!currentItems.isNullOrEmpty()) {
            // Removes the loading row from the shown list in place before copying it, so that row
            // does not stay between the old rows and the new ones.
            currentItems.removeAll { it is LoadingItem }
        }
        if (!currentItems.isNullOrEmpty()) {
            items.addAll(currentItems)
        }
        val wrapperItems = wrapperItems(list)
        if (wrapperItems.isNotEmpty()) {
            items.addAll(wrapperItems)
        }
        return items
    }

    fun loadMore() {
        if (_initialLoading.value == true || offset == -1) {
            return
        }
        // Also stops when the list is null or empty, because `isEmpty() != false` is true in both
        // cases.
        if (_items.value?.isEmpty() != false || loadingMore) {
            return
        }
        loadingMore = true

        // 添加加载更多 loading
        val currentItems = _items.value
        if (!currentItems.isNullOrEmpty()) {
            currentItems.add(LoadingItem)
            _items.value = currentItems
        }
        viewModelScope.launch(exceptionHandler) {
            try {
                val items = getItems()
                // On success this is a new list with no loading row, so the removeAll in finally
                // finds nothing and sends no extra update.
                _items.value = wrapperMoreItems(items)
            } finally {
                loadingMore = false
                // After a failure the loading row is still present; removing it and setting the
                // list again hides it, while the handler leaves the error flag unset because rows
                // exist.
                _items.value?.let { list ->
                    if (list.removeAll { it is LoadingItem }) {
                        _items.value = list
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (DebugConfig.IS_DEBUG) {
            Log.i(TAG, "onCleared: ")
        }
    }

    fun retry() {
        // Restarts paging from the first page, though loadInitial still returns early if rows are
        // already shown.
        offset = 0
        _error.value = false
        loadInitial()
    }
}
