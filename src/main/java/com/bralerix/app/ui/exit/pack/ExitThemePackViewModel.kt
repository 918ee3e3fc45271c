/*
 * Loads a short list of mix resources for an exit dialog and publishes them through LiveData,
 * along with loading and error flags. Loading starts once, from init, and is skipped if items are
 * already set. It uses the first page group returned, fetches that page's resources by key, keeps
 * at most MAX_SHOW_COUNT of them, and inserts a native ad entry after the second real item. The
 * feed ad this screen supplies to FeedAdViewModel is StayPopupNabAd.
 */
package com.bralerix.app.ui.exit.pack

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mix.helper.MixRepository
import ads.popup.StayPopupNabAd
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.mix.data.MixResourceWrapperItem
import kotlinx.coroutines.launch

class ExitThemePackViewModel : FeedAdViewModel() {

    companion object {
        private const val TAG = "ExitThemePackViewModel"
        /**
         * A value of 2 puts the ad entry after the second real item; for five real items the list
         * becomes item, item, ad, item, item, item.
         */
        private const val AD_START_POSITION = 2
        private const val MAX_SHOW_COUNT = 6
    }

    private val _items = MutableLiveData<List<MixResourceWrapperItem>>()
    val items: LiveData<List<MixResourceWrapperItem>> = _items

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Counts real items across every addAdItems call and is never reset, so a ViewModel inserts
     * the ad entry at most once.
     */
    private var realItemCount = 0

    init {
        loadData()
    }

    private fun addAdItems(list: List<MixResourceWrapperItem>): List<MixResourceWrapperItem> {
        // An empty list gets no ad entry and leaves the counter unchanged.
        if (list.isEmpty()) return list
        val newList = mutableListOf<MixResourceWrapperItem>()
        list.forEach {
            newList.add(it)
            realItemCount++
            if (realItemCount == AD_START_POSITION) {
                newList.add(MixResourceWrapperItem(2, 0, MAX_SHOW_COUNT, NativeAdItem(null)))
            }
        }
        return newList
    }

    private fun loadData() {
        // Already-published items stop a second fetch.
        if (_items.value.isNullOrEmpty().not()) return
        _loading.value = true
        viewModelScope.launch {
            val groups = MixRepository.fetchPageGroup("themes_list_mix", 0, 1)
            if (groups.isEmpty()) {
                _loading.value = false
                _error.value = true
                return@launch
            }
            // Only the first group is used, and only when it is a PageItem with a non-empty key.
            val pageItem = groups.firstOrNull()
            if (pageItem is PageItem) {
                val pageKey = pageItem.key
                if (!pageKey.isNullOrEmpty()) {
                    val resource = MixRepository.fetchMixResource("key", pageKey, 0, 10)
                    val resourceItems = resource.items
                    // Ten fetched resources become six shown items, or seven entries once the ad
                    // entry is added.
                    val shownItems = resourceItems.take(MAX_SHOW_COUNT)
                    var listItems: List<MixResourceWrapperItem> = shownItems.toMutableList()
                    // An empty page raises error, and is still posted: the dialog hides its
                    // spinner on any list.
                    if (shownItems.isEmpty()) {
                        _error.value = true
                    }
                    listItems = addAdItems(listItems)
                    _items.value = listItems
                    _loading.value = false
                    return@launch
                }
            }
            // Reached when the first group is not a PageItem or its key is null or empty; no items
            // are posted in this case.
            _loading.value = false
            _error.value = true
        }
    }

    override val feedAd: SubscriptionAwareAd get() {
        return StayPopupNabAd
    }
}
