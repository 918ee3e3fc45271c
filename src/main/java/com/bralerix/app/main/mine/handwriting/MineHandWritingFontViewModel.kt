/*
 * Loads the user's handwriting fonts from FontManager into LiveData for a screen, along with
 * loading and empty flags, and handles deleting fonts and toggling edit state. Loading starts in
 * init and runs in viewModelScope, wrapping each font record as a ContentFontItem keyed by its
 * key. Deletion first asks FontManager to remove the font, and only on success emits the key on
 * deleteFont and prunes the list. Edit toggles and deletion change the held list in place instead
 * of posting a new one, so observers of fontItems see those changes only when they read it again.
 */
package com.bralerix.app.main.mine.handwriting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brinovik.FontManager
import app.tracking.MinePageTrack
import app.utils.ConsumableValue
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.ContentFontItem
import kotlinx.coroutines.launch

class MineHandWritingFontViewModel : ViewModel() {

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
     * Set by waitAlreadyShareFont, cleared by closeWaitShareStatus or onCleared, and read only
     * through getHasAlreadyShare.
     */
    private var _hasAlreadyShareFont: Boolean = false

    private fun deleteItems(key: String) {
        // The key is emitted before pruning, so observers hear of the deletion even when no list
        // is loaded.
        _deleteFont.value = ConsumableValue(key)

        _fontItems.value?.also { items ->
            items.removeAll { it is ContentFontItem && it.fontKey == key }
            // Only ContentFontItem rows count, so a list holding other Item kinds still reports
            // empty once its last font is removed.
            if (getRealFontSize() <= 0) {
                _empty.value = true
            }
        }
    }

    private fun loadFontList() {
        _loadingBar.value = true
        // Cleared before the query so an earlier empty state does not show while loading.
        _empty.value = false

        viewModelScope.launch {
            val fontItems = getFontItems()

            if (fontItems.isEmpty()) {
                _fontItems.value = ArrayList()
                _empty.value = true
            } else {
                _fontItems.value = fontItems
            }
            _loadingBar.value = false
        }
    }

    fun buildTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = "my_font"
            type = "font"
            // Counts font rows only, and gives 0 if nothing is loaded yet; for example, three
            // fonts give cnt "3".
            val cnt = _fontItems.value?.count { it is ContentFontItem } ?: 0
            putExtra("cnt", cnt.toString())
        }
    }

    fun closeFontEdit() {
        _fontItems.value?.forEach {
            if (it is ContentFontItem) {
                it.isEdit = false
            }
        }
    }

    fun closeWaitShareStatus() {
        _hasAlreadyShareFont = false
    }

    fun deleteItemFont(fontKey: String) {
        // An empty key is ignored without tracking or calling FontManager.
        if (fontKey.isEmpty()) {
            return
        }

        viewModelScope.launch {
            val trackSpec =
                MinePageTrack.buildSpecForPage(0, null, fontKey)
            // The click is tracked on every attempt, while trackDelete below fires only after
            // FontManager reports success.
            MinePageTrack.trackDeleteClick(trackSpec)
            // 1 means the font was deleted
            if (FontManager.deleteFont(fontKey) == 1) {
                deleteItems(fontKey)
                MinePageTrack.trackDelete(trackSpec)
            }
        }
    }

    fun getHasAlreadyShare(): Boolean {
        return _hasAlreadyShareFont
    }

    fun getRealFontSize(): Int {
        val items = _fontItems.value ?: return 0
        if (items.isEmpty()) return 0

        return items.count { it is ContentFontItem }
    }

    fun isFontEditState(): Boolean {
        // Elvis binds tighter than >=, so a missing list becomes -1 and gives false; the result is
        // true when any font row is in edit state.
        return fontItems.value?.indexOfFirst { it is ContentFontItem && it.isEdit } ?: -1 >= 0
    }

    override fun onCleared() {
        super.onCleared()
        closeWaitShareStatus()
    }

    fun openFontEdit() {
        _fontItems.value?.forEach {
            if (it is ContentFontItem) {
                it.isEdit = true
            }
        }
    }

    fun reLoadFontList() {
        loadFontList()
    }

    fun waitAlreadyShareFont() {
        _hasAlreadyShareFont = true
    }

    /**
     * Suspends on the font query; an empty result gives a fresh empty list, otherwise one
     * ContentFontItem per record in query order.
     */
    private suspend fun getFontItems(): MutableList<Item> {
        val fontInfos = FontManager.queryFontList()

        if (fontInfos.isEmpty()) {
            return ArrayList<Item>()
        }
        val contentFontItems: MutableList<Item> = ArrayList<Item>(fontInfos.size)

        for (item in fontInfos) {
            contentFontItems.add(ContentFontItem(item.key, item))
        }

        return contentFontItems
    }

    init {
        loadFontList()
    }

    companion object {
        private const val AD_INDEX = 2
        private const val TAG = "HomeFontViewModel"
    }
}
