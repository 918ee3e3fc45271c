/*
 * Builds or edits a custom per-letter resource for one character part, where part type 0 means the
 * lower-case lists and any other value means the upper-case lists. attach stores the key and part
 * type, then launches fetchZalleRioData. That fetch creates or loads the resource and hands the
 * repository's option groups to initOptionsGroup, which publishes the done-item list and the first
 * option group. While the user picks options, currentPairList keeps at most one chosen pair per
 * indicator. The create methods write those pairs, or plain characters, into the resource and
 * insert or update it, posting success only when the repository returns 1.
 */
package com.quaberia.diy.zallerio.create

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.brinovik.ZalleRioPartTypes
import app.brinovik.FontManager

import app.tracking.TrackSpecUtils

import zallerio.DiyZalleRioRepository
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem
import com.quaberia.diy.zallerio.model.create.ZalleRioExtraPair
import com.quaberia.diy.zallerio.model.create.ZalleRioItemExtra
import com.quaberia.diy.zallerio.model.create.ZalleRioItemLetter
import com.quaberia.diy.zallerio.model.create.ZalleRioOptionGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.quaberia.diy.zallerio.model.create.toExtraPair
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.handwriting.model.CompleteCharacterCount

import debug.DebugConfig

import java.util.UUID

import kotlinx.coroutines.launch

class CreateZalleRioViewModel : ViewModel() {

    /**
     * Posted once per fetch by initOptionsGroup, carrying the padded item list and the index of
     * the first real letter item.
     */
    private val _selectDoneItems = MutableLiveData<ZalleRioDoneGroup>()
    val selectDoneItems: LiveData<ZalleRioDoneGroup> = _selectDoneItems

    // save current selected option group.
    private val _currentOptionGroup = MutableLiveData<ZalleRioOptionGroup>()
    /**
     * Set to the first option group after init and replaced by switchOptionGroup only when a group
     * matches the tapped item.
     */
    val currentOptionGroup: LiveData<ZalleRioOptionGroup> = _currentOptionGroup

    /**
     * True only when the insert or update returned 1; any other code, including -1 for a missing
     * resource, posts false.
     */
    private val _saveFontResult = MutableLiveData<Boolean>()
    val saveFontResult: LiveData<Boolean> = _saveFontResult

    /**
     * Follows the same rule for deleteZalleRioItem: true only for a repository code of 1.
     */
    private val _deleteFontResult = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = _deleteFontResult

    /**
     * Replaced only when the repository returns a non-empty list, so an empty result keeps groups
     * from an earlier fetch.
     */
    private val optionGroups = ArrayList<ZalleRioOptionGroup>()
    /**
     * Holds the pairs stored in the resource for the current part type. They fill item texts and,
     * for a loaded resource, seed currentPairList.
     */
    private val historyPairList = ArrayList<ZalleRioExtraPair>()
    /**
     * Holds the pairs chosen so far, at most one per indicator. Its size is selectPairCount, which
     * hasSelectAllOptions compares with characterPartCount.
     */
    private val currentPairList = ArrayList<ZalleRioExtraPair>()

    private var currentDoneItem: ZalleRioDoneItem? = null

    /**
     * Stays at 26 until initOptionsGroup sets it to the size of the character list for the part
     * type.
     */
    private var characterPartCount = 26
    var characterPartType = 0
        private set

    private var zalleRioResource: DiyZalleRioResource? = null
    /**
     * An empty key at fetch time makes a new resource; after the fetch it holds that resource's
     * key.
     */
    var zalleRioKey = ""
        private set

    /**
     * True only when the fetch created the resource. It picks insert over update on save,
     * refreshes createTime, and stops history from seeding currentPairList.
     */
    private var hasCreateZalleRio: Boolean = false

    // report parameters
    private var reportPageName = ""
    private var reportSource = ""

    /**
     * Adds placeholder items with empty texts. initOptionsGroup puts two before and two after the
     * letters, so the first real letter lands at index 2.
     */
    private fun addFakeDoneItems(list: MutableList<ZalleRioDoneItem>, count: Int) {
        repeat(count) {
            list.add(ZalleRioDoneItem(ZalleRioDoneItem.VIEW_TYPE_FAKE, "", ""))
        }
    }

    /**
     * Drops any pair whose indicator equals options.originText before adding the new one. For
     * example, picking two options for "a" in turn leaves only the second.
     */
    private fun addSelectPair(options: ZalleRioOptions) {
        currentPairList.removeAll { it.indicator == options.originText }
        val pair = options.toExtraPair()
        currentPairList.add(pair)
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "addSelectPair: pair: $pair , currentPairList.size : ${currentPairList.size}"
            )
        }
    }

    /**
     * Returns a pair only when it reports itself non-empty, so an empty pair counts as no choice
     * and callers fall back to defaults.
     */
    private fun checkCurrentAvailablePair(indicator: String): ZalleRioExtraPair? {
        if (currentPairList.isEmpty()) return null
        val pair = currentPairList.firstOrNull {
            it.indicator == indicator
        } ?: return null
        return if (pair.isNotEmpty()) {
            pair
        } else {
            null
        }
    }

    /**
     * Builds a resource with a random UUID key, both timestamps set to the same current time, and
     * empty letter and extra lists.
     */
    private fun createNewZalleRio(): DiyZalleRioResource {
        val randomKey = UUID.randomUUID().toString()
        val nowTime = System.currentTimeMillis()
        val initLetters = ZalleRioItemLetter(0, "My Zallerio", "", ArrayList(), ArrayList())
        val fontExtra = ZalleRioItemExtra(ArrayList(), ArrayList())
        return DiyZalleRioResource(
            key = randomKey,
            name = "ZalleRio",
            createTime = nowTime,
            updateTime = nowTime,
            letters = initLetters,
            extra = fontExtra
        )
    }

    private fun fetchZalleRioData() {
        viewModelScope.launch {
            // An empty key creates a fresh resource; otherwise the resource is loaded from the
            // repository by key.
            if (zalleRioKey.isNotEmpty().not()) {
                zalleRioResource = createNewZalleRio()
                hasCreateZalleRio = true
            } else {
                zalleRioResource = DiyZalleRioRepository.getZalleRio(zalleRioKey)
                hasCreateZalleRio = false
            }
            // Takes the key from the resource, so a new one exposes its UUID, and a null load
            // result clears the key to empty.
            zalleRioKey = zalleRioResource?.key ?: ""
            // prepare init
            val optionsGroup = DiyZalleRioRepository.getChooseLetterGroup(characterPartType)
            initOptionsGroup(optionsGroup)
        }
    }

    /**
     * Returns the stored text for a letter, or empty when there is no history or no match; the
     * first match wins.
     */
    private fun findHistoryText(key: String): String {
        if (historyPairList.isEmpty()) {
            return ""
        }
        return historyPairList.firstOrNull {
            it.indicator == key
        }?.text ?: ""
    }

    /**
     * Order matters here. History must be in place before items are built, because findHistoryText
     * reads it. currentPairList must be seeded before the option groups restore their selections.
     */
    private fun initOptionsGroup(optionsGroups: List<ZalleRioOptionGroup>) {
        if (optionsGroups.isNotEmpty()) {
            this.optionGroups.clear()
            this.optionGroups.addAll(optionsGroups)
        }
        val extra = zalleRioResource?.extra ?: ZalleRioItemExtra.empty()
        val history = if (characterPartType == 0) {
            extra.historyLowCase
        } else {
            extra.historyUpperCase
        }
        if (history.isNotEmpty()) {
            historyPairList.clear()
            historyPairList.addAll(history)
        }
        // A new resource leaves currentPairList unchanged, so stored history never pre-selects
        // options there.
        if (!hasCreateZalleRio && historyPairList.isNotEmpty()) {
            currentPairList.clear()
            currentPairList.addAll(historyPairList)
        }
        val items = ArrayList<ZalleRioDoneItem>()
        addFakeDoneItems(items, 2)
        val groupLetters = FontManager.getCharacters(characterPartType)
        // Only the first letter item is marked selected; behind the two placeholders it sits at
        // index 2, which firstDonePosition also finds.
        groupLetters.forEachIndexed { index, letter ->
            val text = findHistoryText(letter)
            val item = ZalleRioDoneItem(ZalleRioDoneItem.VIEW_TYPE_NORMAL, letter, text)
            item.hasSelect = index == 0
            items.add(item)
        }
        addFakeDoneItems(items, 2)
        // try find current available one , if none, select fist one
        optionGroups.forEach {
            val sameOne = checkCurrentAvailablePair(it.originKey)
            if (sameOne == null) {
                it.selectFirstOptions()
            } else {
                it.selectForTargetPair(sameOne)
            }
        }
        // Sets the target for hasSelectAllOptions; with 26 letters, all 26 need a pair.
        characterPartCount = groupLetters.size
        currentDoneItem = items.firstOrNull { it.hasSelect }
        val firstDonePosition = items.indexOfFirst {
            it.viewType == ZalleRioDoneItem.VIEW_TYPE_NORMAL
        }
        _selectDoneItems.value = ZalleRioDoneGroup(items, firstDonePosition)
        val firstGroup = optionGroups.firstOrNull()
        if (firstGroup != null) {
            _currentOptionGroup.value = firstGroup
        }
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "initSelectDoneList: historyPairList.size: ${historyPairList.size} , currentPairList.size: ${currentPairList.size} , characterPartCount: $characterPartCount , firstDonePosition: $firstDonePosition"
            )
        }
    }

    /**
     * autoFill is only logged. Only the current case list is rewritten, and the other case's
     * letters and history stay as stored. History is replaced only when pairs exist, so an empty
     * session keeps the stored history.
     */
    private fun prepareZalleRioResource(autoFill: Boolean) {
        if (zalleRioResource == null) {
            zalleRioResource = createNewZalleRio()
        }
        val fontModel = zalleRioResource ?: return
        val nowTime = System.currentTimeMillis()
        if (hasCreateZalleRio) {
            fontModel.createTime = nowTime
        }
        fontModel.updateTime = nowTime
        val letter = fontModel.letters
        val extra = fontModel.extra
        val groupLetter = FontManager.getCharacters(characterPartType)
        if (characterPartType == 0) {
            // Each character becomes its chosen pair's text, or stays itself when no usable pair
            // exists.
            val texts = groupLetter.toLetterTexts()
            if (texts.isNotEmpty()) {
                letter.lowCase = texts
            }
            if (currentPairList.isNotEmpty()) {
                // Copies the list so later selections do not change the stored history.
                extra.historyLowCase = ArrayList(currentPairList)
            }
        } else {
            val texts = groupLetter.toLetterTexts()
            if (texts.isNotEmpty()) {
                letter.upperCase = texts
            }
            if (currentPairList.isNotEmpty()) {
                extra.historyUpperCase = ArrayList(currentPairList)
            }
        }
        // set preview and welcomes
        letter.preview = extra.createZalleRioPreview()
        letter.welcomes = extra.createWelcomeText()
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "prepareZalleRioResource: hasAutoFill: $autoFill , currentPairList.size: ${currentPairList.size}"
            )
            Log.i(
                TAG,
                "prepareZalleRioResource: letter: lowCase.size: ${letter.lowCase.size} , upperCase.size: ${letter.upperCase.size}}"
            )
            Log.i(
                TAG,
                "prepareZalleRioResource: extra: historyLowCase.size: ${extra.historyLowCase.size} , historyUpperCase.size: ${extra.historyUpperCase.size}}"
            )
        }
    }

    /**
     * Ignores session choices. It stores the plain character list as letters and a history of
     * pairs with empty text for the current case.
     */
    private fun prepareStandardZalleRioResource() {
        if (zalleRioResource == null) {
            zalleRioResource = createNewZalleRio()
        }
        val fontModel = zalleRioResource ?: return
        val nowTime = System.currentTimeMillis()
        if (hasCreateZalleRio) {
            fontModel.createTime = nowTime
        }
        fontModel.updateTime = nowTime
        val letter = fontModel.letters
        val extra = fontModel.extra
        val groupLetter = FontManager.getCharacters(characterPartType)
        if (characterPartType == 0) {
            letter.lowCase = ArrayList(groupLetter)
            extra.historyLowCase = groupLetter.toExtraPairList()
        } else {
            letter.upperCase = ArrayList(groupLetter)
            extra.historyUpperCase = groupLetter.toExtraPairList()
        }
        // set preview and welcomes
        letter.preview = extra.createZalleRioPreview()
        letter.welcomes = extra.createWelcomeText()
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "prepareStandardZalleRioResource: letter: lowCase.size: ${letter.lowCase.size} , upperCase.size: ${letter.upperCase.size}}"
            )
            Log.i(
                TAG,
                "prepareStandardZalleRioResource: extra: historyLowCase.size: ${extra.historyLowCase.size} , historyUpperCase.size: ${extra.historyUpperCase.size}}"
            )
        }
    }

    /**
     * Returns -1 without calling the repository when there is no resource; otherwise it returns
     * the insert or update code, and callers treat 1 as success.
     */
    private suspend fun saveZalleRioResource(): Int {
        val fontModel = zalleRioResource ?: return -1
        val code = if (hasCreateZalleRio) {
            DiyZalleRioRepository.insertZalleRio(fontModel)
        } else {
            DiyZalleRioRepository.updateZalleRio(fontModel)
        }
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "saveZalleRioResource: errorCode: $code , hasCreateZalleRio: $hasCreateZalleRio"
            )
        }
        return code
    }

    /**
     * Pairs each character with empty text, in the same order.
     */
    private fun List<String>.toExtraPairList(): List<ZalleRioExtraPair> {
        return if (isEmpty()) {
            listOf()
        } else {
            val results = ArrayList<ZalleRioExtraPair>(size)
            forEach {
                results.add(ZalleRioExtraPair(it, ""))
            }
            results
        }
    }

    /**
     * Maps through checkCurrentAvailablePair. For example, if "a" has a pair with text "x" and "b"
     * has none, ["a","b"] becomes ["x","b"].
     */
    private fun List<String>.toLetterTexts(): List<String> {
        return if (isEmpty()) {
            listOf()
        } else {
            val results = ArrayList<String>()
            forEach {
                val text = checkCurrentAvailablePair(it)?.text
                if (text != null) {
                    results.add(text)
                } else {
                    results.add(it)
                }
            }
            results
        }
    }

    /**
     * Returns zeros when the resource is missing or empty. The current part is counted from
     * session pairs and the other part from stored history size; type 0 with 10 picks and 26
     * stored upper-case pairs gives (10, 26).
     */
    private fun getCharacterCompleteCount(): CompleteCharacterCount {
        val fontResource = zalleRioResource ?: return CompleteCharacterCount(0, 0, 0, 0)
        if (fontResource.isEmpty()) {
            return CompleteCharacterCount(0, 0, 0, 0)
        }
        val lowerCount: Int
        val upperCount: Int
        if (characterPartType == 0) {
            lowerCount = selectPairCount
            upperCount = fontResource.extra.historyUpperCase.size
        } else {
            lowerCount = fontResource.extra.historyLowCase.size
            upperCount = selectPairCount
        }
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "getCharacterCompleteCount: lowerCount = $lowerCount , upperCount = $upperCount"
            )
        }
        return CompleteCharacterCount(lowerCount, upperCount, 0, 0)
    }

    val doneItem: ZalleRioDoneItem?
        get() = currentDoneItem

    val selectPairCount: Int
        get() = currentPairList.size

    val hasUnlock: Boolean
        get() {
            // Reads true only when the user is not subscribed and the resource's lock equals 1.
            return !SubscribeManager.isSubscribed() && zalleRioResource?.lock == 1
        }

    /**
     * Key and part type must be set before fetchZalleRioData, because the launched block reads
     * both.
     */
    fun attach(key: String, partType: Int, track: TrackSpec) {
        // init load
        zalleRioKey = key
        characterPartType = partType
        reportPageName = track.pageName
        // Stored so buildReportTrackSpec can write the same source back.
        reportSource = TrackSpecUtils.getSource(track)
        fetchZalleRioData()
    }

    /**
     * Combines page name, part type, source, the current letter's indicator (empty when none), a
     * fixed diy_type and the complete counts into one spec.
     */
    fun buildReportTrackSpec(): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = reportPageName
        spec.type = ZalleRioPartTypes.typeOf(characterPartType)
        TrackSpecUtils.putSource(spec, reportSource)
        val key = doneItem?.indicatorText ?: ""
        spec.putExtra("current_word_code", key)
        spec.putExtra("diy_type", "cool_font")
        // add complete info
        getCharacterCompleteCount().addToTrack(spec)
        return spec
    }

    /**
     * Returns null when there is no current item, no group with a matching originKey, or no
     * selected option in that group.
     */
    fun checkCurrentGroupSelect(): ZalleRioOptions? {
        val currentKey = doneItem?.indicatorText ?: return null
        val group = optionGroups.firstOrNull {
            it.originKey == currentKey
        } ?: return null
        val options = group.items.firstOrNull {
            it.hasSelect
        }
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "checkCurrentGroupSelect: options: $options")
        }
        return options
    }

    /**
     * Prepare runs before save in the same coroutine, so the saved resource holds the latest
     * pairs.
     */
    fun createZalleRio(autoFill: Boolean) {
        viewModelScope.launch {
            prepareZalleRioResource(autoFill)
            val errorCode = saveZalleRioResource()
            _saveFontResult.value = errorCode == 1
        }
    }

    fun createStandardZalleRio() {
        viewModelScope.launch {
            prepareStandardZalleRioResource()
            val errorCode = saveZalleRioResource()
            _saveFontResult.value = errorCode == 1
        }
    }

    /**
     * Deletes by whatever key is current, which the fetch may have replaced.
     */
    fun deleteZalleRioItem() {
        viewModelScope.launch {
            val errorCode = DiyZalleRioRepository.deleteZalleRio(zalleRioKey)
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "deleteZalleRioItem: zalleRioKey = $zalleRioKey , errorCode: $errorCode")
            }
            _deleteFontResult.value = errorCode == 1
        }
    }

    fun hasSelectAllOptions(): Boolean {
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "hasSelectAllOptions: selectPairCount: $selectPairCount"
            )
        }
        // Compares counts only, not which letters have pairs.
        return selectPairCount == characterPartCount
    }

    fun selectOptions(item: ZalleRioOptions) {
        addSelectPair(item)
    }

    fun switchOptionGroup(item: ZalleRioDoneItem) {
        // Updated even when no group matches, so doneItem can change while currentOptionGroup
        // keeps the old group.
        currentDoneItem = item
        val group = optionGroups.firstOrNull {
            it.originKey == item.indicatorText
        } ?: return
        _currentOptionGroup.value = group
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG,
                "switchOptionGroup: key: ${item.indicatorText} , group.size: ${group.items.size}"
            )
        }
    }

    companion object {
        private const val TAG = "CCF/CreateZalleRioViewModel"
    }
}
