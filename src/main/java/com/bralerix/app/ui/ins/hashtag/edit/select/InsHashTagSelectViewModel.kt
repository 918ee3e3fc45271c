/*
 * Loads the tags of one hashtag group for a selection screen and publishes them, with the group's
 * lock state and loading and error flags, as LiveData. attach must run first, because
 * loadHashTagList does nothing while no group is attached. The load fetches the group's tags from
 * HashTagRepository by key and wraps each tag as a selectable item. Items whose key matches a
 * non-custom entry of the passed list start out selected. The load then publishes either the list
 * and its lock status or, when no tags come back, an error flag.
 */
package com.bralerix.app.ui.ins.hashtag.edit.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustomItem
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagSelectItem
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import app.hashtag.track.HashTagRepository
import kotlinx.coroutines.launch
import app.utils.ConsumableValue

class InsHashTagSelectViewModel : ViewModel() {

    private val _hashTagList = MutableLiveData<List<InsHashTagSelectItem>>()
    val hashTagList: LiveData<List<InsHashTagSelectItem>> = _hashTagList

    private val _lockStatus = MutableLiveData<Boolean>()
    val lockStatus: LiveData<Boolean> = _lockStatus

    private val _isLoading = MutableLiveData<ConsumableValue<Boolean>>()
    val isLoading: LiveData<ConsumableValue<Boolean>> = _isLoading

    private val _isError = MutableLiveData<ConsumableValue<Boolean>>()
    val isError: LiveData<ConsumableValue<Boolean>> = _isError

    private var hashTagGroup: HashTagItemGroup? = null

    fun attach(hashTagGroup: HashTagItemGroup?) {
        this.hashTagGroup = hashTagGroup
    }

    fun loadHashTagList(customTagList: List<InsHashTagCustomItem>?) {
        viewModelScope.launch {
            // If attach has not supplied a group, the coroutine returns without touching any
            // LiveData.
            val hashTagGroup = hashTagGroup ?: return@launch

            _isLoading.value = ConsumableValue(true)
            _isError.value = ConsumableValue(false)

            val hashTags = hashTagGroup.getHashTagList()
            val items = hashTags.map { InsHashTagSelectItem(it) }.toMutableList()

            if (customTagList != null) {
                // Custom entries are skipped. Each remaining entry marks the first item with the
                // same key as selected, so entries with no matching item are ignored.
                val realItems = customTagList.filter { !it.isCustomItem() }
                realItems.forEach { realItem ->
                    items.firstOrNull { it.item.key == realItem.item.key }?.isSelected = true
                }
            }

            // An empty tag list ends loading with the error flag set and leaves hashTagList and
            // lockStatus at their previous values.
            if (items.isEmpty()) {
                _isError.value = ConsumableValue(true)
                _isLoading.value = ConsumableValue(false)
                return@launch
            }
            _hashTagList.value = items

            // The group counts as open when the repository lists it as unlocked, the user is
            // subscribed, or its lock type is 0. A null key is looked up as an empty string.
            val lockStatus = HashTagRepository.isUnlockedItemGroup(hashTagGroup.key ?: "")
                    || SubscribeManager.isSubscribed()
                    || hashTagGroup.lock?.type == 0
            _lockStatus.value = lockStatus

            _isLoading.value = ConsumableValue(false)
        }
    }

    /**
     * Fetches the group again from the repository by key instead of reading this instance's
     * content. A missing group or null content yields an empty list, which loadHashTagList reports
     * as an error.
     */
    private suspend fun HashTagItemGroup.getHashTagList(): List<HashTagItem> {
        val hashTagGroup = HashTagRepository.getHashTagItemGroup(this.key ?: "")
        return hashTagGroup?.hashTagContent?.tags ?: emptyList()
    }
}
