/*
 * Holds the state of a handwriting-font editing screen and turns that state into a font file.
 * attach sets the font key and part type, then loads the font's character strokes, saved SVG
 * outlines and custom standard SVGs. Together these fill the character list and the progress
 * LiveData. Edits from addCharInfo and deleteCharInfo change fontInfo and post the changed
 * character on updateCharPath. Each character bitmap is traced into an SVG path, and these paths
 * are kept in fontSvgList and standardSvgList, whose writes are guarded by their locks. createFont
 * puts all the paths into an SVG font template, converts it to a TTF, saves the font data and
 * reports the outcome on saveFontResult.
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
import debug.DebugConfig
import base.AppContextHolder
import app.brinovik.ZalleRioPartTypes
import app.brinovik.FontFileDirs
import app.brinovik.FontManager
import app.brinovik.findGlyphName
import app.glyph.FontWriter
import app.graphics.FileHelper
import com.bralerix.app.tracking.getSource
import com.bralerix.app.tracking.putSource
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
import java.io.File
import java.util.ArrayList
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateFontViewModel2 : ViewModel() {
    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> get() = _loadingBar
    private val _progress = MutableLiveData<ProgressResult>()
    val progress: LiveData<ProgressResult> get() = _progress
    private val _characterList = MutableLiveData<List<CharacterItem>>()
    val characterList: LiveData<List<CharacterItem>> get() = _characterList

    //更新单个字
    private val _updateCharPath = MutableLiveData<Pair<String, List<DrawPath>>>()
    val updateCharPath: LiveData<Pair<String, List<DrawPath>>> get() = _updateCharPath
    private val _saveFontResult = MutableLiveData<Boolean>()
    val saveFontResult: LiveData<Boolean> get() = _saveFontResult

    //字体标识
    private var _fontKey: String = ""
    val fontKey: String get() = _fontKey
    private var _partType = 0
    /**
     * True when this screen started a new font instead of loading a stored one; saveFontData uses
     * it to choose between insert and update.
     */
    private var hasCreateFont = false
    private var fontInfo: FontInfo? = null

    private val standardSvgList: MutableList<CharacterSvg> = ArrayList()
    private val fontSvgList: MutableList<CharacterSvg> = ArrayList()

    /**
     * Set by each addStandardSvg call, so saveFontData writes standard SVGs back only when tracing
     * added or replaced one.
     */
    private var hasChangeStandardSvg = false

    //上报的埋点信息
    private var reportPageName = ""
    private var reportSource = ""

    //标准字体
    private val standardGenerate = CharBitmapRenderer()
    private val traceWrapper = BitmapPadder()

    @Transient
    private val fontSvgLock = Any()

    /**
     * Keeps at most one entry per key: any old entry for the key is removed before the new one is
     * added.
     */
    internal fun addFontSvgPath(key: String, svgPath: String) {
        synchronized(fontSvgLock) {
            fontSvgList.removeAll { it.key == key }
            fontSvgList.add(newCharacterSvg(key, svgPath))
        }
    }

    @Transient
    private val standardSvgLock: Any = Any()
    private fun addStandardSvg(key: String, svgPath: String) {
        synchronized(standardSvgLock) {
            standardSvgList.removeAll { it.key == key }
            standardSvgList.add(newCharacterSvg(key, svgPath))
            hasChangeStandardSvg = true
        }
    }

    /**
     * Lets only one task run at a time on the IO pool, so single-character tracing and a full font
     * build run one after another, not side by side.
     */
    private val dispatcher by lazy {
        Dispatchers.IO.limitedParallelism(1)
    }

    /**
     * Call this before anything else, because every other method reads the key, the part type or
     * the fontInfo that the load fills in.
     */
    fun attach(key: String, partType: Int) {
        _fontKey = key
        _partType = partType
        fetchFontData()
    }

    fun attachReportTrack(track: TrackSpec) {
        this.reportPageName = track.pageName
        this.reportSource = getSource(track)
    }

    //构建上报的埋点信息
    fun buildReportTrackSpec(): TrackSpec {
        val spec = TrackSpec()
        val characters = _characterList.value ?: return spec
        val selectedItem = characters.find { it.hasSelect }
        spec.pageName = reportPageName
        spec.type = ZalleRioPartTypes.typeOf(characterPartType)
        spec.putSource(reportSource).putExtra("diy_type", "font")
        spec.putExtra("current_word_code", selectedItem?.charText?.hashCode()?.toString() ?: "")
        getCharacterCompleteCount(fontInfo).addToTrack(spec)
        return spec
    }

    //拉取字库
    private fun fetchFontData() = viewModelScope.launch {
        // Runs on the main dispatcher of viewModelScope, so LiveData can be set directly. An empty
        // key means a new font with a fresh UUID key; otherwise the stored font and its SVGs are
        // loaded.
        _loadingBar.value = true
        val fontSvg: FontSvgPath?
        if (_fontKey.isNotEmpty()) {
            fontInfo = FontManager.queryFontInfo(_fontKey)
            hasCreateFont = false
        } else {
            fontInfo = createNewFontInfo()
            hasCreateFont = true
        }
        fontSvg = if (_fontKey.isNotEmpty()) FontManager.queryFontSvgPath(_fontKey) else null
        val hasEmpty = fontInfo.hasEmpty
        // Replaces an empty key with the generated one, so file names and saves all use the same
        // key.
        _fontKey = fontInfo?.key ?: ""

        //是否存在自定义的标准字
        val standardSvg = FontManager.queryStandardSvg()
        // Stored standard SVGs replace the in-memory list only when some exist; otherwise the list
        // stays as it is.
        if (standardSvg.isNotEmpty()) {
            standardSvgList.clear()
            standardSvgList.addAll(standardSvg.paths)
        }
        // The character list must be set before calculateProgress, which counts finished items in
        // it.
        _characterList.value = getCharacterItems(hasEmpty)
        if (!hasCreateFont) {
            transformFontSvg(fontSvg)
        }
        calculateProgress()
        _loadingBar.value = false
    }

    /**
     * svg列表转换
     */
    private fun transformFontSvg(fontSvg: FontSvgPath?) {
        val svgList = fontSvg?.paths ?: return
        if (svgList.isNotEmpty()) {
            fontSvgList.addAll(svgList)
        }
    }

    /**
     * Saves font data only when the TTF build returned 1; any other result posts false and skips
     * the save.
     */
    fun createFont(hasEmpty: Boolean) {
        viewModelScope.launch {
            if (generateFontFile(hasEmpty) != 1) {
                _saveFontResult.value = false
                return@launch
            }

            // 生成ttf文件后，保存字体数据
            saveFontData()
            _saveFontResult.value = true
        }
    }

    /**
     * 使用内置的标准字体文件生成字体
     */
    fun createStandardFont() {
        viewModelScope.launch {
            // The boolean comes from the asset copy; a false result or an exception skips
            // saveFontData.
            if (!generateStandardFontFile()) {
                _saveFontResult.value = false
                return@launch
            }

            saveFontData()
            _saveFontResult.value = true
        }
    }

    private suspend fun generateFontFile(hasEmpty: Boolean): Int {
        return withContext(dispatcher) {
            // Fills in traced standard SVGs for characters with no outline first, so every glyph
            // can be written into the template.
            prepareCreateFontSvgList(hasEmpty)
            val svgFile = generateSvgFontFile() ?: return@withContext -1
            val ttfFile = File(FontFileDirs.getFontDir(), "$_fontKey.ttf")
            try {
                FontWriter.writeFont(
                    svgFile,
                    ttfFile,
                    DESIGNER,
                    DESIGNER_URL
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext -1
            }
            // The font-dir cache is cleared only when the TTF file was actually written.
            if (ttfFile.exists() && ttfFile.isFile) {
                FontFileDirs.clearCache()
            }
            1
        }
    }

    /**
     * Copies the bundled ttf under the current font key; returns false when the copy fails.
     */
    private suspend fun generateStandardFontFile(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val destPath = File(FontFileDirs.getFontDir(), "$_fontKey.ttf").absolutePath
                FileHelper.copyAssetToFile(
                    AppContextHolder.getInstance().getContext(),
                    "fonts/KHF515-LAT_RoundRound.ttf",
                    destPath
                )
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Does nothing when no font is loaded. Otherwise it posts an empty path list for the key so
     * the view clears that character, then recalculates progress.
     */
    fun deleteCharInfo(charKey: String) {
        val paths = fontInfo?.fonts
        if (fontInfo == null || paths == null) return
        paths.removeAll { it.key == charKey }

        _updateCharPath.value = charKey to emptyList()
        calculateProgress()
    }

    /**
     * Replaces any old strokes for the key. An empty CharInfo is not stored, which removes the
     * character, but its paths are still posted so the view updates.
     */
    fun addCharInfo(info: CharInfo) {
        if (this.fontInfo == null) return
        val charKey = info.key
        val charInfoList = this.fontInfo?.fonts ?: return

        charInfoList.removeAll { it.key == charKey }

        //没有内容的笔画不进行保存
        if (info.isNotEmpty()) {
            charInfoList.add(info)
        }
        val paths = info.toDrawPaths()
        _updateCharPath.value = charKey to paths
        calculateProgress()
    }

    /**
     * 为字符预生成svg
     */
    fun createSvgForBitmap(charBitmap: GenerateCharBitmap) {
        viewModelScope.launch {
            val key = charBitmap.charKey
            //是否是标准字
            if (charBitmap.hasStandard) {
                val standardSvg = checkStandardSvgAvailable(key)
                if (standardSvg != null) {
                    //更新字体列表里该字的svg
                    addFontSvgPath(key, standardSvg.svgPath)
                    return@launch
                }
            }
            doWorkCrateSvg(charBitmap)
        }
    }

    private suspend fun doWorkCrateSvg(charBitmap: GenerateCharBitmap) {
        withContext(dispatcher) {
            createSvg(charBitmap)
        }
    }

    /**
     * Returns 1 on success and -1 if rendering fails or an exception is thrown. The bitmap is
     * padded, scaled to 80x80 without filtering, turned to grayscale, thresholded at 127 into
     * black and white, then traced and saved as an SVG file named by the key's hash code.
     */
    private fun generateSvg(bitmap: GenerateCharBitmap): Int {
        var result = -1
        val charKey = bitmap.charKey
        val standard = bitmap.hasStandard
        try {
            // Standard characters are drawn by standardGenerate with its current size settings;
            // for other characters the supplied bitmap is used, and a null bitmap ends the call
            // with -1.
            val createBitmap = (if (standard) standardGenerate.render(charKey).bitmap else bitmap.bitmap) ?: return result
            createBitmap.let { data ->
                val wrapper = traceWrapper.addBorder(data).run {
                    Bitmap.createScaledBitmap(this, DEFAULT_SCALED_BITMAP_SIZE, DEFAULT_SCALED_BITMAP_SIZE, false)
                }

                // 对bitmap进行二值化，方便生成svg处理
                val newBitmap = Bitmap.createBitmap(wrapper.width, wrapper.height, Bitmap.Config.ARGB_8888)
                val grayBitmap = Bitmap.createBitmap(wrapper.width, wrapper.height, Bitmap.Config.ARGB_8888)
                Utils.grayScale(wrapper, grayBitmap)
                Utils.threshold(grayBitmap, TRACE_THRESHOLD_VALUE, newBitmap)

                // Standard and handwritten traces go to different cache dirs, and
                // readTargetCharacterSvgText must pick the same dir and file name to find the
                // output.
                val svgPath = if (standard) FontFileDirs.getStandardSvgCacheDir() else FontFileDirs.getTempSvgCacheDir()
                val svgFileName = "${charKey.hashCode()}.svg"
                val svgFile = File(svgPath.absolutePath, svgFileName)
                // Creates the file only when it is missing, so the SVG has somewhere to be
                // written.
                !svgFile.exists() && svgFile.createNewFile()
                //绘制svg
                Utils.traceImage(newBitmap)
                Utils.saveSVG(svgFile.absolutePath, newBitmap.width, newBitmap.height)
            }
            result = 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    /**
     * The percentage is rounded down: 3 of 10 done gives 30.0F and then 30. With an empty list,
     * 0F/0 is NaN, and toInt turns that into 0.
     */
    private fun calculateProgress() {
        val characters = _characterList.value ?: emptyList()
        val finishedSize = characters.count { it.hasComplete }
        val totalSize = characters.size
        val value = ((finishedSize * 100F).div(totalSize)).toInt()
        _progress.value = ProgressResult(value, finishedSize, totalSize)
        if (DebugConfig.isDebug) {
            Log.i(TAG, "calculateProgress: completeSize = $finishedSize , totalSize = $totalSize , progress = $value")
        }
    }

    /**
     * Copies the template asset into the temp cache as "<key>.svg" and parses it. It then replaces
     * the outline of each glyph that has a traced path and writes the whole document to
     * "<key>result.svg". Any exception returns null.
     */
    private fun generateSvgFontFile(): File? {
        return try {
            //读取model.svg资源文件
            val appContext = AppContextHolder.getInstance().getContext()
            val svgFileDir = FontFileDirs.getTempCacheDir()
            val svgFileName = "${_fontKey}.svg"
            val svgFile = File(svgFileDir, svgFileName)
            FileHelper.copyAssetToFile(
                appContext,
                "model.svg",
                svgFile.absolutePath
            )
            //从svg资源文件获取字形模版
            val documentBuilderFactory = DocumentBuilderFactory.newInstance()
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            //xml解析器
            val fontDocument = documentBuilder.parse(svgFile)
            fontDocument.normalize()
            val glyphElements = ArrayList<Element>()
            val glyphList = fontDocument.getElementsByTagName("glyph")

            //trace.svg(字形轮廓)信息写入到model.svg的XML中
            for (glyphIndex in 0 until glyphList.length) {
                // Nodes that are not Elements are skipped.
                val glyphElement = glyphList.item(glyphIndex) as? Element ?: continue
                changeGlyphElementSvg(glyphElement)
                glyphElements.add(glyphElement)
            }
            //写入字体到文件
            val fontTargetPath = "${svgFileDir}/${_fontKey}result.svg"
            val targetFile = File(fontTargetPath)
            val transformerFactory = TransformerFactory.newInstance()
            val transformer = transformerFactory.newTransformer()
            val domSource = DOMSource(fontDocument)
            val streamResult = StreamResult(targetFile)
            transformer.transform(domSource, streamResult)
            targetFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Returns a new CharacterSvg made from the cached path, with the key's hash as its id, or null
     * when there is no entry or the path is blank.
     */
    private fun checkStandardSvgAvailable(key: String): CharacterSvg? {
        if (standardSvgList.isEmpty()) return null
        synchronized(standardSvgLock) {
            val svg = standardSvgList.find {
                it.key == key
            } ?: return null
            if (svg.svgPath.trim().isEmpty()) return null
            return CharacterSvg(
                key.hashCode(),
                key,
                svg.glyphName,
                SVG_TAG_END_STATE,
                svg.svgPath
            )
        }
    }


    /**
     * Looks the entry up by glyph name instead of by key and returns a copy. A blank path counts
     * as missing, so the caller treats it as not yet traced.
     */
    private fun checkFontSvgAvailable(glyphName: String): CharacterSvg? {
        if (fontSvgList.isEmpty()) return null
        synchronized(fontSvgLock) {
            val svg = fontSvgList.find {
                it.glyphName == glyphName
            } ?: return null
            if (svg.svgPath.trim().isEmpty()) return null
            return svg.copy()
        }
    }

    /**
     * 根据当前的类型获取字符列表
     */
    private suspend fun getCharacterItems(hasEmpty: Boolean): List<CharacterItem> = withContext(Dispatchers.Default) {
        FontManager.getCharacters(characterPartType).mapIndexed { index, key ->
            val isSelected = index == DEFAULT_SELECT_INDEX
            if (hasEmpty) {
                CharacterItem(key, isSelected, false, mutableListOf())
            } else {
                val charInfo = queryCharInfo(key)
                CharacterItem(key, isSelected, charInfo.isNotEmpty(), queryCharDrawPathList(key))
            }
        }
    }

    /**
     * Glyphs with no usable traced path keep the outline they have in the template.
     */
    private fun changeGlyphElementSvg(glyphElement: Element) {
        val glyphName = glyphElement.getAttribute("glyph-name")
        val svg = checkFontSvgAvailable(glyphName)
        //更新对应元素的属性
        if (svg != null && TextUtils.equals(glyphName, svg.glyphName)) {
            //svg.xml转换，字库生成所必须
            glyphElement.removeAttribute("d")
            // Puts the traced path into the glyph's d attribute and sets fixed advance values
            // along with it.
            glyphElement.setAttribute("d", svg.svgPath)
            glyphElement.setAttribute("horiz-adv-x", "380")
            glyphElement.setAttribute("vert-adv-y", "-160")
        }
    }


    private fun queryCharDrawPathList(charKey: String): MutableList<DrawPath> {
        val charInfo = queryCharInfo(charKey)
        return charInfo.toDrawPaths().toMutableList()
    }

    /**
     * Returns an empty list when no font is loaded, and the paths of CharInfo.EMPTY when the key
     * is not found.
     */
    fun queryCharInfoPath(charKey: String): List<PathInfo> {
        val paths = fontInfo?.fonts ?: return arrayListOf()
        val find = paths.find { it.key == charKey }
        val charInfo = find ?: CharInfo.EMPTY
        return charInfo.paths
    }

    private fun queryCharInfo(charKey: String): CharInfo {
        val paths = fontInfo?.fonts ?: return CharInfo.EMPTY
        val find = paths.find { it.key == charKey }
        return find ?: CharInfo.EMPTY
    }

    private val characterPartType: Int get() = _partType

    private fun createNewFontInfo(): FontInfo {
        // A new font gets a random UUID key, the name "Font", the creation time and no characters.
        return FontInfo(UUID.randomUUID().toString(), "Font", System.currentTimeMillis(), ArrayList())
    }

    private fun newCharacterSvg(key: String, svgPath: String): CharacterSvg {
        // Uses the key's hash code as the id, matching the id that checkStandardSvgAvailable
        // builds.
        return CharacterSvg(key.hashCode(), key, findGlyphName(key), SVG_TAG_END_STATE, svgPath)
    }

    /**
     * Stores the font's strokes and SVG paths under the current key. It inserts them for a font
     * started on this screen and updates them for one that was loaded.
     */
    private suspend fun saveFontData() {
        val fontInfo = fontInfo ?: return
        var standardSvg: StandardSvg? = null
        if (hasChangeStandardSvg && standardSvgList.isNotEmpty()) {
            standardSvg = StandardSvg(standardSvgList)
            FontManager.saveStandardSvg(standardSvg)
        }
        val fontSvg = FontSvgPath(fontKey, fontSvgList)
        if (!hasCreateFont) {
            FontManager.updateFontInfo(fontInfo)
            FontManager.updateFontSvgPath(fontSvg)
        } else {
            FontManager.insertFontInfo(fontInfo)
            FontManager.insertFontSvgPath(fontSvg)
        }
    }

    override fun onCleared() {
        fontInfo = null
        super.onCleared()
        fontSvgList.clear()
        standardSvgList.clear()
    }

    /**
     * When some characters may be empty, or the number of traced outlines differs from the full
     * character count, each character with no usable outline is rendered from the standard face
     * and traced. This runs on the caller's thread, which is the single-task dispatcher inside
     * generateFontFile.
     */
    private fun prepareCreateFontSvgList(hasEmpty: Boolean) {
        val allPartCharList = FontManager.getAllCharacters()
        //是否存在空内容
        if (hasEmpty || allPartCharList.size != fontSvgList.size) {
            allPartCharList.forEach {
                if (checkFontSvgAvailable(findGlyphName(it)) == null) {
                    val bitmap = GenerateCharBitmap(it, null, true)
                    createSvg(bitmap)
                }
            }
        }
    }

    /**
     * Traced text is added only after generateSvg returns 1. A standard trace also goes into the
     * standard list, so it can be saved and reused by createSvgForBitmap.
     */
    private fun createSvg(bitmap: GenerateCharBitmap) {
        if (generateSvg(bitmap) == 1) {
            val svgText = readTargetCharacterSvgText(bitmap)
            val key = bitmap.charKey
            if (bitmap.hasStandard) {
                addStandardSvg(key, svgText)
            }
            addFontSvgPath(key, svgText)
        }
    }

    /**
     * Returns the trimmed text after the first SVG_TAG_END_STATE in the traced file: "abc-400z M1
     * 2 " gives "M1 2". It returns an empty string for an empty file, a missing marker or a read
     * error.
     */
    private fun readTargetCharacterSvgText(bitmap: GenerateCharBitmap): String {
        return try {
            val charKey = bitmap.charKey
            val svgPath = if (bitmap.hasStandard) FontFileDirs.getStandardSvgCacheDir() else FontFileDirs.getTempSvgCacheDir()
            val svgFileName = "${charKey.hashCode()}.svg"
            val svgFile = File(svgPath.absolutePath, svgFileName)
            val svgTxt = svgFile.readText()
            if (svgTxt.isEmpty()) {
                return ""
            }
            val endIndex = svgTxt.indexOf(SVG_TAG_END_STATE)
            if (endIndex == -1) {
                return ""
            }
            val svgText = svgTxt.substring(endIndex + SVG_TAG_END_STATE.length, svgTxt.length)
            svgText.trim()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""

        }
    }

    companion object {
        private const val TAG = "HW/CreateFontViewModel"
        private const val MAX_PROGRESS_VALUE = 100
        private const val DEFAULT_SCALED_BITMAP_SIZE = 80
        private const val TRACE_THRESHOLD_VALUE = 127
        private const val SVG_TAG_END_STATE = "-400z"
        private const val DESIGNER = "designer"
        private const val DESIGNER_URL = ""
        const val DEFAULT_SELECT_INDEX = 0
    }

    /**
     * Passes the size and text size to the renderer that generateSvg uses for standard characters.
     */
    fun setStandardGenerateInfo(size: Size, textSize: Float) {
        standardGenerate.setWidth(size.width)
        standardGenerate.setHeight(size.height)
        standardGenerate.setTextSize(textSize)
    }
}
