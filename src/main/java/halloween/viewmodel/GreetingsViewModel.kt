/*
 * Loads festival categories through HalloweenHelper and publishes them as LiveData in two shapes:
 * per-category view items in items, and a flat festival list capped at MAX_COUNT together with the
 * categories that fed it. Both loads run in viewModelScope, and each is guarded by its own flag so
 * repeat calls are ignored while one is running. refreshData recomputes locked flags on the
 * already-published list without fetching again. When Subscribe2 reports a subscription, every
 * produced item is marked locked. currentLan remembers the language of the last category load so
 * checkRefresh can reload when it changes.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ui.subscribe.Subscribe2
import festival.HalloweenHelper
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalCategoryViewItem
import halloween.data.module.FestivalViewItem
import kotlinx.coroutines.launch

/**
 * Upper bound on the total number of items gathered across all categories in
 * loadFestivalViewItemList.
 */
private const val MAX_COUNT = 30

class GreetingsViewModel : ViewModel() {
    /**
     * Guards loadFestivalViewItemList only; it is independent of _initialLoading, so the two loads
     * can overlap.
     */
    private var isRequesting = false
    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _items = MutableLiveData<List<FestivalCategoryViewItem>>()
    val items: LiveData<List<FestivalCategoryViewItem>> = _items

    private val _festivalCategoryList = MutableLiveData<List<FestivalCategoryItem>?>()
    val festivalCategoryList: LiveData<List<FestivalCategoryItem>?> = _festivalCategoryList

    private val _festivalList = MutableLiveData<List<FestivalViewItem>?>()
    val festivalList: LiveData<List<FestivalViewItem>?> = _festivalList

    /**
     * Set from the first category after a successful loadCategories and compared in checkRefresh.
     */
    var currentLan = ""

    /**
     * 转换列表
     */
    private suspend fun filterLocalData(item: FestivalCategoryItem): List<FestivalViewItem> {
        // A null list behaves like an empty one, so no items are returned.
        val localList = item.list ?: emptyList()
        if (localList.isEmpty()) {
            return emptyList()
        }
        val list = localList.map {
            FestivalViewItem.from(it)
        }.toMutableList()
        val onlineList = HalloweenHelper.getLocalList(item)
        // Keeps only items whose key is absent from getLocalList; with keys a, b, c and a local
        // list holding b, the result is a, c.
        list.removeAll { onlineItem -> onlineList.any { it.key == onlineItem.key } }
        if (Subscribe2.isSubscribed()) {
            list.forEach {
                it.locked = true
            }
        }
        return list
    }

    /**
     * 检查刷新
     */
    fun checkRefresh() {
        // Before the first successful category load there is nothing to refresh.
        if (_items.value.isNullOrEmpty()) {
            return
        }
        // When subscribed, it always reloads; otherwise it reloads only if the language code
        // differs from currentLan.
        if (Subscribe2.isSubscribed()) {
            loadCategories()
        } else {
            if (currentLan != HalloweenHelper.getLanguageCode(true)) {
                loadCategories()
            }
        }
    }

    /**
     * 加载节日类型
     */
    fun loadCategories() {
        // Skips the call while a load is running; both exit paths below reset the flag.
        if (_initialLoading.value == true) {
            return
        }
        _initialLoading.value = true
        viewModelScope.launch {
            _error.value = false
            val categoryList = HalloweenHelper.getCategoryList(true)
            // An empty category list is reported as an error, and items keeps its previous value.
            if (categoryList.isEmpty()) {
                _initialLoading.value = false
                _error.value = true
                return@launch
            }
            // Uses only the first category's language, so currentLan stands for the whole list.
            currentLan = categoryList.first().lan
            val list = categoryList.map {
                FestivalCategoryViewItem.create(
                    it,
                    transform(it)
                )
            }
            _items.value = list
            _initialLoading.value = false
        }
    }

    fun loadFestivalViewItemList() {
        if (isRequesting) {
            return
        }
        isRequesting = true
        viewModelScope.launch {
            val categoryList = HalloweenHelper.getCategoryList(true)
            if (categoryList.isEmpty()) {
                isRequesting = false
                return@launch
            }
            val festivalViewItemList = mutableListOf<FestivalViewItem>()
            val festivalList = mutableListOf<FestivalCategoryItem>()
            for (category in categoryList) {
                // Remaining room: with 25 items collected, the next category contributes at most
                // 5, and every later category is skipped and left out of festivalList.
                val count = MAX_COUNT - festivalViewItemList.size
                if (count <= 0) {
                    continue
                }
                festivalViewItemList.addAll(filterLocalData(category).take(count))
                festivalList.add(category)
            }
            _festivalCategoryList.value = festivalList
            _festivalList.value = festivalViewItemList
            isRequesting = false
        }
    }

    fun refreshData() {
        // Snapshots taken before launching; the copies are new lists, but their elements are the
        // published objects and get mutated in place.
        val festivalList = _festivalList.value?.toMutableList()
        val festivalCategoryList = _festivalCategoryList.value?.toMutableList()
        viewModelScope.launch {
            if (festivalList.isNullOrEmpty()) {
                return@launch
            }
            if (festivalCategoryList.isNullOrEmpty()) {
                return@launch
            }
            if (Subscribe2.isSubscribed()) {
                festivalList.forEach { it.locked = true }
                _festivalList.value = festivalList
                return@launch
            }
            // Without a subscription, an item is locked exactly when its key appears in the local
            // list for these categories.
            val onlineList = HalloweenHelper.getLocalList(festivalCategoryList)
            festivalList.forEach { item ->
                item.locked = onlineList.any { it.key == item.key }
            }
            _festivalList.value = festivalList
        }
    }

    /**
     * 转换列表
     */
    suspend fun transform(item: FestivalCategoryItem): MutableList<FestivalViewItem> {
        // Unlike filterLocalData, a null list here throws.
        val list = item.list!!.map {
            FestivalViewItem.from(it)
        }
        val onlineList = HalloweenHelper.getLocalList(item)
        val finalList = mutableListOf<FestivalViewItem>()
        // Local items come first; a converted item whose key matches a local one is dropped, so
        // the local version wins.
        finalList.addAll(onlineList)
        finalList.addAll(list.filter { localItem ->
            onlineList.none { it.key == localItem.key }
        })
        if (Subscribe2.isSubscribed()) {
            for (item in finalList) {
                item.locked = true
            }
        }
        return finalList
    }
}
