/*
 * Holds the state for a screen that lists the user's handwriting fonts. On creation it loads fonts
 * from FontManager, wraps each one in a ContentFontItem, and publishes the list and an empty flag.
 * It then fetches recommended guide resources. Edit mode is switched by changing isEdit on the
 * list items in place. Deleting a font records a click event and asks FontManager to remove the
 * font; on success it posts the deleted key and removes the matching items from the current list.
 */
package com.bralerix.app.main.mine.handwriting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brinovik.FontManager
import app.mix.helper.MixRepository
import app.tracking.MinePageTrack
import app.utils.ConsumableValue
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.mix.data.MixResourceWrapperItem
import kotlinx.coroutines.launch

class MineHandWritingViewModel : ViewModel() {
    /**
     * Set by waitAlreadyShareFont, cleared by closeWaitShareStatus or onCleared, and read through
     * hasAlreadyShare.
     */
    private var _hasAlreadyShareFont = false
    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty
    private val _fontItems = MutableLiveData<MutableList<Item>>()
    val fontItems: LiveData<MutableList<Item>> = _fontItems
    private val _deleteFont = MutableLiveData<ConsumableValue<String>>()
    val deleteFont: LiveData<ConsumableValue<String>> = _deleteFont
    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    private val _guideItems = MutableLiveData<List<MixResourceWrapperItem>>()
    val guideItems: LiveData<List<MixResourceWrapperItem>> = _guideItems

    /**
     * Returns true if already is font edit state
     */
    fun isFontEditState(): Boolean {
        // A single ContentFontItem in edit mode is enough; a null list, or a list with no font
        // items, gives false.
        _fontItems.value?.let {
            return it.any { item -> item is ContentFontItem && item.isEdit }
        }
        return false
    }

    /**
     * enter the font edit state
     */
    fun openFontEdit() {
        // Items are changed in place and _fontItems is not set again, so this call does not notify
        // observers.
        _fontItems.value?.forEach { item ->
            if (item is ContentFontItem) {
                item.isEdit = true
            }
        }
    }

    init {
        loadFontList()
    }

    fun waitAlreadyShareFont() {
        _hasAlreadyShareFont = true
    }

    fun closeWaitShareStatus() {
        _hasAlreadyShareFont = false
    }

    private fun loadFontList() {
        // Reset before the coroutine starts, so a true left from an earlier load does not stay
        // visible during a reload.
        _empty.value = false
        viewModelScope.launch {
            getFontItems().let {
                if (it.isEmpty()) {
                    _fontItems.value = ArrayList<Item>()
                    _empty.value = true
                } else {
                    _fontItems.value = it
                }
            }
            // Guide resources load only after the font list has been posted, inside the same
            // coroutine.
            getGuideList()
        }
    }

    private suspend fun getGuideList() {
        val items = MixRepository.fetchMixResource("title", "mine_font_recommend", 0, 50).items
        if (items.isEmpty()) {
            // An empty result still posts an empty list, so observers always receive a value.
            _guideItems.value = emptyList()
            return
        }
        _guideItems.value = items
    }

    private suspend fun getFontItems(): MutableList<Item> {
        val fontInfos = FontManager.queryFontList()
        if (fontInfos.isEmpty()) return ArrayList<Item>()
        // Sized to the font count; each font becomes one ContentFontItem built from its key.
        val items = ArrayList<Item>(fontInfos.size)
        for (fontInfo in fontInfos) {
            items.add(ContentFontItem(fontInfo.key, fontInfo))
        }
        return items
    }

    fun closeFontEdit() {
        _fontItems.value?.forEach { item ->
            if (item is ContentFontItem) {
                item.isEdit = false
            }
        }
    }

    fun deleteItemFont(fontKey: String) {
        // An empty key returns at once, with no tracking and no delete.
        if (fontKey.isEmpty()) return
        viewModelScope.launch {
            // The same spec is used for the click event and, only after a successful delete, for
            // the delete event.
            val param = MinePageTrack.buildSpecForPage(0, null, fontKey)
            MinePageTrack.trackDeleteClick(param)
            val result = FontManager.deleteFont(fontKey)
            // 1 means the font was deleted
            if (result == 1) {
                deleteItems(fontKey)
                MinePageTrack.trackDelete(param)
            }
        }
    }

    private fun deleteItems(fontKey: String) {
        // Posted before the list changes; the removal then changes the held list without setting
        // _fontItems again.
        _deleteFont.value = ConsumableValue(fontKey)
        _fontItems.value?.let {
            it.removeAll { item -> item is ContentFontItem && item.fontKey == fontKey }
            // Only ContentFontItem entries are counted, so the screen is marked empty once none
            // are left, even if other items remain.
            if (realFontSize <= 0) _empty.value = true
        }
    }

    override fun onCleared() {
        super.onCleared()
        closeWaitShareStatus()
    }

    /**
     * Has already share action
     */
    val hasAlreadyShare: Boolean
        get() = _hasAlreadyShareFont

    /**
     * Refresh font list data.
     */
    fun reLoadFontList() {
        loadFontList()
    }

    /**
     * Example: a list of three items, two of them ContentFontItem, gives 2; a null list gives 0.
     */
    val realFontSize: Int
        get() = _fontItems.value?.count { it is ContentFontItem } ?: 0

    fun buildTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = "my_font"
            type = "font"
            // The same count as realFontSize, sent as a string, for example "2".
            putExtra("cnt", (_fontItems.value?.count { it is ContentFontItem } ?: 0).toString())
        }
    }

    companion object {
        private const val AD_INDEX = 2
        private const val TAG = "HomeFontViewModel"
    }
}
