/*
 * Runs the handwriting font editor. It loads a font's strokes and per-character SVG outlines
 * through FontManager, then publishes the character list, per-character paths, progress and save
 * results as LiveData. It also traces character bitmaps into SVG paths. attach must come first: it
 * sets the key and part type and starts fetchFontData, which fills fontInfo, the character list
 * and both SVG lists that later calls read. Drawing edits pass through addCharInfo and
 * deleteCharInfo into fontInfo.fonts. createFont then merges fontSvgList into an SVG glyph
 * template, writes a TTF and persists the font data.
 */
package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import com.jiangpeng.android.antrace.Utils
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.GenerateCharBitmap
import com.bralerix.handwriting.model.editor.ProgressResult
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.PathInfo
import com.bralerix.handwriting.model.path.getCharacterCompleteCount
import com.bralerix.handwriting.model.path.hasEmpty
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import debug.DebugConfig
import app.graphics.FileHelper
import app.brinovik.ZalleRioPartTypes
import app.brinovik.FontFileDirs
import app.brinovik.FontManager
import app.brinovik.findGlyphName
import app.glyph.FontWriter
import java.io.File
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.w3c.dom.Element
import com.bralerix.app.tracking.getSource
import com.bralerix.app.tracking.putSource

/**
 * State is changed both from viewModelScope coroutines and from IO work inside
 * prepareCreateFontSvgList, so each SVG list has its own lock object.
 */
class CreateFontViewModel : ViewModel() {

    companion object {
        private const val TAG = "HW/CreateFontViewModel"

        /**
         * Side length in pixels of the square bitmap that gets traced; padded bitmaps of any size
         * are squeezed to 80x80 without keeping their aspect ratio.
         */
        private const val DEFAULT_SCALED_BITMAP_SIZE = 80
        /**
         * Gray level cut-off passed to the threshold step, which makes the scaled bitmap pure
         * black and white before tracing.
         */
        private const val TRACE_THRESHOLD_VALUE = 127
        /**
         * Marker searched for in each traced SVG file. Only the text after it is kept as the
         * character's path, and the marker is also stored in every CharacterSvg built here.
         */
        private const val SVG_TAG_END_STATE = "-400z"
        /**
         * Index of the character that starts selected when the list is built.
         */
        const val DEFAULT_SELECT_INDEX = 0

        /**
         * Designer name and URL passed to FontWriter.writeFont when the TTF is written.
         */
        private const val DESIGNER = "designer"
        private const val DESIGNER_URL = ""

        /**
         * Scale factor for the percentage computed in calculateProgress.
         */
        private const val MAX_PROGRESS_VALUE = 100
    }

    /**
     * Set to true while fetchFontData loads, and back to false once the list and progress are
     * published.
     */
    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    /**
     * Completion percentage together with the completed and total counts, emitted by
     * calculateProgress.
     */
    private val _progress = MutableLiveData<ProgressResult>()
    val progress: LiveData<ProgressResult> = _progress

    private val _characterList = MutableLiveData<List<CharacterItem>>()
    val characterList: LiveData<List<CharacterItem>> = _characterList

    /**
     * Emits a character key with its new draw paths after an add, or with an empty list after a
     * delete.
     */
    private val _updateCharPath = MutableLiveData<Pair<String, List<DrawPath>>>()
    val updateCharPath: LiveData<Pair<String, List<DrawPath>>> = _updateCharPath

    /**
     * Result of createFont or createStandardFont: false when file generation fails, true only
     * after data is saved.
     */
    private val _saveFontResult = MutableLiveData<Boolean>()
    val saveFontResult: LiveData<Boolean> = _saveFontResult

    /**
     * Part type given to attach. It picks which characters FontManager returns and the type
     * written to the track spec.
     */
    private var _partType = 0
    private val characterPartType: Int
        get() = _partType

    /**
     * Key of the font being edited. It is empty before attach and is replaced by a new font's UUID
     * in fetchFontData, so TTF and SVG file names use it.
     */
    private var _fontKey = ""
    val fontKey: String
        get() = _fontKey

    /**
     * The loaded or newly created font. It is null before fetchFontData finishes and after
     * onCleared, and most methods return early while it is null.
     */
    private var fontInfo: FontInfo? = null
    /**
     * True when fetchFontData created a new font, which makes saveFontData insert records instead
     * of updating them.
     */
    private var hasCreateFont = false

    /**
     * Set whenever a standard SVG is added; saveFontData writes standardSvgList only when this is
     * true.
     */
    private var hasChangeStandardSvg = false

    /** 上报本地前一个页面结果信息 */
    private var reportPageName = ""
    private var reportSource = ""

    /**
     * Standard-rendered SVG paths loaded from FontManager and added to by createSvg, guarded by
     * standardSvgLock.
     */
    private val standardSvgList = ArrayList<CharacterSvg>()
    /**
     * This font's SVG paths, one per character key, guarded by fontSvgLock; generateSvgFontFile
     * copies them into the glyph template.
     */
    private val fontSvgList = ArrayList<CharacterSvg>()

    /**
     * Renders standard characters into bitmaps; its width, height and text size are set by
     * setStandardGenerateInfo.
     */
    internal val standardGenerate = CharBitmapRenderer()
    /**
     * Pads each bitmap in generateSvg before it is scaled and traced.
     */
    internal val traceWrapper = BitmapPadder()
    private val fontSvgLock = Any()
    private val standardSvgLock = Any()

    /**
     * Keeps at most one CharInfo per key: the old entry is removed first, and an empty info only
     * removes. Does nothing before fontInfo is loaded. Progress is recounted from the character
     * list's hasComplete flags, not from fontInfo.fonts.
     */
    fun addCharInfo(info: CharInfo) {
        val charKey = fontInfo ?: return
        val key = info.key
        val drawPathList = charKey.fonts ?: return
        drawPathList.removeAll {
            key == it.key
        }
        if (info.isNotEmpty()) {
            drawPathList.add(info)
        }
        val charList = info.toDrawPaths()
        _updateCharPath.value = Pair(key, charList)
        calculateProgress()
    }

    /**
     * An empty key makes fetchFontData create a new font with a fresh UUID key; a non-empty key
     * loads that font.
     */
    fun attach(key: String, partType: Int) {
        _fontKey = key
        _partType = partType
        fetchFontData()
    }

    fun attachReportTrack(track: TrackSpec) {
        reportPageName = track.pageName
        reportSource = getSource(track)
    }

    /**
     * Returns a bare TrackSpec while the character list is not loaded. current_word_code is the
     * hashCode of the selected item's text as a string, or empty when nothing is selected.
     */
    fun buildReportTrackSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        val charItems = _characterList.value ?: return trackSpec
        val selectItem = charItems.firstOrNull { it.hasSelect }
        trackSpec.pageName = reportPageName
        trackSpec.type = ZalleRioPartTypes.typeOf(characterPartType)
        trackSpec.putSource(reportSource)
            .putExtra("diy_type", "font")
        val currentCharKey = selectItem?.charText?.hashCode()?.toString() ?: ""
        trackSpec.putExtra("current_word_code", currentCharKey)
        // Completed-character counts come from fontInfo rather than from the character list.
        getCharacterCompleteCount(fontInfo).addToTrack(trackSpec)
        return trackSpec
    }

    /**
     * Drops any older entry with the same key before adding the new one, whose glyph name comes
     * from findGlyphName.
     */
    internal fun addFontSvgPath(uniqueKey: String, svgPath: String) {
        synchronized(fontSvgLock) {
            fontSvgList.apply {
                removeAll {
                    uniqueKey == it.key
                }
                add(newCharacterSvg(uniqueKey, svgPath))
            }
        }
    }

    /**
     * Removes all stroke data for the key and emits an empty path list, so observers clear that
     * character.
     */
    fun deleteCharInfo(charKey: String) {
        val charInfoList = fontInfo?.fonts ?: return
        charInfoList.removeAll {
            charKey == it.key
        }
        _updateCharPath.value = Pair(charKey, emptyList())
        calculateProgress()
    }

    /**
     * ttfExist is passed on as the flag that makes prepareCreateFontSvgList recheck every
     * character even when counts match. Data is saved only after the TTF is written.
     */
    fun createFont(ttfExist: Boolean) {
        viewModelScope.launch {
            if (generateFontFile(ttfExist) == -1) {
                _saveFontResult.value = false
                return@launch
            }
            saveFontData()
            _saveFontResult.value = true
        }
    }

    /**
     * Copies a bundled TTF as this font's file instead of building one from SVGs, then saves the
     * data the same way as createFont.
     */
    fun createStandardFont() {
        viewModelScope.launch {
            if (!generateStandardFontFile()) {
                _saveFontResult.value = false
                return@launch
            }
            saveFontData()
            _saveFontResult.value = true
        }
    }

    /**
     * For a standard character, a cached standard SVG is reused without tracing; otherwise the
     * bitmap goes through createSvg. Either way the path ends up in fontSvgList under the
     * character key.
     */
    fun createSvgForBitmap(charBitmap: GenerateCharBitmap) {
        viewModelScope.launch {
            val uniqueKey = charBitmap.charKey
            if (charBitmap.hasStandard) {
                val standardSvg = checkStandardSvgAvailable(uniqueKey)
                if (standardSvg != null) {
                    addFontSvgPath(uniqueKey, standardSvg.svgPath)
                } else {
                    createSvg(charBitmap)
                }
            } else {
                createSvg(charBitmap)
            }
        }
    }

    /**
     * Drops the font and both SVG lists when the ViewModel is destroyed.
     */
    override fun onCleared() {
        fontInfo = null
        super.onCleared()
        fontSvgList.clear()
        standardSvgList.clear()
    }

    /**
     * 查询指定 CharKey 的 图形路径
     */
    fun queryCharInfoPath(charKey: String): List<PathInfo> {
        // With no loaded font a new empty list is returned; a missing key falls back to the paths
        // of CharInfo.EMPTY.
        val drawPathList = fontInfo?.fonts ?: return ArrayList()
        val charInfo = drawPathList.firstOrNull {
            charKey == it.key
        } ?: CharInfo.EMPTY
        return charInfo.paths
    }

    /**
     * Only affects standard rendering in generateSvg, so it needs to run before any standard SVG
     * is generated.
     */
    fun setStandardGenerateInfo(size: Size, textSize: Float) {
        standardGenerate.setWidth(size.width)
        standardGenerate.setHeight(size.height)
        standardGenerate.setTextSize(textSize)
    }

    /**
     * Uses the same one-per-key replacement as addFontSvgPath, and marks standard SVGs as changed
     * so saveFontData persists them.
     */
    private fun addStandardSvg(uniqueKey: String, svgPath: String) {
        synchronized(standardSvgLock) {
            standardSvgList.let {
                it.removeAll {  oldPath ->
                    uniqueKey == oldPath.key
                }
                val newSvg = newCharacterSvg(uniqueKey, svgPath)
                it.add(newSvg)
            }
            hasChangeStandardSvg = true
        }
    }

    /**
     * 计算创作进度
     */
    private fun calculateProgress() {
        // Counts hasComplete items in the published list, so it must run after _characterList is
        // set.
        val maintainedList = _characterList.value.orEmpty()
        var completeSize = 0
        maintainedList.forEach {
            if (it.hasComplete) {
                completeSize++
            }
        }
        val totalSize = maintainedList.size
        // Example: 3 of 12 complete gives 3 * 100 / 12.0 = 25. An empty list divides 0 by 0f,
        // giving NaN, and toInt turns NaN into 0.
        val progressPercent = (completeSize * MAX_PROGRESS_VALUE / totalSize.toFloat()).toInt()
        _progress.value = ProgressResult(progressPercent, completeSize, totalSize)
        if (DebugConfig.isDebug) Log.i(
            TAG,
            "calculateProgress: completeSize = $completeSize , " +
                    "totalSize = $totalSize , progress = $progressPercent"
        )
    }

    /**
     * Replaces a template glyph's outline with the traced path whose glyph name matches the
     * element's glyph-name attribute, and sets fixed advance values. Glyphs with no usable path
     * keep the template outline.
     */
    private fun changeGlyphElementSvg(element: Element) {
        val glyphName = element.getAttribute("glyph-name")
        val fontSvg = checkFontSvgAvailable(glyphName)
        if (fontSvg != null && TextUtils.equals(glyphName, fontSvg.glyphName)) {
            element.removeAttribute("d")
            element.setAttribute("d", fontSvg.svgPath)
            element.setAttribute("horiz-adv-x", "380")
            element.setAttribute("vert-adv-y", "-160")
        }
    }

    /**
     * Returns a copy of the entry for the glyph name, or null when there is none or its path is
     * blank, so callers treat blank paths as missing.
     */
    private fun checkFontSvgAvailable(glyphName: String): CharacterSvg? {
        if (fontSvgList.isEmpty()) return null
        synchronized(fontSvgLock) {
            val fontSvg =
                fontSvgList.firstOrNull { it.glyphName == glyphName } ?: return null
            val svgPath = fontSvg.svgPath.trim()
            if (svgPath.isEmpty()) return null
            return fontSvg.copy()
        }
    }

    /**
     * Looks up by character key rather than by glyph name, and builds a fresh CharacterSvg;
     * returns null when the stored path is blank.
     */
    private fun checkStandardSvgAvailable(uniqueKey: String): CharacterSvg? {
        if (standardSvgList.isEmpty()) return null
        synchronized(standardSvgLock) {
            val standardSvg = standardSvgList.firstOrNull {
                uniqueKey == it.key
            } ?: return null
            val svgPath = standardSvg.svgPath.trim()
            if (svgPath.isEmpty()) return null
            return CharacterSvg(
                uniqueKey.hashCode(),
                uniqueKey,
                standardSvg.glyphName,
                SVG_TAG_END_STATE,
                standardSvg.svgPath
            )
        }
    }

    /**
     * Runs on IO and writes the bundled asset to <fontKey>.ttf in the font directory; the Boolean
     * result is copyAsset's own.
     */
    private suspend fun generateStandardFontFile(): Boolean {
        return withContext(Dispatchers.IO) {
            // A failed copy returns false, and the caller then reports failure without saving.
            try {
                FileHelper.copyAsset(
                    AppContextHolder.getInstance().getContext(),
                    "fonts/KHF515-LAT_RoundRound.ttf",
                    File(
                        FontFileDirs.getFontDir(),
                        "$fontKey.ttf"
                    ).absolutePath
                )
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * A new font with a random UUID key, a fixed name, the current time in milliseconds and no
     * characters.
     */
    private fun createNewFontInfo(): FontInfo {
        return FontInfo(
            UUID.randomUUID().toString(),
            "Font",
            System.currentTimeMillis(),
            ArrayList(),
        )
    }

    /**
     * Bitmap 生成 Svg 的流程
     *
     * 1. 根据 [GenerateCharBitmap] 数据生成 Bitmap
     * 2. 将生成的 Bitmap 处理（添加缩放的 padding，提高 trace 识别度）
     * 3. 对 Bitmap 做黑白处理
     * 4. 将处理好的 Bitmap 通过 SVG 方式保存
     *
     */
    private suspend fun createSvg(bitmap: GenerateCharBitmap) {
        // Any result other than 1 means tracing failed, so nothing is read or stored.
        val generateResult = generateSvg(bitmap)
        if (generateResult != 1) return
        val svgText = readTargetCharacterSvgText(bitmap)
        val uniqueKey = bitmap.charKey
        // Standard characters are kept in both lists, so later createSvgForBitmap calls can reuse
        // the standard path.
        if (bitmap.hasStandard) {
            addStandardSvg(uniqueKey, svgText)
        }
        addFontSvgPath(uniqueKey, svgText)
    }

    /**
     * Appends the saved paths of an existing font without clearing fontSvgList first.
     */
    private fun transformFontSvg(fontSvgPath: FontSvgPath?) {
        fontSvgPath?.run {
            paths?.let {
                fontSvgList.addAll(it)
            }
        }
    }

    /**
     * Runs in viewModelScope, which dispatches on the main thread, so LiveData values are set
     * directly with value.
     */
    private fun fetchFontData(): Job {
        return viewModelScope.launch {
            _loadingBar.value = true
            var fontSvg: FontSvgPath? = null
            // 编辑已有字体
            if (fontKey.isNotEmpty()) {
                fontInfo = FontManager.queryFontInfo(fontKey)
                fontSvg = FontManager.queryFontSvgPath(fontKey)
                hasCreateFont = false
            } else {
                fontInfo = createNewFontInfo()
                hasCreateFont = true
            }
            // hasEmpty decides whether getCharacterItems builds items without strokes.
            val hasEmpty = fontInfo.hasEmpty
            // A new font takes its UUID key here, and that key later names its TTF and SVG files.
            _fontKey = fontInfo?.key.orEmpty()
            val standardSvg = FontManager.queryStandardSvg()
            // The standard cache is replaced only when stored data exists; otherwise the entries
            // already in memory stay.
            if (standardSvg.isNotEmpty()) {
                standardSvgList.clear()
                standardSvgList.addAll(standardSvg.paths)
            }
            // The list must be published before calculateProgress, which counts from it.
            _characterList.value = getCharacterItems(hasEmpty)
            if (!hasCreateFont) {
                transformFontSvg(fontSvg)
            }
            calculateProgress()
            _loadingBar.value = false
        }
    }

    /**
     * 生成 SVG 文件
     *
     * - 如果是无标准，直接输出原始笔触的 Svg
     * - 如果是有标准，输出标准字体渲染的 Svg
     *
     * @return 1 为生成成功，-1 为生成失败
     */
    private suspend fun generateSvg(
        bitmap: GenerateCharBitmap
    ): Int = withContext(Dispatchers.IO) {
        // Standard characters are rendered from the key by standardGenerate; others use the
        // supplied bitmap, and a null bitmap returns -1.
        val charKey = bitmap.charKey
        val hasStandard = bitmap.hasStandard
        try {
            val sourceBitmap = if (hasStandard) {
                standardGenerate.render(charKey).bitmap
            } else bitmap.bitmap
            val generatedBitmap = sourceBitmap ?: return@withContext -1
            val paddedBitmap = traceWrapper.addBorder(generatedBitmap)

            // With filter set to false, scaling to the 80x80 square uses nearest-neighbour
            // sampling.
            val scaledBitmap = Bitmap.createScaledBitmap(
                paddedBitmap,
                DEFAULT_SCALED_BITMAP_SIZE,
                DEFAULT_SCALED_BITMAP_SIZE,
                false
            )
            // Grayscale writes into this new ARGB_8888 bitmap, and threshold then runs in place
            // with the same bitmap as both input and output.
            val blackWhiteBitmap = Bitmap.createBitmap(
                scaledBitmap.width,
                scaledBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            Utils.grayScale(scaledBitmap, blackWhiteBitmap)
            Utils.threshold(
                blackWhiteBitmap,
                TRACE_THRESHOLD_VALUE,
                blackWhiteBitmap
            )
            // The directory choice and the hashCode file name must match
            // readTargetCharacterSvgText, which reads the same file back. For example, a key whose
            // hashCode is -42 is stored as "-42.svg".
            val tempDir = if (hasStandard) FontFileDirs.getStandardSvgCacheDir()
            else FontFileDirs.getTempSvgCacheDir()
            val svgFile = File(
                tempDir.absolutePath, charKey.hashCode().toString() + ".svg"
            )
            if (!svgFile.exists()) {
                svgFile.createNewFile()
            }
            // saveSVG receives only a path and a size, not a trace result, so it relies on
            // traceImage having just run on the same bitmap.
            Utils.traceImage(blackWhiteBitmap)
            Utils.saveSVG(svgFile.absolutePath, blackWhiteBitmap.width, blackWhiteBitmap.height)
            1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * The numeric id is the key's hashCode, and the glyph name from findGlyphName is what later
     * ties the entry to a template glyph.
     */
    private fun newCharacterSvg(uniqueKey: String, svgPath: String): CharacterSvg {
        return CharacterSvg(
            uniqueKey.hashCode(),
            uniqueKey,
            findGlyphName(uniqueKey),
            SVG_TAG_END_STATE,
            svgPath
        )
    }

    /**
     * Returns -1 when the SVG font cannot be built or FontWriter throws, and 1 otherwise. The
     * cache is cleared only when the TTF exists as a regular file.
     */
    private suspend fun generateFontFile(ttfExist: Boolean): Int =
        withContext(Dispatchers.IO) {
            prepareCreateFontSvgList(ttfExist)
            val svgFile = generateSvgFontFile() ?: return@withContext -1
            val fontFile = File(FontFileDirs.getFontDir(), "$fontKey.ttf")
            try {
                //写入字体
                FontWriter.writeFont(svgFile, fontFile, DESIGNER, DESIGNER_URL)
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext -1
            }
            if (fontFile.exists() && fontFile.isFile) {
                FontFileDirs.clearCache()
            }
            1
        }

    /**
     * Skips everything when no font is loaded.
     */
    private suspend fun saveFontData() {
        val font = fontInfo ?: return
        if (hasChangeStandardSvg) {
            if (standardSvgList.isNotEmpty()) {
                val standardSvg = StandardSvg(standardSvgList)
                FontManager.saveStandardSvg(standardSvg)
            }
        }
        val svgPath = FontSvgPath(fontKey, fontSvgList)
        // A font created in this session is inserted; a loaded one is updated.
        if (!hasCreateFont) {
            FontManager.updateFontInfo(font)
            FontManager.updateFontSvgPath(svgPath)
        } else {
            FontManager.insertFontInfo(font)
            FontManager.insertFontSvgPath(svgPath)
        }
    }

    /**
     * 读取指定的 Svg 文件内容
     *
     * 截取标志 "-400z" 之后的内容
     */
    private suspend fun readTargetCharacterSvgText(bitmap: GenerateCharBitmap): String =
        withContext(Dispatchers.Default) {
            try {
                val charKey = bitmap.charKey
                val tempDir = if (bitmap.hasStandard) FontFileDirs.getStandardSvgCacheDir()
                else FontFileDirs.getTempSvgCacheDir()
                val svgFile = File(
                    tempDir.absolutePath, "${charKey.hashCode()}.svg"
                )
                val svgFileText = svgFile.readText()
                if (svgFileText.isEmpty()) return@withContext ""
                val index = svgFileText.indexOf(SVG_TAG_END_STATE)
                if (index == -1) {
                    return@withContext ""
                }
                //得到 "-400z" 之后的内容
                val svgText = svgFileText.substring(index + 5, svgFileText.length)

                svgText.trim()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    /**
     * 以 model 模版 svg 为基础，fontSvg 库 path 拷贝至模板 glyph path
     *
     *  默认 horiz-adv-x="380" vert-adv-y="-160"
     */
    private fun generateSvgFontFile(): File? {
        return try {
            val context = AppContextHolder.getInstance().getContext()
            val cacheDir = FontFileDirs.getTempCacheDir()
            val modelFile = File(
                cacheDir, "$fontKey.svg"
            )
            FileHelper.copyAsset(context, "model.svg", modelFile.absolutePath)
            // 创建一个DocumentBuilderFactory和DocumentBuilder对象
            val factory = DocumentBuilderFactory.newInstance()
            val builder = factory.newDocumentBuilder()
            val document = builder.parse(modelFile)
            // 获取文件中所有 glyph 标记
            document.normalize()
            val nodeList = document.getElementsByTagName("glyph")
            val elementList = ArrayList<Element>()
            for (i in 0 until nodeList.length) {
                val node = nodeList.item(i)
                val glyphElement = node as? Element
                if (glyphElement != null) {
                    changeGlyphElementSvg(glyphElement)
                    elementList.add(glyphElement)
                }
            }
            val resultSvg = File("$cacheDir/${fontKey}result.svg")
            val transformer = TransformerFactory.newInstance().newTransformer()
            transformer.transform(DOMSource(document), StreamResult(resultSvg))
            resultSvg
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * @param isEmptyFont 如果 isEmptyFont 为 true 直接返回无绘制笔触的 [CharacterItem]
     */
    private suspend fun getCharacterItems(
        isEmptyFont: Boolean
    ): List<CharacterItem> {
        return withContext(Dispatchers.Default) {
            val charList = FontManager.getCharacters(characterPartType)
            val charItems = charList.mapIndexed { index, uniqueKey ->
                val hasSelect = index == DEFAULT_SELECT_INDEX
                if (isEmptyFont) {
                    CharacterItem(uniqueKey, hasSelect, false, arrayListOf())
                } else {
                    val hasComplete = queryCharInfo(uniqueKey).isNotEmpty()
                    CharacterItem(
                        uniqueKey,
                        hasSelect,
                        hasComplete,
                        queryCharDrawPathList(uniqueKey)
                    )
                }
            }
            charItems
        }
    }

    /**
     * Falls back to CharInfo.EMPTY when no font is loaded or the key has no entry.
     */
    private fun queryCharInfo(uniqueKey: String): CharInfo {
        val drawPathList = fontInfo?.fonts ?: return CharInfo.EMPTY
        return drawPathList.firstOrNull {
            uniqueKey == it.key
        } ?: CharInfo.EMPTY
    }

    /**
     * Returns a new mutable list, so an item can change its paths without touching the list from
     * toDrawPaths.
     */
    private fun queryCharDrawPathList(uniqueKey: String): MutableList<DrawPath> {
        val charBitmapData = queryCharInfo(uniqueKey).toDrawPaths()
        return charBitmapData.toMutableList()
    }

    /**
     * 是否需要重复生成标准字体
     *
     * 生成字体时，为缺少 Svg 数据的字符按标准字体生成 Svg 数据 [createSvg]
     *
     * @param hasFalseTtf 为 true 时即使 Svg 数量一致也重新检查
     */
    private suspend fun prepareCreateFontSvgList(hasFalseTtf: Boolean) {
        // Unless forced, equal counts of characters and stored SVGs are taken as complete and
        // nothing is generated. Otherwise, each character whose glyph has no usable path is
        // rendered from the standard font and traced one at a time. That also fills
        // standardSvgList and sets hasChangeStandardSvg.
        val allCharList = FontManager.getAllCharacters()
        if (!hasFalseTtf && allCharList.size == fontSvgList.size) return
        allCharList.forEach {
            val glyphName = findGlyphName(it)
            val fontSvg = checkFontSvgAvailable(glyphName)
            if (fontSvg == null) {
                val bitmap = GenerateCharBitmap(it, bitmap = null, hasStandard = true)
                createSvg(bitmap)
            }
        }
    }
}
