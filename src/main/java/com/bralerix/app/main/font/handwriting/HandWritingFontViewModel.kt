/*
 * Holds the handwriting font list screen's state as LiveData: loading, empty, the row list, delete
 * events, an ad-load request and a share flag. Creating the ViewModel starts a load that fetches
 * fonts from FontManager, wraps each as a ContentFontItem and inserts at most one ContentAdItem
 * when a cached feed ad exists. Edit toggles, ad insertion and deletions mostly mutate the same
 * list instance. Only some paths reassign the LiveData to notify observers. Deletion goes through
 * FontManager first, and only a result of 1 publishes the key and removes matching rows.
 */
package com.bralerix.app.main.font.handwriting

import adsmanager.FeedNativeAd
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.BannerAd
import app.brinovik.FontManager
import app.utils.ConsumableValue
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.ContentFontItem
import kotlinx.coroutines.launch

class HandWritingFontViewModel : ViewModel() {
    companion object {
        private const val TAG = "HomeFontViewModel"
        private const val AD_INDEX = 2
    }

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    private val _fontItems = MutableLiveData<MutableList<Item>>()
    val fontItems: LiveData<MutableList<Item>> = _fontItems

    private val _deleteFont = MutableLiveData<ConsumableValue<String>>()
    val deleteFont: LiveData<ConsumableValue<String>> = _deleteFont

    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    /**
     * Set after a share is started and cleared by closeWaitShareStatus or onCleared, so it only
     * lives as long as this ViewModel.
     */
    private var _hasAlreadyShareFont = false
    val hasAlreadyShare
        get() = _hasAlreadyShareFont

    init {
        loadFontList()
    }

    private fun loadFontList() {
        // Loading is shown and empty cleared before the coroutine runs. The empty flag is raised
        // again only if the fetched list has no fonts.
        _loadingBar.value = true
        _empty.value = false
        viewModelScope.launch {
            // 预加载贴纸数据
            StickerDesignRepository.getStickerDesignConfig()

            val list = getFontItems()
            if (list.isEmpty()) {
                _fontItems.value = ArrayList()
                _empty.value = true
            } else {
                _fontItems.value = list
            }
            _loadingBar.value = false
        }
    }

    // 展开编辑，显示删除框
    fun openFontEdit() {
        _fontItems.value?.forEach {
            if (it is ContentFontItem) {
                // Only the item flag changes and the LiveData is not reassigned, so observers are
                // not notified; the view must refresh itself.
                it.isEdit = true
            }
        }
    }

    // 关闭字体编辑
    fun closeFontEdit() {
        val list = _fontItems.value ?: return
        list.forEach { i ->
            if (i is ContentFontItem) {
                i.isEdit = false
            }
        }
        // Leaving edit mode is when an ad left at the top after deletions is moved back among the
        // fonts.
        checkFeedListAdOrder()
    }

    // 重置等待分享状态
    fun closeWaitShareStatus() {
        _hasAlreadyShareFont = false
    }

    // 删除字体
    fun deleteItemFont(fontKey: String) {
        if (fontKey.isEmpty()) return
        viewModelScope.launch {
            val ret = FontManager.deleteFont(fontKey)
            // Any other result leaves the list and the delete event untouched.
            if (ret == 1) {
                deleteItems(fontKey)
            }
        }
    }

    // 标记已分享字体
    fun waitAlreadyShareFont() {
        _hasAlreadyShareFont = true
    }

    fun reLoadFontList() {
        loadFontList()
    }

    fun buildTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = "diy_font"
            type = "font"
            // Counts font rows only, so the ad row is never included; a null list reports "0".
            putExtra("cnt", (_fontItems.value?.count { it is ContentFontItem } ?: 0).toString())
        }
    }

    fun clearFeedAd() {
        val list = _fontItems.value
        if (!list.isNullOrEmpty()) {
            list.filterIsInstance<ContentFontItem>().let {
                // Assigns a new list holding only font rows. A null or empty list is left as is.
                _fontItems.value = it.toMutableList()
            }
        }
    }

    fun getRealFontSize(): Int {
        return _fontItems.value?.count { it is ContentFontItem } ?: 0
    }

    fun insertFeedNativeAd() {
        val ad = FeedNativeAd.cachedAd ?: return
        _fontItems.value?.let {
            addFeedNativeAd(it, ad)
            // Reassigns the same mutated instance so observers are notified of the inserted ad.
            _fontItems.value = it
        }
    }

    override fun onCleared() {
        super.onCleared()
        closeWaitShareStatus()
    }

    private suspend fun getFontItems(): MutableList<Item> {
        val fontList = FontManager.queryFontList()
        if (fontList.isEmpty()) {
            return ArrayList()
        }

        val list = ArrayList<Item>(fontList.size)
        for (font in fontList) {
            list.add(ContentFontItem(font.key, font))
        }
        val ad = FeedNativeAd.cachedAd
        if (ad == null) {
            // With no cached ad, observers are asked to load one, and insertFeedNativeAd can add
            // it later.
            _loadFeedAd.value = true
            return list
        }
        addFeedNativeAd(list, ad)
        return list
    }

    private fun addFeedNativeAd(list: MutableList<Item>, bannerAd: BannerAd?) {
        // At most one ad row is kept. Example: five fonts get the ad at index 2 (third row); two
        // fonts get it appended at index 2; one font gets it at index 1.
        if (list.any { it is ContentAdItem }) return
        val adItem = ContentAdItem(bannerAd)
        if (list.size > AD_INDEX) {
            list.add(AD_INDEX, adItem)
        } else {
            list += adItem
        }
    }

    private fun checkFeedListAdOrder() {
        val list = _fontItems.value ?: return
        val index = list.indexOfFirst { it is ContentAdItem }
        // Acts only when the ad is the first row. No ad (-1) or an ad further down returns.
        // Example: [ad, f1, f2, f3] becomes [f1, f2, ad, f3], reusing the same ad.
        if (index != 0) return
        val adItem = list.getOrNull(index) as? ContentAdItem ?: return
        val newList = ArrayList<Item>(list.filterIsInstance<ContentFontItem>())
        addFeedNativeAd(newList, adItem.ad)
        _fontItems.value = newList
    }

    private fun deleteItems(fontKey: String) {
        // The key is published before the list is changed, so a view observing deleteFont can
        // remove its own row.
        _deleteFont.value = ConsumableValue(fontKey)
        val list = _fontItems.value ?: return
        // Removal is in place and the LiveData is not reassigned.
        list.removeAll { it is ContentFontItem && it.fontKey == fontKey }
        val realSize = getRealFontSize()
        if (realSize <= 0) {
            // With no fonts left, the list is replaced by an empty one, which drops a remaining ad
            // row, and the empty state is raised.
            clearFeedAd()
            _empty.value = true
        }
    }

}
