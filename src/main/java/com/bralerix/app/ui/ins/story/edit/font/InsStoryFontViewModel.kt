/*
 * Backs a story text-layer font editor by loading a font page and a texture page, remembering each
 * layer's last choices, and marking those choices as selected whenever the page list is published.
 * Edits arrive through the onTextLayer*Changed methods, which fill a per-layer record.
 * loadFontResource reads those records when it resyncs the pages. The set and pick methods only
 * push the chosen style, texture bitmap, alpha or input state to observers through LiveData. A
 * layer's settings are restored only if its record was updated before loadFontResource is called
 * for it.
 */
package com.bralerix.app.ui.ins.story.edit.font

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brinovik.FontManager
import app.ins.story.InsStoryRepository
import app.story.font.InsStoryFontPage
import app.story.font.InsStoryTexturePage
import app.story.font.StoryFontInputState
import app.story.font.StoryFontItem
import app.story.font.StoryFontLayerRecord
import app.story.font.StoryPageItem
import app.utils.ConsumableValue
import base.AppContextHolder
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InsStoryFontViewModel : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _fontPageList = MutableLiveData<List<StoryPageItem>>()
    val fontPageList: LiveData<List<StoryPageItem>> = _fontPageList

    private val _fontAlphaChange = MutableLiveData<Int>()
    val fontAlphaChange: LiveData<Int> = _fontAlphaChange

    /**
     * Unlike fontAlphaChange, every pick is wrapped in a new ConsumableValue object, so even a
     * repeated alpha is posted as a distinct value.
     */
    private val _fontAlphaPick = MutableLiveData<ConsumableValue<Int>>()
    val fontAlphaPick: LiveData<ConsumableValue<Int>> = _fontAlphaPick

    private val _fontTexture = MutableLiveData<Pair<StoryTextureListItem, Bitmap>>()
    val fontTexture: LiveData<Pair<StoryTextureListItem, Bitmap>> = _fontTexture

    private val _fontStyle = MutableLiveData<StoryFontItem>()
    val fontStyle: LiveData<StoryFontItem> = _fontStyle

    private val _fontInputState = MutableLiveData<StoryFontInputState>()
    val fontInputState: LiveData<StoryFontInputState> = _fontInputState

    /**
     * Maps each layer id to its last font style, texture, alpha and text. The onTextLayer*Changed
     * methods add or update entries, and no shown code removes them.
     */
    private val layerRecordMap = hashMapOf<String, StoryFontLayerRecord>()

    fun loadFontResource(layerId: String?) {
        viewModelScope.launch {
            // After the first load the cached list is reused: selections are reset for this layer
            // and the same list instance is posted again, without reloading or touching the
            // loading flag.
            val fontPageList = _fontPageList.value
            if (fontPageList != null) {
                syncLayerSettings(layerId, fontPageList)
                _fontPageList.value = fontPageList
                return@launch
            }
            _loading.value = true
            // Both pages load concurrently inside this coroutine. The font page is awaited first,
            // but either may finish first.
            val fontPageDeferred = async { loadFontList() }
            val texturePageDeferred = async { loadTextureList() }
            val fontPage = fontPageDeferred.await()
            val texturePage = texturePageDeferred.await()
            // Page order is fixed: the font page at index 0 and the texture page at index 1.
            val pageList = arrayListOf<StoryPageItem>(fontPage, texturePage)
            syncLayerSettings(layerId, pageList)
            _loading.value = false
            _fontPageList.value = pageList
        }
    }

    private fun syncLayerSettings(layerId: String?, pageList: List<StoryPageItem>) {
        // clear selection
        pageList.forEach {
            // Selections are cleared first, so a null layer id or a layer without a record shows
            // nothing selected instead of the previous layer's picks.
            it.clearSelection()
        }
        if (layerId == null) {
            return
        }
        val record = layerRecordMap[layerId] ?: return
        // sync selection
        pageList.forEach { page ->
            if (page is InsStoryFontPage) {
                // Only the first font item that matchesItem accepts is marked. If none matches,
                // the font page stays unselected.
                record.fontStyle?.let { fontStyle ->
                    page.fontList.firstOrNull { item ->
                        fontStyle.matchesItem(item)
                    }?.also {
                        it.selecte = true
                    }
                }
                // The input state is rebuilt from the saved text only when text was recorded, so
                // an unset text keeps the page's current state.
                record.text?.let { text ->
                    page.inputState = StoryFontInputState.fromText(text)
                }
            } else if (page is InsStoryTexturePage) {
                record.texture?.let { texture ->
                    page.textureList.firstOrNull {
                        // Textures are matched by url, so a freshly loaded item counts as the
                        // saved one whenever its url is equal.
                        it.url == texture.url
                    }?.also {
                        it.selecte = true
                    }
                }
                record.alpha?.let {
                    page.alpha = it
                }
            }
        }
    }

    /**
     * The resulting list order is the default item, then the fonts from FontManager, then the
     * online styles. The FontManager query and typeface lookups run on the IO dispatcher. The
     * items built from FontManager fonts all start unselected with Lock.DEFAULT.
     */
    private suspend fun loadFontList(): InsStoryFontPage {
        val diyList = withContext(Dispatchers.IO) {
            FontManager.queryFontList().map {
                StoryFontItem(
                    it.key,
                    it.name,
                    null,
                    null,
                    2,
                    Lock.DEFAULT,
                    FontManager.getTypeface(it.key),
                    false
                )
            }
        }
        val onlineList = InsStoryRepository.getStoryFontStyleList()
        val result = ArrayList<StoryFontItem>()
        result.add(StoryFontItem.getDefault())
        result.addAll(diyList)
        result.addAll(onlineList)
        return InsStoryFontPage(result)
    }

    private suspend fun loadTextureList(): InsStoryTexturePage {
        val list = InsStoryRepository.getStoryColors()
        return InsStoryTexturePage(list.toMutableList(), null)
    }

    /**
     * Each onTextLayer*Changed method either creates a record with only its own field set or
     * updates that single field, leaving the layer's other settings untouched.
     */
    fun onTextLayerTextureChanged(layerId: String, textureItem: StoryTextureListItem) {
        val record = layerRecordMap[layerId]
        if (record == null) {
            layerRecordMap[layerId] = StoryFontLayerRecord(null, textureItem, null)
        } else {
            record.texture = textureItem
        }
    }

    fun onTextLayerAlphaChanged(layerId: String, alpha: Int) {
        val record = layerRecordMap[layerId]
        if (record == null) {
            layerRecordMap[layerId] = StoryFontLayerRecord(null, null, alpha)
        } else {
            record.alpha = alpha
        }
    }

    fun onTextLayerFontStyleChanged(layerId: String, fontStyle: StoryFontItem) {
        val record = layerRecordMap[layerId]
        if (record == null) {
            layerRecordMap[layerId] = StoryFontLayerRecord(fontStyle, null, null)
        } else {
            record.fontStyle = fontStyle
        }
    }

    fun onTextLayerTextChanged(layerId: String, text: String?) {
        val record = layerRecordMap[layerId]
        if (record == null) {
            layerRecordMap[layerId] = StoryFontLayerRecord(null, null, null, text)
        } else {
            record.text = text
        }
    }

    fun setFontTexture(textureItem: StoryTextureListItem) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The Glide request blocks in get(), so it runs on IO. Any exception becomes null,
                // nothing is posted, and observers keep the previous texture.
                try {
                    Glide.with(AppContextHolder.get().context)
                        .asBitmap()
                        .load(textureItem.url)
                        .submit()
                        .get()
                } catch (e: Exception) {
                    null
                }
            }
            if (result != null) {
                _fontTexture.value = Pair(textureItem, result)
            }
        }
    }

    fun setFontStyle(fontStyle: StoryFontItem) {
        viewModelScope.launch {
            val typeface = fontStyle.typeface
            // A style without a typeface is dropped silently, so observers never receive an item
            // they cannot render.
            if (typeface != null) {
                _fontStyle.value = fontStyle
            }
        }
    }

    fun setFontInputState(inputState: StoryFontInputState) {
        _fontInputState.value = inputState
    }

    fun pickFontAlpha(alpha: Int) {
        _fontAlphaPick.value = ConsumableValue(alpha)
    }

    fun setFontAlpha(alpha: Int) {
        _fontAlphaChange.value = alpha
    }

}
