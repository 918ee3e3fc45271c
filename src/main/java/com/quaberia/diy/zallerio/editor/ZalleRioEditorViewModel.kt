/*
 * Loads a user-made font resource by key and turns it into the item list for an editor or result
 * screen, published through LiveData together with the resource and an ad-loading flag. attach
 * parses the resource on the IO dispatcher, building an optional done item, then a lowercase and
 * an uppercase entry that are either a group of letter items or an add item with progress text,
 * and in editor mode a cached native ad. Apply, unlock, delete and tracking all act on the
 * resource kept by the last attach, so they see nothing until its coroutine has finished.
 * attachReportTrack should run before buildReportTrackSpec, which reads the page, source and part
 * type it stores.
 */
package com.quaberia.diy.zallerio.editor

import app.ads.BannerAd
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.zallerio.model.create.ZalleRioItemLetter
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.quaberia.diy.zallerio.model.create.getCharacterCompleteCount
import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorGroup
import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditItemDone
import com.bralerix.handwriting.model.editor.EditorAddItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.brinovik.ZalleRioPartTypes
import app.brinovik.FontManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import adsmanager.ResultNativeAd
import zallerio.DiyZalleRioRepository
import app.util.getFormattedString
import app.util.getStringOrDefault
import app.tracking.TrackSpecUtils

class ZalleRioEditorViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "CCF/ZalleRioEditorViewModel"

        /**
         * Passed to attach: TYPE_EDITOR enables cached-ad insertion and the loadFeedAd signal,
         * while TYPE_RESULT puts an EditItemDone item at the head of the list.
         */
        const val TYPE_EDITOR = 1
        const val TYPE_RESULT = 2
    }

    /**
     * Resource from the last attach, which apply, tracking and unlock read; it stays null until
     * that attach's coroutine completes.
     */
    private var zalleRioResource: DiyZalleRioResource? = null

    private val _zalleRio = MutableLiveData<DiyZalleRioResource>()
    val zalleRio: LiveData<DiyZalleRioResource> = _zalleRio

    /**
     * True when editor mode found no cached ad, so the observer should load one itself; result
     * mode never sets it.
     */
    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    private val _items = MutableLiveData<MutableList<Item>>()
    val items: LiveData<MutableList<Item>> = _items

    private val _deleteFontResult = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = _deleteFontResult

    /**
     * Part type stored by attachReportTrack, 0 by default, and turned into a track type by
     * ZalleRioPartTypes.typeOf when a report is not marked complete.
     */
    private var _partType = 0
    private val characterPartType: Int
        get() = _partType

    private var reportPageName = ""
    private var reportSource = ""

    /**
     * Returns after logging when no resource has been loaded yet; the apply outcome is only logged
     * in debug builds.
     */
    fun applyDiyZalleRio(context: Context) {
        val zalleRio = this.zalleRioResource?.toZalleRioResource()
        if (zalleRio == null) {
            Log.e(TAG, "applyDiyZalleRio: zalleRio is null")
            return
        }

        val isSuccess =
            ZalleRioManager.getInstance().applyZalleRio(context, zalleRio)
        if (DebugConfig.isDebug) {
            Log.i(TAG, "applyDiyZalleRio: isSuccess: $isSuccess")
        }
    }

    fun attach(type: Int, fontKey: String) {
        viewModelScope.launch {
            // Parsing runs off the main thread; the LiveData writes below happen after it returns,
            // back on the scope's main dispatcher where setting value is allowed.
            val result = parseZalleRioEditorItems(type, fontKey)
            zalleRioResource = result.resource
            _zalleRio.value = zalleRioResource

            if (type == TYPE_EDITOR) {
                _loadFeedAd.value = result.hasLoadAd
            }

            _items.value = result.items
        }
    }

    fun attachReportTrack(track: TrackSpec, partType: Int) {
        _partType = partType
        reportPageName = track.pageName
        reportSource =  TrackSpecUtils.getSource(track)
    }

    /**
     * With complete set, the type comes from the completion counts, otherwise from the stored part
     * type; the counts are computed even when no resource is loaded.
     */
    fun buildReportTrackSpec(complete: Boolean = false): TrackSpec {
        val spec = TrackSpec()
        // 来自哪个页面
        spec.pageName = reportPageName
        TrackSpecUtils.putSource(spec, reportSource)
            .putExtra("diy_type", "cool_font")

        val characterCompleteCount = zalleRioResource.getCharacterCompleteCount()
        characterCompleteCount.addToTrack(spec)

        if (complete) {
            spec.type = characterCompleteCount.appendCompleteType()
        } else {
            // 某种字符类型是否完成
            spec.type = ZalleRioPartTypes.typeOf(characterPartType)
        }

        return spec
    }

    fun deleteItem() {
        viewModelScope.launch {
            // With nothing loaded the key falls back to an empty string and is still sent to the
            // repository.
            val coolKey = _zalleRio.value?.key ?: ""
            val errorCode = DiyZalleRioRepository.deleteZalleRio(coolKey)
            if (DebugConfig.isDebug) {
                Log.i(TAG, "deleteItem: coolKey = $coolKey , errorCode: $errorCode")
            }

            // Only error code 1 counts as success; any other code posts false.
            val result = errorCode == 1
            _deleteFontResult.value = result
        }
    }

    @SuppressLint("StringFormatMatches")
    private suspend fun parseZalleRioEditorItems(type: Int, fontKey: String) =
        withContext(Dispatchers.IO) {
            val zalleRio = DiyZalleRioRepository.getZalleRio(fontKey)
            // A missing resource falls back to empty letters, so the list can still be built.
            val zalleRioItems = zalleRio?.letters ?: ZalleRioItemLetter.empty()

            val resultItems = mutableListOf<Item>()

            // 最后一步, 再设置preView Item
            if (type == TYPE_RESULT) {
                EditItemDone(1).also {
                    resultItems.add(it)
                }
            }

            // Example: in result mode with complete lowercase and incomplete uppercase, the list
            // becomes EditItemDone, ZalleRioEditorGroup 0, then EditorAddItem 1.
            val completeCharacterCount = zalleRio.getCharacterCompleteCount()

            // 小写
            val lowText = getStringOrDefault(R.string.font_edit_lower_letter_text)
            if (completeCharacterCount.hasCompleteLowerCaseLetters) {
                val collections = zalleRioItems.lowCase.toEditorItems()
                // 填充小写字母, 不显示progress
                val lowItem = ZalleRioEditorGroup(0, lowText, collections)
                resultItems.add(lowItem)
            } else {
                // Progress for part 0 is formatted with 0 as the first argument of the progress
                // string.
                val progress = FontManager.getProgress(0)
                val progressText =
                    getFormattedString(R.string.font_edit_progress_text, 0, progress)
                EditorAddItem(0, lowText, progressText).also {
                    resultItems.add(it)
                }
            }

            // 大写
            val upperText = getStringOrDefault(R.string.font_edit_uppercase_letter_text)
            if (completeCharacterCount.hasCompleteUpperCaseLetters) {
                val collections = zalleRioItems.upperCase.toEditorItems()
                // 填充大写字母, 不显示progress
                val upperItem = ZalleRioEditorGroup(1, upperText, collections)
                resultItems.add(upperItem)
            } else {
                val progress = FontManager.getProgress(1)
                val progressText =
                    getFormattedString(R.string.font_edit_progress_text, 0, progress)
                EditorAddItem(1, upperText, progressText).also {
                    resultItems.add(it)
                }
            }

            // 没有可用的广告时才需要加载
            var hasLoadAd = true
            if (type == TYPE_EDITOR) {
                val nativeAd = ResultNativeAd.takeCachedAd()
                if (nativeAd != null) {
                    hasLoadAd = false
                    resultItems.addFeedNativeAd(nativeAd)
                }
            }

            ParseResult(zalleRio, resultItems, hasLoadAd)
        }

    private data class ParseResult(
        val resource: DiyZalleRioResource?,
        val items: MutableList<Item>,
        val hasLoadAd: Boolean
    )

    /**
     * Does nothing if the list already holds a ContentAdItem. Otherwise the ad goes right after
     * the first add item or group, or is appended when neither exists.
     */
    private fun MutableList<Item>.addFeedNativeAd(ad: BannerAd) {
        var insertAdIndex = -1
        val findAdIndex = this.indexOfFirst {
            it is ContentAdItem
        }
        if (findAdIndex == -1) {
            insertAdIndex = this.indexOfFirst {
                it is EditorAddItem || it is ZalleRioEditorGroup
            }

            // 在字符图和未加载字符中间插入
            val item = ContentAdItem(ad)
            // 在第一个item后进行添加, 避免未补充字符
            if (insertAdIndex < 0) {
                this.add(item)
            } else {
                // Example: for EditItemDone, Group 0, AddItem 1 the index found is 1, so the ad
                // lands at 2, between the two letter entries.
                this.add(insertAdIndex + 1, item)
            }

            if (DebugConfig.isDebug) {
                Log.i(TAG, "addFeedNativeAd: size = ${this@addFeedNativeAd.size} , realIndex = $insertAdIndex")
            }
        }
    }

    /**
     * Does nothing if no ad is cached or no list has been loaded yet; the same list is changed in
     * place and then assigned again so observers are notified.
     */
    fun insertFeedNativeAd() {
        val nativeAd = ResultNativeAd.takeCachedAd()
        if (nativeAd != null) {
            val editorItems = _items.value ?: return
            editorItems.addFeedNativeAd(nativeAd)
            _items.value = editorItems
        }
    }

    private fun List<String>.toEditorItems(): List<ZalleRioEditorItem> {
        return this.map { ZalleRioEditorItem(it) }
    }

    /**
     * Subscribers always get false; otherwise it is true only when the resource's lock equals 1,
     * and false when nothing is loaded.
     */
    val hasUnlock: Boolean
        get() = if (Subscribe2.isSubscribed()) {
            false
        } else {
            // lock 为1, 代表加锁
            zalleRioResource?.lock == 1
        }

    fun onUnlockedZalleRio() {
        // Returns when nothing has been published yet.
        val resource = _zalleRio.value ?: return
        // 打开锁
        resource.lock = 0
        // Also clears the lock on the stored resource, which attach sets to the same object it
        // publishes.
        zalleRioResource?.lock = 0
        viewModelScope.launch {
            // Saves in the background; the returned error code is only logged in debug builds.
            val errorCode = DiyZalleRioRepository.updateZalleRio(resource)
            if (DebugConfig.isDebug) {
                Log.i(TAG, "onUnlockedZalleRio: errorCode: $errorCode")
            }
        }
    }
}
