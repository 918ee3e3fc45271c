/*
 * Loads a paged wallpaper feed for one section key into LiveData. attach must set the key first;
 * loadInitial fills items once, then loadMore posts each later page to moreItems. The shared
 * offset advances with each page and is set to -1 when paging ends. Puzzle wallpapers load in one
 * batch. Failures reach error through the exception handler, and retry restarts from offset 0.
 */
package com.bralerix.app.ui.wallpaper.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ad.SubscriptionAwareAd
import app.ad.placements.ThemeFeedNative
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.toWallpaperData
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ui.ins.story.list.LoadingItem2
import com.bralerix.app.ui.wallpaper.PuzzleWallpaperLoader
import kotlinx.coroutines.launch

class WallpaperListViewModel : FeedAdViewModel() {
    /**
     * Empty until attach is called, and loadInitial does nothing while it is empty.
     */
    private var key: String = ""

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    /**
     * Internal so the exception handler can set it from outside the class.
     */
    internal val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    // -1 once there are no more pages to load
    private var offset: Int = 0
    /**
     * Guards against overlapping loadMore calls, and is reset in finally even if the fetch throws.
     */
    private var loadingMore: Boolean = false
    private var realItemCount: Int = 0
    private var adCount = 0

    private val exceptionHandler = WallpaperListExceptionHandler(this)

    // Puzzle wallpapers arrive in one batch, so paging stops afterwards.
    private suspend fun getPuzzleItem() = mutableListOf<Item>().apply {
        add(LoadingItem2())
        addAll(PuzzleWallpaperLoader.loadPuzzleWallpapers())
        offset = -1
    }

    fun attach(key: String) {
        this.key = key
    }

    override val feedAd: SubscriptionAwareAd get() {
        return ThemeFeedNative
    }

    fun isPuzzleWallpaper(): Boolean {
        return key == "PUZZLE_WALLPAPER"
    }

    fun loadInitial() {
        // Skips when no key is set or items were already loaded, so repeated calls don't refetch.
        if (key.isEmpty() || !items.value.isNullOrEmpty()) {
            return
        }
        realItemCount = 0
        _initialLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            val items = if (isPuzzleWallpaper()) getPuzzleItem() else getItems()
            // An empty first page counts as an error, not as an empty feed.
            if (items.isEmpty()) {
                _error.value = true
            } else {
                _items.value = items
            }
            _initialLoading.value = false
        }
    }

    fun loadMore() {
        // Posts an empty list when paging cannot continue, such as after offset reaches -1.
        if (initialLoading.value == true || offset == -1 || items.value.isNullOrEmpty()) {
            _moreItems.value = emptyList()
            return
        }
        if (loadingMore) {
            return
        }
        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            try {
                val newItems = getItems()
                _moreItems.value = newItems
            } finally {
                loadingMore = false
            }
        }
    }

    fun retry() {
        // The offset must reset before loadInitial, which reloads only while items is still empty.
        offset = 0
        _error.value = false
        loadInitial()
    }

    private suspend fun getItems(): List<Item> {
        val wallpaper = DataSetRemoteDataSource
            .getWallpaperSectionData(key, offset)
            ?.toWallpaperData()
        val items = wallpaper?.sections?.firstOrNull()?.items
        // For example, a page with items and a response offset of 20 sets offset to 20, while an
        // empty page or a missing offset sets -1 and ends paging.
        offset = if (items.isNullOrEmpty()) -1 else wallpaper?.offset ?: -1
        return items.orEmpty()
    }

    companion object {
        private const val AD_START_POSITION = 2
        private const val MAX_FEED_AD_SIZE = 3
        private const val AD_ITEM_INTERVAL = 4
        private const val AD_POSITION_START_PART = 6
    }
}
