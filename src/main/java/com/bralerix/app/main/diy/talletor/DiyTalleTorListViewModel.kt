/*
 * Loads the stored text art through DiyTalleTorRepository, turns it into feed items and exposes
 * them as LiveData for a list screen, along with loading and empty flags. Loading starts in init
 * and runs again on reLoadList. deleteItem first removes the entry from the repository and then
 * from the list held here. The removed key is posted through deleteItem so it can be consumed
 * once. Edit mode is a flag on each item, set in place on the current list.
 */
package com.bralerix.app.main.diy.talletor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.talletor.DiyTalleTorRepository
import app.utils.ConsumableValue
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import kotlinx.coroutines.launch

class DiyTalleTorListViewModel : ViewModel() {
    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    private val _items = MutableLiveData<MutableList<TalleTorFeedItem>>()
    val items: LiveData<MutableList<TalleTorFeedItem>> = _items

    private val _deleteItem = MutableLiveData<ConsumableValue<String>>()
    val deleteItem: LiveData<ConsumableValue<String>> = _deleteItem

    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    init {
        loadTalleTorList()
    }

    fun reLoadList() {
        loadTalleTorList()
    }

    private fun deleteItems(key: String) {
        // Posts the key, wrapped so it is consumed once, before the held list is changed.
        _deleteItem.value = ConsumableValue(key)
        _items.value?.let { list ->
            list.removeAll { it.key == key }
            // Checks the size after removal, so deleting the only item gives 0 and raises empty.
            if (realFontSize <= 0) {
                _empty.value = true
            }
        }
    }

    /**
     * Number of loaded items; it is 0 before the first load finishes.
     */
    val realFontSize: Int
        get() {
            return _items.value?.size ?: 0
        }

    fun openFontEdit() {
        // Sets the flag in place on each loaded item without setting items again, and does nothing
        // before the first load.
        _items.value?.forEach {
            it.isEdit = true
        }
    }

    fun closeFontEdit() {
        _items.value?.forEach {
            it.isEdit = false
        }
    }

    private suspend fun getTalleTorItems(): MutableList<TalleTorFeedItem> {
        val contentList = DiyTalleTorRepository.getAllTextArts()
        if (contentList.isEmpty()) {
            return arrayListOf()
        }
        // Each stored entry keeps its key and content, so later deletes can match items by key.
        val itemList = contentList.map {
            TalleTorFeedItem(
                it.key,
                it.content
            )
        }
        return itemList.toMutableList()
    }

    private fun loadTalleTorList() {
        _loadingBar.value = true
        _empty.value = false
        viewModelScope.launch {
            val list = getTalleTorItems()
            // An empty result still sets items to a fresh list, so later deletes and edit toggles
            // find a list that is not null.
            if (list.isEmpty()) {
                _items.value = arrayListOf()
                _empty.value = true
            } else {
                _items.value = list
            }
            _loadingBar.value = false
        }
    }

    fun deleteItem(textKey: String) {
        // An empty key is ignored and never reaches the repository.
        if (textKey.isEmpty()) {
            return
        }
        viewModelScope.launch {
            // a result of 1 means the stored text art was removed
            if (DiyTalleTorRepository.deleteTalleTor(textKey) == 1) {
                deleteItems(textKey)
            }
        }
    }

    companion object {

        private const val TAG = "DiyTalleTorListViewModel"

    }

}
