/*
 * Loads the downloaded fonts from FontManager and exposes them as LiveData, together with loading
 * and empty flags for the screen. Construction calls loadFontList, which sets the flags at once
 * and then fetches and publishes the list inside viewModelScope. deleteItemFont removes a font by
 * key but does not reload. Callers must call loadFontList again to refresh the list.
 */
package com.bralerix.app.main.mine.download.font

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brinovik.FontManager
import com.bralerix.handwriting.model.ContentFontItem
import kotlinx.coroutines.launch

class MineDownloadFontViewModel : ViewModel() {

    private val _loadingBar: MutableLiveData<Boolean> = MutableLiveData()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _empty: MutableLiveData<Boolean> = MutableLiveData()
    val empty: LiveData<Boolean> = _empty

    private val _fontList: MutableLiveData<List<ContentFontItem>> = MutableLiveData()
    val fontList: LiveData<List<ContentFontItem>> = _fontList

    var deletingFont: ContentFontItem? = null

    private suspend fun getFonts(): List<ContentFontItem> {
        val fonts = FontManager.queryFontList()
        // When the query comes back empty, a fresh empty list is returned, so loadFontList then
        // sets empty to true.
        if (fonts.isEmpty()) return arrayListOf()
        val results = ArrayList<ContentFontItem>(fonts.size)
        fonts.forEach { font ->
            val fontInfo = ContentFontItem(font.key, font).apply {
                // Every item starts out of edit mode, whatever mode the screen is in.
                isEdit = false
            }
            results.add(fontInfo)
        }
        return results
    }

    fun deleteItemFont(fontKey: String) {
        // An empty key is ignored and no coroutine is started.
        if (fontKey.isEmpty()) return
        viewModelScope.launch {
            FontManager.deleteFont(fontKey)
        }
    }

    fun loadFontList() {
        // Both flags are set before the launch so observers see the loading state at once and any
        // earlier empty state is cleared.
        _loadingBar.value = true
        _empty.value = false
        viewModelScope.launch {
            val fontPacks = getFonts()
            _fontList.value = fontPacks
            if (fontPacks.isEmpty()) {
                _empty.value = true
            }
            _loadingBar.value = false
        }
    }

    init {
        loadFontList()
    }

    companion object {
        private const val TAG = "MineDownloadFontViewMod"
    }
}
