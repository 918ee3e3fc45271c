package app.brinovik

import android.graphics.Typeface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.json.GsonHolder
import base.AppContextHolder
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import com.bralerix.handwriting.source.FontsDBSource
import com.google.gson.Gson
import java.io.File

/**
 * The handwriting fonts the user drew: the characters a font is drawn for (part 0 lower-case
 * letters, 1 upper-case letters, 2 digits, 3 special characters), the stored fonts (through
 * [FontsDBSource]) and their typefaces (the font file "<key>.ttf" in [FontFileDirs.getFontDir]).
 */
object FontManager {

    private val lowerCaseLetters = ('a'..'z').map { it.toString() }
    private val upperCaseLetters = ('A'..'Z').map { it.toString() }
    private val numberCharacters = ('0'..'9').map { it.toString() }
    private val specialCharacters = listOf(
        "!", "?", ".", ",", "'", "\"", ":", ";", "-", "_",
        "(", ")", "@", "#", "&", "*", "+", "=", "/", "%"
    )

    /**
     * For each of the 26 letter keys in keyboard order (q w e r t y u i o p a s d f g h j k l z x
     * c v b n m), its index in the alphabet.
     */
    private val kbOrder = intArrayOf(
        16, 22, 4, 17, 19, 24, 20, 8, 14, 15,
        0, 18, 3, 5, 6, 7, 9, 10, 11, 25,
        23, 2, 21, 1, 13, 12
    )

    private val dbSource by lazy { FontsDBSource() }

    private val typefaces = HashMap<String, Pair<Long, Typeface>>()

    private val _fontChanged = MutableLiveData<Boolean>()

    /** Posts true after a font is saved or deleted. */
    val fontChanged: LiveData<Boolean> = _fontChanged

    fun getGson(): Gson = GsonHolder.getGson()

    fun getLowerCaseLetters(): List<String> = lowerCaseLetters

    fun getUpperCaseLetters(): List<String> = upperCaseLetters

    /**
     * The characters of one part: 0 lower-case, 1 upper-case, 2 digits, 3 special characters;
     * any other part has none.
     */
    fun getCharacters(type: Int): List<String> = when (type) {
        0 -> lowerCaseLetters
        1 -> upperCaseLetters
        2 -> numberCharacters
        3 -> specialCharacters
        else -> emptyList()
    }

    /** Every character a font can hold, part by part. */
    fun getAllCharacters(): List<String> =
        lowerCaseLetters + upperCaseLetters + numberCharacters + specialCharacters

    /** How many characters a part has (the total of its progress). */
    fun getProgress(type: Int): Int = getCharacters(type).size

    fun kbOrderIndices(): IntArray = kbOrder

    /**
     * The SVG font glyph names of the characters a font holds: letters keep their own name, digits
     * and special characters take their PostScript names.
     */
    val glyphCodes: List<GlyphCode> by lazy {
        val named = listOf(
            "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "exclam", "question", "period", "comma", "quotesingle", "quotedbl", "colon", "semicolon",
            "hyphen", "underscore", "parenleft", "parenright", "at", "numbersign", "ampersand",
            "asterisk", "plus", "equal", "slash", "percent"
        )
        (lowerCaseLetters + upperCaseLetters).map { GlyphCode(it, it) } +
            (numberCharacters + specialCharacters).mapIndexed { i, c -> GlyphCode(c, named[i]) }
    }

    /** Glyph names looked up when [glyphCodes] has no entry: the space. */
    val fallbackGlyphCodes: List<GlyphCode> = listOf(GlyphCode(" ", "space"))

    /** One character ([unicode]) and the name of its glyph in an SVG font. */
    data class GlyphCode(val unicode: String, val glyphName: String)

    /** The user's fonts, latest first. */
    suspend fun queryFontList(): List<FontInfo> =
        dbSource.queryFontByTimeList().getOrNull() ?: emptyList()

    /** The font with this key; null when there is none. */
    suspend fun queryFontInfo(fontKey: String): FontInfo? =
        dbSource.queryFontInfo(fontKey).getOrNull()

    suspend fun getFontCount(): Int = dbSource.queryFontCount()

    suspend fun insertFontInfo(font: FontInfo): Int {
        val result = dbSource.insertFontInfo(font)
        notifyChanged(font.key)
        return result
    }

    suspend fun updateFontInfo(font: FontInfo): Int {
        val result = dbSource.updateFontInfo(font)
        notifyChanged(font.key)
        return result
    }

    /**
     * Marks the font as shared (unlocked) and stores it with its extra.
     */
    suspend fun alreadyShareHandwriteFont(font: FontInfo) {
        font.lock = FontInfo.STATE_UNLOCKED
        updateFontInfo(font)
    }

    /**
     * Deletes the font, its outlines and its font file. Returns 1 on success, -1 on failure.
     */
    suspend fun deleteFont(fontKey: String): Int {
        return try {
            val result = dbSource.deleteFontInfo(fontKey)
            dbSource.deleteFontSvg(fontKey)
            fontFile(fontKey).delete()
            notifyChanged(fontKey)
            result
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    suspend fun queryFontSvgPath(fontKey: String): FontSvgPath? =
        dbSource.queryFontSvg(fontKey).getOrNull()

    suspend fun insertFontSvgPath(svg: FontSvgPath): Int = dbSource.insertFontSvg(svg)

    suspend fun updateFontSvgPath(svg: FontSvgPath) = dbSource.updateFontSvg(svg)

    suspend fun queryStandardSvg(): StandardSvg =
        dbSource.queryStandardSvg().getOrNull() ?: StandardSvg.EMPTY

    suspend fun saveStandardSvg(standardSvg: StandardSvg): Int = dbSource.saveStandardSvg(standardSvg)

    fun getDefaultTypeface(): Typeface = Typeface.DEFAULT

    private val standardTypeface: Typeface by lazy {
        try {
            Typeface.createFromAsset(AppContextHolder.getInstance().context.assets, "fonts/KHF515-LAT_RoundRound.ttf")
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
    }

    /**
     * The typeface standard characters are drawn with (the bundled standard font, or the default
     * typeface when the asset is missing).
     */
    fun getChineseFont(): Typeface = standardTypeface

    /**
     * The typeface of the user's font with this key; null while its font file is missing.
     */
    fun getTypeface(fontKey: String?): Typeface? {
        if (fontKey.isNullOrEmpty()) return null
        val file = fontFile(fontKey)
        if (!file.exists()) return null
        synchronized(typefaces) {
            val cached = typefaces[fontKey]
            if (cached != null && cached.first == file.lastModified()) {
                return cached.second
            }
            return try {
                Typeface.createFromFile(file).also {
                    typefaces[fontKey] = file.lastModified() to it
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    private fun fontFile(fontKey: String) = File(FontFileDirs.getFontDir(), "$fontKey.ttf")

    private fun notifyChanged(fontKey: String) {
        synchronized(typefaces) { typefaces.remove(fontKey) }
        _fontChanged.postValue(true)
    }
}
