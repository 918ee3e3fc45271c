/*
 * Loads the keyboard themes of a category page by page from the remote data source, keeping the
 * running item offset and whether the last page was reached. Each fetch first publishes a loading
 * state, then either a result or an error state, all tagged with the offset the page started at.
 * The feed-ad logic comes from FeedAdViewModel, with FeedNative as the ad.
 */
package com.bralerix.app.main.keyboard.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import ad.events.FeedNative
import kotlinx.coroutines.launch

class KeyboardHomeListViewModel : FeedAdViewModel() {
    override val feedAd: SubscriptionAwareAd = FeedNative

    private var categoryName: String? = null
    private val _pageListState = MutableLiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>>()
    val pageListState: LiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>> = _pageListState

    /**
     * The number of items loaded so far; it is both the request offset and the page tag in each
     * state.
     */
    private var pageOffset = 0
    var isAllPageComplete = false

    fun setCategoryName(name: String?) {
        categoryName = name
    }

    fun getCategoryName() = categoryName
    /**
     * True from the loading state set by fetchPageThemes until its result arrives, which lets the
     * scroll listener skip duplicate requests.
     */
    val isPageListLoading get() = _pageListState.value?.state == 1

    fun fetchPageThemes(categoryId: String?) {
        _pageListState.value = ViewState(1, Pair(pageOffset, null))
        viewModelScope.launch {
            val list = getKeyboardList(categoryId ?: "")
            if (list.isNotEmpty()) {
                // Tagged with the offset before it advances: a first page of 20 is sent with 0,
                // then pageOffset becomes 20.
                val nextState = ViewState<Pair<Int, List<KeyboardListItem>?>>(2, Pair(pageOffset, list))
                _pageListState.value = nextState
                pageOffset += list.size
                // a short page means there is nothing more to load
                if (list.size < 20) {
                    // A page of 7 ends paging, while a full page of 20 leaves it open.
                    isAllPageComplete = true
                }
            } else {
                // The offset stays unchanged here, so a retry asks for the same page again.
                _pageListState.value = ViewState(3, Pair(pageOffset, null))
            }
        }
    }

    private suspend fun getKeyboardList(category: String): List<KeyboardListItem> {
        val data = DataSetRemoteDataSource.getPageSectionData(category, pageOffset)
        val sectionItem = data?.items
        // A null response and null items both become an empty list, which fetchPageThemes reports
        // as an error.
        return sectionItem?.map { KeyboardListItem.from(it) } ?: emptyList()
    }
}
