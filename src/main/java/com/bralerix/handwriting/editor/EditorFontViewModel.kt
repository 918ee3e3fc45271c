/*
 * Builds the list for the font editor screen from a stored font. For each of four groups
 * (lowercase, uppercase, numbers, specials) it adds either a group of character cells, when that
 * group is complete, or an add row with a progress text. attach runs the build in viewModelScope
 * and publishes it through items. A cached native ad is placed after the first group or add row;
 * if none is cached, loadFeedAd is set so the screen requests one, and insertFeedNativeAd adds it
 * later. The loaded FontInfo is kept for buildReportTrackSpec, which combines it with the data
 * saved by attachReportTrack.
 */
package com.bralerix.handwriting.editor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.brinovik.ZalleRioPartTypes
import app.brinovik.FontManager
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditItemDone
import com.bralerix.handwriting.model.editor.EditorAddItem
import com.bralerix.handwriting.model.editor.EditorItemGroup
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.getCharacterCompleteCount
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import adsmanager.ResultNativeAd
import app.util.getFormattedString
import app.util.getStringOrDefault
import kotlinx.coroutines.launch
import app.tracking.TrackSpecUtils
import app.ads.BannerAd

class EditorFontViewModel(application: Application) : AndroidViewModel(application) {
    private val _items = MutableLiveData<MutableList<Item>>()
    val items: LiveData<MutableList<Item>> = _items

    private val _loadFeedAd = MutableLiveData<Boolean>()

    val loadFeedAd: LiveData<Boolean> = _loadFeedAd
    private var fontInfo: FontInfo? = null
    private var reportPageName = ""
    private var reportSource = ""
    /**
     * Set only by attachReportTrack and stays 0 until then.
     */
    private var _partType = 0

    // The character part type used for reporting
    private val characterPartType: Int
        get() = _partType
    private val _fontInfo = MutableLiveData<FontInfo>()
    val fontInfoEvent: LiveData<FontInfo> = _fontInfo

    /**
     * Changes the list in place and keeps at most one ContentAdItem. In editor mode, [lower group,
     * upper add, ...] gives headerIndex 0, so the ad goes to index 1. In result mode the done item
     * shifts this to index 2. With no group or add row, the ad is appended.
     */
    private fun addFeedNativeAd(newListData: MutableList<Item>, cachedBannerAd: BannerAd) {
        // if cached banner ad is not attached in the list
        val hasAd = newListData.find { i -> i is ContentAdItem }
        if (hasAd != null) return

        // put the ad below the first `Add` or group item, or at the end if there is none
        val headerIndex = newListData.indexOfFirst {
            it is EditorAddItem || it is EditorItemGroup
        }
        val adItem = ContentAdItem(cachedBannerAd)
        if (headerIndex < 0) {
            newListData.add(adItem)
        } else {
            newListData.add(headerIndex + 1, adItem)
        }
    }

    // map to CharacterItem model
    private fun getFontItem(font: FontInfo, list: List<String>): List<CharacterItem> {
        // One shared empty list is reused for every character that has no paths.
        val emptyPaths = arrayListOf<DrawPath>()
        val characterList = ArrayList<CharacterItem>(list.size)
        list.forEach { key ->
            val drawPaths = queryCharDrawPathList(font, key)
            // A character with no stored paths keeps its key and gets empty paths; a drawn
            // character gets its paths and an empty key.
            characterList.add(if (drawPaths.isEmpty()) {
                CharacterItem(key, false, false, emptyPaths)
            } else {
                CharacterItem("", false, false, drawPaths)
            })
        }
        return characterList
    }

    /**
     * The LiveData value setters below are valid here because viewModelScope runs on the main
     * dispatcher.
     */
    private suspend fun parseFontEditorItems(type: Int, fontKey: String): MutableList<Item> {
        val items: ArrayList<Item> = arrayListOf()
        fontInfo = FontManager.queryFontInfo(fontKey)
        // If the key matches no font, the result is an empty list, no ad is requested, and
        // fontInfo stays null.
        val info = fontInfo ?: return items
        // The done row comes first in result mode, so every group index after it is shifted down
        // by one in the list.
        if (type == EditorFontViewModel.TYPE_RESULT) {
            items.add(EditItemDone(0))
        }

        // data layer. get characterCount
        val characterCount = getCharacterCompleteCount(fontInfo)
        // lowercase
        val lcTitle = getStringOrDefault(R.string.font_edit_lower_letter_text)
        // The group ids 0 to 3 given to each row match the indexes passed to getProgress and
        // getCharacters. An incomplete group shows a progress text formatted with 0 and
        // getProgress of its index.
        if (characterCount.hasCompleteLowerCaseLetters) {
            val lcCharacterList = getFontItem(info, FontManager.getLowerCaseLetters())
            items.add(EditorItemGroup(0, lcTitle, lcCharacterList))
        } else {
            items.add(
                    EditorAddItem(
                            0, lcTitle,
                            getFormattedString(
                                    R.string.font_edit_progress_text,
                                    0,
                                    FontManager.getProgress(0)
                            )
                    )
            )
        }

        // uppercase
        val ucTitle = getStringOrDefault(R.string.font_edit_uppercase_letter_text)
        if (characterCount.hasCompleteUpperCaseLetters) {
            val lcCharacterList = getFontItem(info, FontManager.getUpperCaseLetters())
            items.add(EditorItemGroup(1, ucTitle, lcCharacterList))
        } else {
            items.add(
                    EditorAddItem(
                            1, ucTitle, getFormattedString(
                            R.string.font_edit_progress_text,
                            0,
                            FontManager.getProgress(1)
                    )
                    )
            )
        }

        // numbers
        val ndTitle = getStringOrDefault(R.string.font_edit_numbers_text)
        if (characterCount.hasCompleteNumbers) {
            val ncCharacterList = getFontItem(info, FontManager.getCharacters(2))
            items.add(EditorItemGroup(2, ndTitle, ncCharacterList))
        } else {
            items.add(
                    EditorAddItem(
                            2, ndTitle, getFormattedString(
                            R.string.font_edit_progress_text,
                            0,
                            FontManager.getProgress(2)
                    )
                    )
            )
        }

        // special
        val spTitle = getStringOrDefault(R.string.font_edit_special_text)
        if (characterCount.hasCompleteSpecials) {
            val spCharacterList = getFontItem(info, FontManager.getCharacters(3))
            items.add(EditorItemGroup(3, spTitle, spCharacterList))
        } else {
            items.add(
                    EditorAddItem(
                            3, spTitle, getFormattedString(
                            R.string.font_edit_progress_text,
                            0,
                            FontManager.getProgress(3)
                    )
                    )
            )
        }

        // Cached ad
        val cachedBannerAd = ResultNativeAd.takeCachedAd()
        if (cachedBannerAd != null) {
            addFeedNativeAd(items, cachedBannerAd)
        } else {
            // The activity observes this and loads an ad, whose arrival triggers
            // insertFeedNativeAd.
            _loadFeedAd.value = true
        }

        // Published before attach assigns items, so observers of fontInfoEvent see the font first.
        _fontInfo.value = info
        return items
    }

    private fun queryCharInfo(fontInfo: FontInfo, key: String): CharInfo {
        // Takes the first entry with a matching key; a missing character gives CharInfo.EMPTY.
        return fontInfo.fonts.firstOrNull { it.key == key } ?: CharInfo.EMPTY
    }

    private fun queryCharDrawPathList(fontInfo: FontInfo, key: String): MutableList<DrawPath> {
        return queryCharInfo(fontInfo, key).toDrawPaths().toMutableList()
    }

    fun attach(type: Int, fontKey: String) {
        viewModelScope.launch {
            // Each call rebuilds the whole list and replaces the previous one.
            _items.value = parseFontEditorItems(type, fontKey)
        }
    }

    /**
     * Call this before buildReportTrackSpec; otherwise the page name and source stay empty and the
     * part type stays 0.
     */
    fun attachReportTrack(track: TrackSpec, partType: Int) {
        _partType = partType
        reportPageName = track.pageName
        reportSource = TrackSpecUtils.getSource(track)
    }

    /**
     * With complete set, the type comes from the completion counts; otherwise it comes from the
     * saved part type.
     */
    fun buildReportTrackSpec(complete: Boolean = false): TrackSpec {
        val track = TrackSpec()
        track.pageName = reportPageName
        val source = TrackSpecUtils.putSource(track, reportSource)
        source.putExtra("diy_type", "font")
        // Uses the font from the last parse, which is null if nothing loaded yet.
        val characterCount = getCharacterCompleteCount(fontInfo)
        characterCount.addToTrack(track)
        if (complete) {
            track.type = characterCount.appendCompleteType()
        } else {
            track.type = ZalleRioPartTypes.typeOf(characterPartType)
        }
        return track
    }

    // ======== Actions ==========
    fun insertFeedNativeAd() {
        val cachedBannerAd = ResultNativeAd.takeCachedAd()
        if (cachedBannerAd == null) {
            return
        }

        // The list is changed in place, then set again so that observers are notified of the
        // change.
        var newListData = _items.value
        // Before the first parse finishes there is no list, and nothing is inserted.
        if (newListData != null) {
            addFeedNativeAd(newListData, cachedBannerAd)
            _items.value = newListData
        }
    }

    companion object {
        private const val TAG = "EditorFontViewModel"
        /**
         * The activity always attaches with this mode.
         */
        const val TYPE_EDITOR = 1
        const val TYPE_RESULT = 2 // adds a `done` item at the top
    }
}
