/*
 * Holds the rows of the DIY theme screen, mixing ThemeItem rows with at most one ContentAdItem ad
 * row, and exposes loading, empty, delete and ad-request signals as LiveData. Loading starts in
 * init and runs again whenever ThemeManager reports a theme change. Helpers place the ad at
 * AD_INDEX, or at the end of shorter lists. A delete runs in viewModelScope: it removes the theme
 * from ThemeManager, then updates the list.
 */
package com.bralerix.app.main.diy.theme

import adsmanager.FeedNativeAd
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.BannerAd
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.ContentAdItem
import kotlinx.coroutines.launch
import theme.ThemeLoader
import theme.ThemeManager
import custom.CustomTheme
import com.bralerix.app.tracking.putCnt
import com.bralerix.app.tracking.putSource
import app.utils.ConsumableValue

class DiyThemeViewModel : ViewModel() {
    // Diy Theme loading bar
    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    // Diy Theme empty
    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    // Diy Theme data
    private val _items = MutableLiveData<MutableList<Item>>()
    val items: LiveData<MutableList<Item>> = _items

    // Diy Theme delete single item
    private val _deleteTheme = MutableLiveData<ConsumableValue<String?>>()
    val deleteTheme: LiveData<ConsumableValue<String?>> = _deleteTheme

    // Diy Theme load feed ad
    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    /**
     * Any theme change reported by ThemeManager triggers a full reload, including a fresh lookup
     * for a cached ad.
     */
    private val diyThemeChangedListener =
        ThemeLoader.ThemeChangeListener { reLoadFontList() }

    companion object {
        private const val TAG = "DiyThemeViewModel"
        /**
         * Lists with more than four rows get the ad inserted at this index, and shorter lists get
         * it appended.
         */
        private const val AD_INDEX = 4
    }

    init {
        ThemeManager.getInstance().addThemeChangeListener(diyThemeChangedListener)
        loadThemeList()
    }

    private fun addFeedNativeAd(
        fItems: MutableList<Item>,
        bannerAd: BannerAd?,
    ) {
        // Only one ad row is allowed, so if one is already present the list is left unchanged.
        if (fItems.find { it is ContentAdItem } != null) {
            return
        }

        val adItem = ContentAdItem(bannerAd)
        val insertIndex = AD_INDEX
        // With six themes the ad lands at index 4, and with three it is appended at index 3. With
        // exactly four themes, both paths give index 4.
        if (fItems.size > insertIndex) {
            fItems.add(insertIndex, adItem)
        } else {
            fItems.add(adItem)
        }
    }

    private fun checkFeedListAdOrder() {
        val items: MutableList<Item> = _items.value ?: return
        val index = items.indexOfFirst { it is ContentAdItem }
        // Only an ad at the top of the list is moved. If there is no ad (index -1), or it is
        // already further down, nothing changes.
        if (index != 0) {
            return
        }
        val firstItem = items.getOrNull(index) as? ContentAdItem ?: return
        // The list is rebuilt from theme rows alone and the same ad is added back, so [ad, t1, t2]
        // becomes [t1, t2, ad].
        val fItems = ArrayList<Item>(items.filterIsInstance<ThemeItem>())
        addFeedNativeAd(fItems, firstItem.ad)
        _items.value = fItems
    }

    private fun deleteItems(key: String?) {
        // The key is emitted before the list check, so observers get it even when no list is
        // loaded.
        _deleteTheme.value = ConsumableValue(key)
        val fItems = _items.value ?: return
        fItems.removeAll { it is ThemeItem && it.key == key }
        // getRealThemeSize reads the same list object that was just changed, so its count already
        // leaves out the removed row.
        if (getRealThemeSize() <= 0) {
            clearFeedAd()
            _empty.value = true
        } else {
            // Reassigning the changed list notifies observers, with the ad back in its slot.
            sortFeedNativeAd(fItems)
            _items.value = fItems
        }
    }

    private fun getFontItems(): MutableList<Item> {
        val customThemes: List<CustomTheme?> = ThemeManager.getInstance().customThemes
        if (customThemes.isEmpty()) {
            return ArrayList()
        }
        val fItems: MutableList<Item> = ArrayList(customThemes.size)
        for (customTheme in customThemes) {
            if (customTheme != null) {
                // Null themes are skipped. Themes without a name all get an empty key, so a single
                // delete of one of them removes every row with that key.
                fItems.add(ThemeItem(customTheme.name ?: "", customTheme, customTheme.icon))
            }
        }

        val bannerAd = FeedNativeAd.takeCachedAd()
        // With no cached ad, the list is returned without an ad and loadFeedAd signals the view to
        // fetch one. insertFeedNativeAd can add it later.
        if (bannerAd == null) {
            _loadFeedAd.value = true
            return fItems
        }
        addFeedNativeAd(fItems, bannerAd)
        return fItems
    }

    private fun loadThemeList() {
        _loadingBar.value = true
        _empty.value = false
        // viewModelScope runs on the main thread, so LiveData values are set directly.
        viewModelScope.launch {
            val data = getFontItems()
            if (data.isEmpty()) {
                _items.value = ArrayList()
                _empty.value = true
            } else {
                _items.value = data
            }

            _loadingBar.value = false
        }
    }

    /**
     * Reorders the list in place. Themes keep their order, the first ad found goes back at
     * AD_INDEX or the end, and any other rows are dropped.
     */
    private fun sortFeedNativeAd(fItems: MutableList<Item>) {
        val themes = ArrayList(fItems.filterIsInstance<ThemeItem>())
        val feedNativeAd =
            fItems.find { it is ContentAdItem } as? ContentAdItem
        fItems.clear()
        fItems.addAll(themes)
        if (feedNativeAd != null) {
            val insertIndex = AD_INDEX
            if (fItems.size > insertIndex) {
                fItems.add(insertIndex, feedNativeAd)
            } else {
                fItems.add(feedNativeAd)
            }
        }
    }

    fun buildTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = "diy_keyboard"
            type = "keyboard"
            putSource("my_font")
            // Only theme rows are counted, so the ad is excluded, and the count is 0 before a list
            // loads.
            putCnt((_items.value?.count { it is ThemeItem } ?: 0).toString())
        }
    }

    fun clearFeedAd() {
        val items: MutableList<Item> = _items.value ?: return
        // An empty list is left as it is. Otherwise a new list with only the theme rows replaces
        // it.
        if (items.isNotEmpty()) {
            val fItems = items.filterIsInstance<ThemeItem>()
            _items.value = fItems.toMutableList<Item>()
        }
    }

    fun closeThemeEdit() {
        val items: MutableList<Item> = _items.value ?: return
        for (item in items) {
            if (item !is ThemeItem) {
                continue
            }
            item.isEditing = false
        }
        // Leaving edit mode moves an ad that is stuck at the top back into place.
        checkFeedListAdOrder()
    }

    /**
     * Delete single theme item.
     *
     * @param themeItem The theme item to delete.
     */
    fun deleteItem(themeItem: ThemeItem) {
        val key = themeItem.key

        viewModelScope.launch {
            // A row without a theme is ignored: nothing is removed and no delete event is emitted.
            val customTheme = themeItem.theme ?: return@launch
            ThemeManager.getInstance().removeCustomTheme(customTheme)
            deleteItems(key)
            // Clean up listeners
            ThemeManager.getInstance().setRemoveListener(null)
        }
    }

    fun getRealThemeSize(): Int {
        return _items.value?.count { it is ThemeItem } ?: 0
    }

    fun insertFeedNativeAd() {
        // Nothing happens if no ad is cached or no list is loaded. The same list is reassigned so
        // that observers refresh.
        val bannerAd = FeedNativeAd.takeCachedAd() ?: return
        val fItems = _items.value ?: return
        addFeedNativeAd(fItems, bannerAd)
        _items.value = fItems
    }

    override fun onCleared() {
        super.onCleared()
        ThemeManager.getInstance().addRemoveListener(diyThemeChangedListener)
    }

    fun openThemeEdit() {
        // The flags are changed on the existing rows without reassigning _items, so LiveData
        // observers are not notified.
        val items: MutableList<Item> = _items.value ?: return
        for (item in items) {
            if (item !is ThemeItem) continue
            item.isEditing = true
        }
    }

    fun reLoadFontList() {
        loadThemeList()
    }
}
