/*
 * Loads a saved font by key and turns it into a CompleteResult for the screen. attach stores the
 * key and starts the fetch. The fetch queries FontManager on viewModelScope and stores the
 * FontInfo, then builds the result on Dispatchers.Default while loadingBar is true. The stored
 * fontInfo is shared state: the character lookups and updateFontName read it, so it must be set
 * before they run. updateFontName writes a changed name back into that FontInfo and saves it.
 */
package com.bralerix.handwriting.complete

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.FontInfo
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.brinovik.FontManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FontCompleteViewModel(internal val application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "HW/CompleteModel"
    }

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _contentResult = MutableLiveData<CompleteResult>()
    val contentResult: LiveData<CompleteResult> = _contentResult

    private var fontKey: String = ""
    internal var fontInfo: FontInfo? = null
    private var fontLastName: String = ""

    private fun fetchFontContent() {
        // With no key nothing is queried; the loading bar is simply turned off.
        if (fontKey.isEmpty()) {
            _loadingBar.value = false
            return
        }
        _loadingBar.value = true

        // viewModelScope runs on the main thread, so the LiveData values can be set directly.
        // fontInfo is stored before getFontResult because the character lookups read it.
        viewModelScope.launch {
            val fontInfo = FontManager.queryFontInfo(fontKey)
            this@FontCompleteViewModel.fontInfo = fontInfo
            _contentResult.value = getFontResult()
            _loadingBar.value = false
        }
    }

    private suspend fun getFontResult(): CompleteResult {
        // The font count is read before the dispatcher switch and fills the numbered default name.
        val fontCount = FontManager.getFontCount()
        return withContext(Dispatchers.Default) {
            try {
                var hasUsedDefaultName = false
                // An empty saved name is replaced by the numbered default name
                val fontName = fontInfo?.name?.let { name ->
                    if (name.isEmpty()) {
                        hasUsedDefaultName = true
                        application.getString(R.string.default_font_name, fontCount)
                    } else {
                        name
                    }
                } ?: ""

                val lowerList = getFontItem(FontManager.getLowerCaseLetters())
                val upperList = getFontItem(FontManager.getUpperCaseLetters())
                val specialList = getFontItem(FontManager.getCharacters(3))

                val result = CompleteResult(
                    fontName,
                    lowerList,
                    upperList,
                    specialList
                )
                // This replaces the default true. If fontInfo is null, the name is empty and
                // loaded is false.
                result.loaded = hasUsedDefaultName
                return@withContext result
            } catch (e: Exception) {
                // Any failure gives the shared empty result, which isIncomplete reports as
                // incomplete.
                e.printStackTrace()
                CompleteResult.getEmpty()
            }
        }
    }

    /**
     * Builds one item per input string, in input order. Characters without drawn paths keep their
     * text, while drawn ones carry their paths with empty text. For example, ["a","b"] where only
     * "b" has paths gives [("a", no paths), ("", paths of b)].
     */
    internal fun getFontItem(
        list: List<String>
    ): List<CharacterItem> {
        val resultList = ArrayList<CharacterItem>(list.size)

        // One empty list is shared by every undrawn item.
        val emptyDrawPathList = ArrayList<DrawPath>()

        list.forEach { char ->
            val drawPaths = queryCharDrawPathList(char)
            resultList.add(if (drawPaths.isEmpty()) {
                CharacterItem(char, hasSelect = false, hasComplete = false, emptyDrawPathList)
            } else {
                CharacterItem("", hasSelect = false, hasComplete = false, drawPaths)
            })
        }

        return resultList
    }

    private fun queryCharDrawPathList(value: String): MutableList<DrawPath> {
        return queryCharInfo(value).toDrawPaths().toMutableList()
    }

    private fun queryCharInfo(value: String): CharInfo {
        // This takes the first CharInfo whose key matches. A null fontInfo or no match falls back
        // to CharInfo.EMPTY.
        return fontInfo?.fonts?.firstOrNull {
            it.key == value
        } ?: CharInfo.EMPTY
    }

    /* public api */
    fun attach(key: String) {
        // The key is set first because fetchFontContent reads it.
        this@FontCompleteViewModel.fontKey = key
        fetchFontContent()
    }

    fun updateFontName(newName: String) {
        // fontLastName starts empty, so setting an empty name is skipped. Setting the same name
        // twice saves only once.
        if (!TextUtils.equals(fontLastName, newName)) {
            fontLastName = newName
            // Nothing is saved until fontInfo has loaded, although fontLastName is still updated.
            fontInfo?.also { info ->
                info.name = newName
                // A new MainScope is used instead of viewModelScope, so clearing the view model
                // does not cancel the save.
                MainScope().launch {
                    FontManager.updateFontInfo(info)
                }
            }
        }
    }
}
