/*
 * Backs the text-art editor. attach stores the key and tracking data, then fetchData either builds
 * a fresh record with a random UUID key or loads the stored one. It publishes the grid through
 * drawInfo and the new-or-edit state with the template key through talleTorInfo. The grid is a
 * flat list of letters read row by row with spanCount columns. Saving flattens it into
 * newline-separated text plus a history list of cell contents, which resetDrawInfo turns back into
 * letters on the next load. The other methods share talleTorResource, talleTorExtra and
 * hasCreateTalleTor, so attach must run before replaceTemplate, saveTalleTor or deleteItem can use
 * them.
 */
package com.quaberia.diy.talletor.create

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.talletor.model.create.DiyTalleTorContent
import com.quaberia.diy.talletor.model.create.DiyTalleTorExtra
import com.quaberia.diy.talletor.model.create.DiyTalleTorInfo
import com.quaberia.diy.talletor.model.create.TalleTorDrawInfo
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import debug.DebugConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.talletor.DiyTalleTorRepository
import app.tracking.TrackSpecUtils
import java.util.UUID

/**
 * Loads or creates one text art for the given key, holds the editable grid and persists it through
 * DiyTalleTorRepository.
 */
class CreateTalleTorViewModel : ViewModel() {
    companion object {
        private const val TAG = "TA/CreateTalleTorViewModel"

        // 保存完成后推送结果前的延迟时长
        private const val SAVE_DELAY_DURATION = 1_300L
    }

    private val _drawInfo = MutableLiveData<TalleTorDrawInfo>()
    val drawInfo: LiveData<TalleTorDrawInfo> = _drawInfo

    private val _saveResult = MutableLiveData<Boolean>()
    val saveResult: LiveData<Boolean> = _saveResult

    private val _deleteItemResult = MutableLiveData<Boolean>()
    val deleteItemResult: LiveData<Boolean> = _deleteItemResult

    private val _talleTorInfo = MutableLiveData<DiyTalleTorInfo>()
    val talleTorInfo: LiveData<DiyTalleTorInfo> = _talleTorInfo

    // 当前艺术字的 key
    private var _textKey: String = ""
    /**
     * Empty until attach; once fetchData has run it holds the loaded or generated key, which
     * deleteItem uses.
     */
    val textKey: String
        get() = _textKey

    // 是否为新建的艺术字
    private var hasCreateTalleTor = false
    /**
     * Refers to the same extra object as talleTorResource once fetchData has run, so the
     * templateKey change in replaceTemplate shows through both until prepareDiyTalleTorResource
     * assigns a new extra.
     */
    private var talleTorExtra: DiyTalleTorExtra? = null
    private var talleTorResource: DiyTalleTorContent? = null

    private var reportPageName: String = ""
    private var reportSource: String = ""

    /**
     * True only for a non-subscriber whose current record has lock equal to 1; false while
     * talleTorResource is still null.
     */
    val hasUnlock: Boolean
        get() = !SubscribeManager.isSubscribed() && talleTorResource?.lock == 1

    private fun createDefaultDrawInfo(): TalleTorDrawInfo {
        val spanCount = 8
        val defaultList = mutableListOf<TalleTorLetter>()
        // 默认创建一个 8 * 8 的画布
        repeat(64) {
            defaultList.add(TalleTorLetter(0, "⬜", "⬜"))
        }
        return TalleTorDrawInfo(spanCount, defaultList)
    }

    private fun createNewTalleTor(): DiyTalleTorContent {
        val key = UUID.randomUUID().toString()
        val time = System.currentTimeMillis()
        // Both timestamps start at the same instant; prepareDiyTalleTorResource sets createTime
        // again on the first save of a new art.
        return DiyTalleTorContent(
            key,
            "",
            "",
            time,
            time,
            1,
            DiyTalleTorExtra.empty()
        ).apply {
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "createNewTalleTor: talleTor: $this")
            }
        }
    }

    private fun fetchData() {
        viewModelScope.launch {
            if (textKey.length <= 0) {
                talleTorResource = createNewTalleTor()
                hasCreateTalleTor = true
            } else {
                talleTorResource = DiyTalleTorRepository.getTalleTor(textKey)
                hasCreateTalleTor = false
            }
            // Replaces the caller's key with the record's, so a new art takes the UUID made above.
            _textKey = talleTorResource?.key ?: ""
            // drawInfo is set after talleTorResource because resetDrawInfo rebuilds the grid from
            // that record.
            _drawInfo.value = if (hasCreateTalleTor) {
                createDefaultDrawInfo()
            } else {
               resetDrawInfo()
            }
            talleTorExtra = talleTorResource?.extra
            val templateKey = talleTorExtra?.templateKey ?: ""
            _talleTorInfo.value = DiyTalleTorInfo(hasCreateTalleTor, templateKey)
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "fetchData: hasCreateTalleTor = $hasCreateTalleTor , textKey = $textKey , templateKey: $templateKey")
            }
        }
    }

    // 将 UI 上展示的字母按列数拼接为艺术字文本
    private fun generateTalleTorContent(srcList: List<TalleTorLetter>, spanCount: Int): String {
        // 当前元素的序号，从 1 开始
        var i = 1
        return if (srcList.isEmpty()) {
            ""
        } else {
            val sb = StringBuilder()
            // Example: letters a, b, c, d with spanCount 2 give "ab\ncd". i only advances for
            // non-last letters, so no newline follows the last one. spanCount must be non-zero
            // once there are two or more letters, or the modulo throws ArithmeticException.
            srcList.forEachIndexed { index, letter ->
                val text = if (letter.hasDefault) {
                    letter.defaultText
                } else {
                    letter.content.ifEmpty {
                        letter.defaultText
                    }
                }
                sb.append(text)
                if (index != srcList.lastIndex && i++ % spanCount == 0) {
                    // 需要换行
                    sb.append("\n")
                }
            }
            sb.toString().apply {
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "saveTalleTor: content: $this")
                }
            }
        }
    }

    private fun prepareDiyTalleTorResource(srcList: List<TalleTorLetter>, spanCount: Int) {
        // Falls back to a fresh record when nothing has been loaded yet.
        val talleTor = talleTorResource ?: createNewTalleTor()
        talleTor.content = generateTalleTorContent(srcList, spanCount)
        val time = System.currentTimeMillis()
        // createTime is only refreshed for a new art; an edited one keeps its stored value.
        if (hasCreateTalleTor) {
            talleTor.createTime = time
        }
        talleTor.updateTime = time
        // history keeps each letter's raw content rather than the text written into content, so
        // empty cells stay empty and resetDrawInfo can rebuild them.
        val historyTextList = toHistoryTextList(srcList)
        val templateKey = talleTorExtra?.templateKey ?: ""
        // The template key comes from talleTorExtra, so a template chosen in replaceTemplate is
        // saved with the art.
        talleTor.extra = DiyTalleTorExtra(spanCount, historyTextList.toMutableList(), templateKey)
        talleTorResource = talleTor
    }

    private fun resetDrawInfo(): TalleTorDrawInfo {
        // Without a record, the default 8 by 8 grid is returned; otherwise the column count and
        // cells come from the saved extra.
        val curTalleTor = talleTorResource ?: return createDefaultDrawInfo()
        val spanCount = curTalleTor.extra.spanCount
        val letters = toTalleTorLetters(curTalleTor.extra.history)
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "resetDrawInfo: spanCount: $spanCount , letters.size: ${letters.size}")
        }
        return TalleTorDrawInfo(spanCount, letters)
    }

    private suspend fun saveDiyTalleTorResource(): Int {
        // -1 means no record was prepared; callers count only 1 as success.
        val talleTor = talleTorResource ?: return -1
        // A new art is inserted and an existing one is updated.
        val errorCode = if (hasCreateTalleTor) {
            DiyTalleTorRepository.insertTalleTor(talleTor)
        } else {
            DiyTalleTorRepository.updateTalleTor(talleTor)
        }
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "saveDiyTalleTorResource: errorCode: $errorCode")
        }
        return errorCode
    }

    private fun toHistoryTextList(list: List<TalleTorLetter>): List<String> {
        return if (list.isEmpty()) {
            emptyList()
        } else {
            list.map { it.content }
        }
    }

    private fun toTalleTorLetters(list: List<String>): List<TalleTorLetter> {
        return if (list.isEmpty()) {
            emptyList()
        } else {
            // Each stored string becomes a letter's content with ⬜ as its default, matching the
            // cells built by createDefaultDrawInfo and replaceTemplate.
            list.map { TalleTorLetter(0, it, "⬜") }
        }
    }

    /***
     * key 非空时为编辑已有的艺术字
     */
    fun attach(key: String, track: TrackSpec) {
        // The key must be stored before fetchData reads it. Results arrive later through the
        // LiveData fields because fetchData launches a coroutine.
        _textKey = key
        reportPageName = track.pageName
        reportSource = TrackSpecUtils.getSource(track)
        fetchData()
    }

    /**
     * Only the page name is copied into the returned spec.
     */
    fun buildReportTrackSpec() = TrackSpec().apply {
        this.pageName = reportPageName
    }

    fun deleteItem() {
        viewModelScope.launch {
            val result = DiyTalleTorRepository.deleteTalleTor(textKey)
            // Only a repository result of 1 counts as deleted.
            _deleteItemResult.value = result == 1
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "deleteItem: errorCode: $result")
            }
        }
    }

    fun replaceTemplate(option: TalleTorTemplateItem) {
        // 用户选择了模板
        talleTorExtra?.templateKey = option.key
        // The template's strings become cell contents with ⬜ as default and keep the template's
        // own column count; the current grid is replaced, not merged.
        val letters = option.list.map { TalleTorLetter(0, it, "⬜") }
        val drawInfo = TalleTorDrawInfo(option.spanCount, letters)
        _drawInfo.value = drawInfo
    }

    fun saveTalleTor(letters: List<TalleTorLetter>, spanCount: Int) {
        viewModelScope.launch {
            // 1. 保存数据
            prepareDiyTalleTorResource(letters, spanCount)
            // prepareDiyTalleTorResource must run first so the record carries the current grid;
            // saved is true only when the repository returns 1.
            val saved = saveDiyTalleTorResource() == 1
            // 1.1 如果是新建并且是订阅用户则发送资源变更事件
            if (saved && hasCreateTalleTor && SubscribeManager.isSubscribed()) {
                DiyTalleTorRepository.postResChangedEvent()
            }
            // 2. 延迟指定时间
            delay(SAVE_DELAY_DURATION)
            // 3. 推送保存结果
            _saveResult.value = saved
        }
    }
}
