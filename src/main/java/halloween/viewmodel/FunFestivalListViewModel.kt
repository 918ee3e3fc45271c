/*
 * Builds the list of festival view items for one category by merging items fetched through
 * HalloweenHelper with the category's own entries, then publishes the list to festivalList.
 * fetchFestivalList raises the initializing flag, runs transform on the view model's coroutine
 * scope and clears the flag once the list is posted.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.ConsumableValue
import festival.HalloweenHelper
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalViewItem
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import kotlinx.coroutines.launch

class FunFestivalListViewModel : ViewModel() {

    private val _initializing = MutableLiveData<ConsumableValue<Boolean>>()
    val initializing: LiveData<ConsumableValue<Boolean>> = _initializing

    private val _festivalList = MutableLiveData<List<FestivalViewItem>>()
    val festivalList: LiveData<List<FestivalViewItem>> = _festivalList

    private var festivalCategory: FestivalCategoryItem? = null

    fun fetchFestivalList(festivalCategoryItem: FestivalCategoryItem?) {
        // A null category changes nothing: the flag is not raised and no load starts.
        if (festivalCategoryItem == null) return
        festivalCategory = festivalCategoryItem
        _initializing.value = ConsumableValue(true)
        viewModelScope.launch {
            val networkItems = transform(festivalCategoryItem)
            _festivalList.value = networkItems
            _initializing.value = ConsumableValue(false)
        }
    }

    /**
     * Fetched items come first in their own order, then the category's entries whose key is not
     * among them. For example, fetched keys a and b with category keys b and c give a, b, c, where
     * b is the fetched copy.
     */
    suspend fun transform(festivalCategoryItem: FestivalCategoryItem): List<FestivalViewItem> {
        val viewItems = mutableListOf<FestivalViewItem>()
        val onlineItems = festivalCategoryItem.list.map { FestivalViewItem.from(it) }
        val remoteItems = HalloweenHelper.getLocalList(festivalCategoryItem)
        viewItems.addAll(remoteItems)
        // Items from the category are only added when no fetched item has the same key
        val localUnique = onlineItems.filter { localItem ->
            remoteItems.firstOrNull { it.key == localItem.key } == null
        }
        viewItems.addAll(localUnique)

        // When isSubscribed returns true, every merged item gets locked set to true; otherwise
        // each keeps the locked value it was created with.
        if (SubscribeManager.isSubscribed()) {
            viewItems.forEach {
                it.locked = true
            }
        }
        return viewItems
    }
}
