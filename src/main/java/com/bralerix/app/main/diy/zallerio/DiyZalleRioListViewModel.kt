/*
 * Holds the DIY list screen state as LiveData: a mixed list of content items and at most one
 * native ad item, plus loading, empty, delete and ad-request signals. Construction starts a
 * coroutine load that maps repository resources to content items and inserts a cached ad when one
 * exists. Later calls mutate that list in place or replace it. Observers are notified only when
 * the list value is reassigned.
 */
package com.bralerix.app.main.diy.zallerio

import adsmanager.FeedNativeAd
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.BannerAd
import app.utils.ConsumableValue
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import zallerio.DiyZalleRioRepository
import kotlinx.coroutines.launch

class DiyZalleRioListViewModel : ViewModel() {

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar
    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty
    private val _zalleRioItems = MutableLiveData<MutableList<Item>>()
    val zalleRioItems: LiveData<MutableList<Item>> = _zalleRioItems
    private val _deleteFont = MutableLiveData<ConsumableValue<String>>()
    val deleteFont: LiveData<ConsumableValue<String>> = _deleteFont
    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    init {
        loadZalleRioList()
    }

    /**
     * Inserts the ad only if the list has at least one content item. It goes at AD_INDEX when the
     * list is longer than that, otherwise at the end. Example: [A,B,C] becomes [A,B,Ad,C], and [A]
     * becomes [A,Ad].
     */
    private fun addFeedNativeAd(feedItems: MutableList<Item>, feedAd: BannerAd?) {
        val realItem = feedItems.firstOrNull { it is DiyZalleRioContentItem }
        if (realItem == null) return
        val feedAdItem = NativeAdItem(feedAd)
        if (feedItems.size > AD_INDEX) {
            feedItems.add(AD_INDEX, feedAdItem)
        } else {
            feedItems.add(feedAdItem)
        }
    }

    /**
     * When deletions leave the ad at the top, the list is rebuilt from content items only and the
     * same ad is reinserted. Example: [Ad,A,B,C] becomes [A,B,Ad,C].
     */
    private fun checkFeedListAdOrder() {
        _zalleRioItems.value?.let { feedItems ->
            val index = feedItems.indexOfFirst { it is NativeAdItem }
            if (index == 0) {
                val feedAd = feedItems.getOrNull(index) as? NativeAdItem
                feedAd ?: return
                val realItems = feedItems.filterIsInstance<DiyZalleRioContentItem>().toMutableList<Item>()
                addFeedNativeAd(realItems, feedAd.ad)
                _zalleRioItems.value = realItems
            }
        }
    }

    /**
     * The key is emitted before the list is touched, so observers get it even if no list is
     * loaded.
     */
    internal fun deleteItems(key: String) {
        _deleteFont.value = ConsumableValue(key)
        _zalleRioItems.value?.let { feedItems ->
            feedItems.removeAll { it is DiyZalleRioContentItem && it.key == key }
            // Once no content items remain, the ad is dropped and the screen is flagged empty.
            if (getRealFontSize() <= 0) {
                clearFeedAd()
                _empty.value = true
            }
        }
    }

    /**
     * Shows the loading bar and clears the empty flag before the async fetch. An empty result
     * still sets an empty list rather than leaving it null.
     */
    private fun loadZalleRioList() {
        _loadingBar.value = true
        _empty.value = false
        viewModelScope.launch {
            val items = getZalleRioItems()
            if (items.isEmpty()) {
                _zalleRioItems.value = arrayListOf()
                _empty.value = true
            } else {
                _zalleRioItems.value = items
            }
            _loadingBar.value = false
        }
    }

    /**
     * Assigns a new list holding only content items, which notifies observers. An empty or null
     * list is left unchanged.
     */
    fun clearFeedAd() {
        _zalleRioItems.value?.takeIf { it.isNotEmpty() }
            ?.run {
                _zalleRioItems.value = filterIsInstance<DiyZalleRioContentItem>().toMutableList<Item>()
            }
    }

    fun closeFontEdit() {
        val feedItems = _zalleRioItems.value ?: return
        feedItems.forEach {
            if (it is DiyZalleRioContentItem) {
                it.isEditing = false
            }
        }
        // Runs after the flags are reset, so the ad is repositioned if deletions made it first.
        checkFeedListAdOrder()
    }

    /**
     * Blank keys are ignored. The local list changes only when the repository returns 1.
     */
    fun deleteItem(coolKey: String) {
        if (coolKey.isEmpty()) return
        viewModelScope.launch {
            val state = DiyZalleRioRepository.deleteZalleRio(coolKey)
            if (state == 1) {
                deleteItems(coolKey)
            }
        }
    }

    /**
     * Counts content items only, so the ad item is excluded. Returns 0 before any list is loaded.
     */
    fun getRealFontSize(): Int {
        return _zalleRioItems.value?.count { it is DiyZalleRioContentItem } ?: 0
    }

    fun insertFeedNativeAd() {
        FeedNativeAd.takeCachedAd()?.let { feedAd ->
            _zalleRioItems.value?.let { feedItems ->
                addFeedNativeAd(feedItems, feedAd)
                // Reassigns the same mutated list so observers are notified.
                _zalleRioItems.value = feedItems
            }
        }
    }

    /**
     * Flags are set in place without reassigning the value, so this alone does not notify
     * observers.
     */
    fun openFontEdit() {
        _zalleRioItems.value?.forEach {
            if (it is DiyZalleRioContentItem) {
                it.isEditing = true
            }
        }
    }

    fun reLoadList() {
        loadZalleRioList()
    }

    private suspend fun getZalleRioItems(): MutableList<Item> {
        val coolFonts = DiyZalleRioRepository.getRemoteResources()
        if (coolFonts.isEmpty()) return ArrayList()
        val zalleRioItems = ArrayList<Item>(coolFonts.size)
        for (font in coolFonts) {
            zalleRioItems.add(DiyZalleRioContentItem(font.key, font.letters.welcomes, font))
        }
        // With no cached ad, loadFeedAd is set to true and the list is returned without an ad.
        val feedNativeAd = FeedNativeAd.takeCachedAd()
        if (feedNativeAd == null) {
            _loadFeedAd.value = true
            return zalleRioItems
        }
        addFeedNativeAd(zalleRioItems, feedNativeAd)
        return zalleRioItems
    }

    companion object {

        private const val TAG = "DiyZalleRioListViewMode"
        private const val AD_INDEX = 2
    }
}
