/*
 * Builds the font picker's list and downloads remote fonts on request, exposing both through
 * LiveData. At construction fetchFonts joins built-in entries with remote "diy_font" resources
 * that FontResolver turns into Font objects, then publishes the result to fonts. downloadFont
 * fetches one font file at a time into the path FontResolver gives. It then marks matching items
 * as local, rechecks every item against disk and posts a LoadFontResult. The hasAlreadyDownload
 * flag is shared state that blocks a second download until the first ends. Status 2 marks an item
 * with its file available, while status 0 marks one still to download.
 */
package com.quaberia.diy.theme.res.font

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.model.LoadFontResult
import com.quaberia.diy.theme.res.model.DiyResourceItem
import com.quaberia.diy.theme.res.model.getAllItems
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.font.Font
import com.bralerix.font.FontInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.diy.track.DiyResource
import app.utils.ConsumableValue

class DiyFontViewModel(
    private val application: Application
) : AndroidViewModel(application) {

    /**
     * Shared by toFontInfoList, updateFontListStatus and downloadFont, so all three agree on where
     * a font's file lives.
     */
    private val control = FontResolver()

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = _loading

    private val _error: MutableLiveData<Boolean> = MutableLiveData()
    val error: LiveData<Boolean> = _error

    private val _fonts: MutableLiveData<List<DiyFontInfoItem>> = MutableLiveData()
    val fonts: LiveData<List<DiyFontInfoItem>> = _fonts

    private val _downloadItems: MutableLiveData<LoadFontResult> = MutableLiveData()
    val downloadItems: LiveData<LoadFontResult> = _downloadItems

    private val _onItemClick = MutableLiveData<ConsumableValue<Pair<DiyFontInfoItem, Int>>>()
    val onItemClick: LiveData<ConsumableValue<Pair<DiyFontInfoItem, Int>>> = _onItemClick

    /**
     * Runs when the view model is created, so observers see loading turn true right away.
     */
    init {
        fetchFonts()
    }

    private var downloadUrl = ""

    //当前正在下载的那个；
    var hasAlreadyDownload = false

    /**
     * Runs on viewModelScope, so the LiveData values are set directly. Built-in entries always
     * come first, then remote ones.
     */
    private fun fetchFonts() {
        _loading.value = true
        viewModelScope.launch {
            val list = ArrayList<DiyFontInfoItem>()

            val localList = getInnerFontList()
            if (localList.isNotEmpty()) list.addAll(localList)

            val netList = getNetFontList()
            if (netList.isNotEmpty()) list.addAll(netList)

            DiyResource.setFontItems(list)
            // An empty list sets error and leaves fonts unchanged.
            if (list.isEmpty()) {
                _error.value = true
            } else {
                _fonts.value = list
            }
            _loading.value = false
        }
    }

    private fun getInnerFontList(): List<DiyFontInfoItem> {
        val list = ArrayList<DiyFontInfoItem>()

        // The default entry has no path and no Font. updateFontListStatus therefore always keeps
        // it at status 2, and downloadFont returns early for it.
        val defItem = FontInfo("Default", null, null, null, false, 1)

        defItem.setStatus(2)
        list.add(
            DiyFontInfoItem(
                defItem,
                Lock(0)
            ).apply { isSelect = true }
        )

        // Each asset font points at fonts/<name>.ttf, uses Lock(1) and starts at status 2.
        Font.FONTS.forEach { font ->
            val fontInfo = FontInfo(
                font,
                "fonts/$font.ttf",
                null,
                null,
                true,
                1
            )
            fontInfo.setStatus(2)
            list.add(DiyFontInfoItem(fontInfo, Lock(1)))
        }
        return list
    }

    private suspend fun getNetFontList(): List<DiyFontInfoItem> {
        val netFontList = DataSetRemoteDataSource.getDiyResource("diy_font")
        // Only the conversion runs on the IO dispatcher. If the response has no sections, the
        // result is an empty list.
        return withContext(Dispatchers.IO) {
            netFontList.sections?.let {
                val allItems = it.getAllItems()
                allItems.toFontInfoList()
            } ?: listOf()
        }
    }

    private fun loadFontFailed(fontInfo: FontInfo) {
        _downloadItems.value = LoadFontResult(fontInfo, false)
    }

    /**
     * Items are matched to the downloaded font by equality. The whole list is then rechecked
     * against disk.
     */
    private fun syncFontListStatus(font: com.xinmei365.fontsdk.bean.Font) {
        val fontInfoList: List<DiyFontInfoItem>? = _fonts.value
        if (fontInfoList == null) return

        for (item in fontInfoList) {
            val fontInfo = item.info
            if (fontInfo.font == font) {
                font.enLocalPath = font.enLocalPath
                fontInfo.applyFont(font)
            }
        }
        updateFontListStatus(fontInfoList)
    }

    /**
     * Resource items for which createFont returns null are dropped. A missing lock falls back to
     * Lock(0).
     */
    internal fun List<DiyResourceItem>.toFontInfoList(): List<DiyFontInfoItem> {
        val list = ArrayList<DiyFontInfoItem>()
        for (item in this) {
            control.createFont(application, item)?.let { font: com.xinmei365.fontsdk.bean.Font ->
                val fontInfo = FontInfo(
                    font.fontName,
                    font.enLocalPath,
                    "hiFont",
                    "",
                    false,
                    3
                )
                fontInfo.font = font
                // A Font with no local path needs downloading (status 0); one whose file was
                // already found is ready (status 2).
                val status =
                    if (font.enLocalPath.isNullOrEmpty()) 0
                    else 2
                fontInfo.setStatus(status)
                list.add(DiyFontInfoItem(fontInfo, item.lock ?: Lock(0)))
            }
        }
        return list
    }

    private fun updateFontListStatus(list: List<DiyFontInfoItem>) {
        list.forEach { item: DiyFontInfoItem ->
            val fontInfo = item.info
            // Only items with a Font are checked on disk; items without one stay at status 2.
            val status = fontInfo.font?.let {
                if (control.getFontFile(application, it).exists()) {
                    2
                } else {
                    0
                }
            } ?: 2
            fontInfo.setStatus(status)
        }
    }

    /**
     * The flag is set before the coroutine starts, so taps during a download are ignored.
     */
    fun downloadFont(fontInfoItem: DiyFontInfoItem) {
        if (hasAlreadyDownload) return
        val fontInfo = fontInfoItem.info
        val font: com.xinmei365.fontsdk.bean.Font = fontInfo.font ?: return

        downloadUrl = font.downloadUr

        hasAlreadyDownload = true
        viewModelScope.launch {
            val destinationFile = control.getFontFile(application, font)
            val filePath = destinationFile.absolutePath
            val downloadSuccess =
                DiyResDownloader.download(downloadUrl, destinationFile)
            // On failure the flag is cleared before reporting, so the user can tap again.
            if (!downloadSuccess) {
                hasAlreadyDownload = false
                loadFontFailed(fontInfo)
                return@launch
            }

            // The local path must be set before the sync, because the rebuilt items read it.
            font.enLocalPath = filePath
            syncFontListStatus(font)
            _downloadItems.value = LoadFontResult(fontInfo, true)

            hasAlreadyDownload = false
        }
    }

    /**
     * False both before any fetch and after an empty one.
     */
    fun getHasData() = (fonts.value?.size ?: 0) > 0

    /**
     * Clears error first, so an observer showing an error view can hide it before loading starts
     * again.
     */
    fun retry() {
        _error.value = false
        fetchFonts()
    }

    fun updateOnItemClickEvent(item: DiyFontInfoItem, position: Int) {
        _onItemClick.value = ConsumableValue(Pair(item, position))
    }

    companion object {
        private const val TAG = "DiyFontViewModel"
    }
}
