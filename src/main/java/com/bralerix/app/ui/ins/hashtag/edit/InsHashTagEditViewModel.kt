/*
 * Holds the state of a hashtag edit screen: the hashtags the user has added, the available hashtag
 * groups, and one-shot events for loading, errors, additions, removals and saving.
 * loadHashTagGroups restores saved custom items from HashTagRepository, then fetches the groups,
 * marks the ones matching the repository's cached list and sorts them. Picking a group item,
 * unpicking it, and typing a custom tag all edit the one mutable list held in _addedHashTagList,
 * then reassign it so observers fire. saveCustomHashTags writes that list back to the repository,
 * and buildReportParam derives tracking fields from its mix of custom and picked items.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.track.TrackSpec
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import app.utils.ConsumableValue
import app.hashtag.track.HashTagRepository
import kotlinx.coroutines.launch
import com.bralerix.app.tracking.getSpecFromIntent

class InsHashTagEditViewModel : ViewModel() {

    private val _addedHashTagList = MutableLiveData<MutableList<InsHashTagCustomItem>>()
    val addedHashTagList: LiveData<MutableList<InsHashTagCustomItem>> = _addedHashTagList

    private val _removeSelectItem = MutableLiveData<ConsumableValue<InsHashTagCustomItem>>()
    val removeSelectItem: LiveData<ConsumableValue<InsHashTagCustomItem>> = _removeSelectItem

    private val _hashTagGroupList = MutableLiveData<List<HashTagItemGroup>>()
    val hashTagGroupList: LiveData<List<HashTagItemGroup>> = _hashTagGroupList

    private val _saveCustomEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val saveCustomEvent: LiveData<ConsumableValue<Boolean>> = _saveCustomEvent

    private val _addItemEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val addItemEvent: LiveData<ConsumableValue<Boolean>> = _addItemEvent

    private val _isLoading = MutableLiveData<ConsumableValue<Boolean>>()
    val isLoading: LiveData<ConsumableValue<Boolean>> = _isLoading

    private val _isError = MutableLiveData<ConsumableValue<Boolean>>()
    val isError: LiveData<ConsumableValue<Boolean>> = _isError

    /**
     * When nothing has been added yet, this starts a fresh list without raising addItemEvent.
     * Otherwise it appends only if no added item shares the key, so picking the same hashtag twice
     * leaves a single entry.
     */
    internal fun addSelectHashTagItem(selectItem: InsHashTagSelectItem, category: String) {
        val addedList = _addedHashTagList.value
        if (addedList.isNullOrEmpty()) {
            _addedHashTagList.value =
                mutableListOf(
                    InsHashTagCustomItem(
                        item = selectItem.item,
                        groupKey = category
                    )
                )
        } else {
            val index = addedList.indexOfFirst { added ->
                added.item.key == selectItem.item.key
            }
            if (index < 0) {
                addedList.add(
                    InsHashTagCustomItem(
                        item = selectItem.item,
                        groupKey = category
                    )
                )
                _addedHashTagList.value = addedList
                _addItemEvent.value =
                    ConsumableValue(true)
            }
        }
    }

    /**
     * Reads only the first page of at most 50 groups. If the repository returns null items, the
     * result is an empty list, which loadHashTagGroups reports as an error.
     */
    private suspend fun getHashTagGroups(): List<HashTagItemGroup> {
        val dataSet = HashTagRepository.getHashTagDataSet(
            startIndex = 0,
            pageSize = 50
        )
        val items = dataSet.items?.toMutableList() ?: return emptyList()
        val cachedItems = HashTagRepository.getUnlockedList()
        // Groups found in the cached list are marked locked and sorted to the front.
        items.forEach { item ->
            if (cachedItems.any { it.key == item.key }) {
                item.isLocked = true
            }
        }
        // Sorting is skipped for zero or one group, since there is nothing to reorder.
        if (items.size > 1) {
            items.sortWith(HashTagGroupComparator())
        }
        return items
    }

    internal fun removeSelectHashTagItem(selectItem: InsHashTagSelectItem) {
        val addedList = _addedHashTagList.value
        if (addedList.isNullOrEmpty()) {
            return
        }
        // Matches by item key, not by wrapper equality. A selection wrapper whose isSelected flag
        // has changed still finds its entry.
        val index = addedList.indexOfFirst { added ->
            added.item.key == selectItem.item.key
        }
        if (index >= 0) {
            addedList.removeAt(index)
            _addedHashTagList.value = addedList
        }
    }

    /**
     * Custom items are appended without a duplicate check, unlike picked items, so the same text
     * can be added twice.
     */
    fun addCustomHashTag(input: String) {
        viewModelScope.launch {
            val item = InsHashTagCustomItem.createCustomItem(input)
            val addedList = _addedHashTagList.value ?: mutableListOf()
            addedList.add(item)
            _addedHashTagList.value = addedList
            _addItemEvent.value = ConsumableValue(true)
        }
    }

    fun buildReportParam(fromIntent: Intent?): TrackSpec {
        val spec = fromIntent?.getSpecFromIntent() ?: TrackSpec()
        spec.unlockList = "free"
        spec.costCnt = 0
        spec.unlockType = "0"

        // Example: three added items, one of them custom, give a costCount of 1 and a freeCount of
        // 2, so the type is "input_source". With no custom items the type is "source", and with
        // only custom items it is "input". An empty list leaves the type as it came from the
        // intent.
        val addedList = _addedHashTagList.value ?: emptyList()
        if (addedList.isNotEmpty()) {
            var costCount = 0
            addedList.forEach {
                if (it.isCustomItem()) {
                    costCount++
                }
            }
            val freeCount = addedList.size - costCount
            spec.type = when {
                costCount > 0 && freeCount > 0 -> "input_source"
                costCount <= 0 -> "source"
                else -> "input"
            }
        }
        return spec
    }

    fun loadHashTagGroups() {
        viewModelScope.launch {
            // Saved custom items are restored before the groups load. An empty saved list keeps
            // whatever is already in the added list.
            val customs = HashTagRepository.getHashTagCustomItemList()
            if (customs.isNotEmpty()) {
                _addedHashTagList.value = customs.toMutableList()
            }
            // The error flag is reset before each fetch, so a retry clears an earlier failure. The
            // loading flag is set to false only after the group list or the error has been posted.
            _isLoading.value = ConsumableValue(true)
            _isError.value = ConsumableValue(false)
            val itemGroups = getHashTagGroups()
            if (itemGroups.isNotEmpty()) {
                _hashTagGroupList.value = itemGroups
            } else {
                _isError.value = ConsumableValue(true)
            }
            _isLoading.value = ConsumableValue(false)
        }
    }

    fun removeEditItem(item: InsHashTagCustomItem) {
        viewModelScope.launch {
            val addedList = _addedHashTagList.value ?: return@launch
            val index = addedList.indexOfFirst {
                it.item.key == item.item.key
            }
            if (index >= 0) {
                addedList.removeAt(index)
                _addedHashTagList.value = addedList
                // Only items picked from a group trigger removeSelectItem, so the matching
                // selection can be cleared. Typed custom items have no group entry to clear.
                if (!item.isCustomItem()) {
                    _removeSelectItem.value = ConsumableValue(item)
                }
            }
        }
    }

    fun saveCustomHashTags() {
        viewModelScope.launch {
            // If nothing has ever been added, this returns without saving or raising
            // saveCustomEvent.
            val customHashTags = _addedHashTagList.value ?: return@launch
            val custom = InsHashTagCustom(customHashTags)
            HashTagRepository.saveHashTagCustom(custom)
            _saveCustomEvent.value = ConsumableValue(true)
        }
    }

    fun selectHashTagItem(item: InsHashTagSelectItem, groupKey: String) {
        viewModelScope.launch {
            // The branch reads the item's current isSelected value: true adds the item under
            // groupKey, and false removes it by key.
            if (item.isSelected) {
                addSelectHashTagItem(item, groupKey)
            } else {
                removeSelectHashTagItem(item)
            }
        }
    }
}
