/*
 * Loads paged background sections from the remote data source and exposes them to the UI as one
 * flat LiveData list. Each section becomes a title item followed by its background items, and
 * local action items are inserted after the first title. Creation triggers the first fetch.
 * loadMore appends later pages and merges a page that continues the last section. Clicking a
 * background downloads it through DiySaveBackgroundTask, marks the matching items selected and
 * publishes the result through downloadItems, with one download at a time.
 */
package com.quaberia.diy.theme.res.bg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.diy.track.DiyTrackReporter
import app.utils.ConsumableValue
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.model.DiyItemContent
import com.quaberia.diy.theme.res.model.toDiyBackgroundList
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.LocalDataSource
import kotlinx.coroutines.launch

class BackgroundViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "BackgroundViewModel"
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _backgrounds = MutableLiveData<List<Item>>()
    val backgrounds: LiveData<List<Item>> = _backgrounds

    private val _downloadItems = MutableLiveData<BgDownloadResult>()
    val downloadItems: LiveData<BgDownloadResult> = _downloadItems

    private val _onItemClick: MutableLiveData<ConsumableValue<Item>> = MutableLiveData()
    val onItemClick: LiveData<ConsumableValue<Item>> = _onItemClick

    private val saveTask = DiySaveBackgroundTask()
    private val unlockList = ArrayList<String>()

    // Some record params
    private var offset = 0
    /**
     * Set by loadMore and cleared only after loadMoreItems finishes, so a second page request is
     * dropped while one is in flight.
     */
    private var loadingMore = false

    /**
     * True while a download coroutine runs; onBgItemClick ignores every click until it is reset.
     */
    var hasAlreadyDownload = false
    private var downloadUrl = ""

    init {
        fetchBackground()
    }

    private fun fetchBackground() {
        _loading.value = true
        viewModelScope.launch {

            // The unlocked list is replaced only when local storage has entries; an empty result
            // keeps what unlockList already holds.
            val localUnlocked = LocalDataSource.getUnlockedDiyBackgroundList()
            if (localUnlocked.isNotEmpty()) {
                unlockList.clear()
                unlockList.addAll(localUnlocked)
            }
            val list = getBackgroundList()
            // addLocalList runs before the empty check and appends local items to an empty list,
            // so the list it leaves is never empty.
            addLocalList(list)

            if (list.isEmpty()) {
                _error.value = true
            } else {
                _backgrounds.value = list
            }
            _loading.value = false
        }
    }

    private suspend fun getBackgroundList(): MutableList<Item> {
        val list = mutableListOf<Item>()
        // offset is a paging cursor: the response supplies the next value, and an empty page sets
        // it to -1, which makes loadMore stop.
        val dataSetResult = DataSetRemoteDataSource.getDiyResource("diy_background", offset)
        val dataSet = dataSetResult.sections
        if (dataSet.isNullOrEmpty()) {
            offset = -1
            return list
        }
        offset = dataSetResult.offset
        dataSet.forEach { data ->
            list.add(BackgroundTitle(data.title ?: "", data.key ?: ""))
            val localItems = data.items
            if (localItems.isNullOrEmpty()) {
                return@forEach
            }
            // Items are tagged with their section title, or an empty string when the title is
            // null.
            list.addAll(localItems.toDiyBackgroundList(data.title ?: ""))
        }
        return list
    }

    /**
     * With no remote title, a "Hot" title, two action items and a preselected default are
     * appended. Otherwise the first remote background is preselected, its download starts with
     * needSelected false, and it is reported at position 0. For example [A, bg1, bg2] becomes [A,
     * action0, action1, bg1 selected, bg2].
     */
    private fun addLocalList(list: MutableList<Item>) {
        if (list.isEmpty()) {
            list.add(BackgroundTitle("🔥 Hot", "Hot"))
            list.addAll(getLocalActionItems(true))
            return
        }
        val index = list.indexOfFirst { it is BackgroundTitle }
        if (index == -1) {
            list.add(BackgroundTitle("🔥 Hot", "Hot"))
            list.addAll(getLocalActionItems(true))
            return
        } else {
            val selectItem: DiyBackgroundItem? =
                list.firstOrNull { item -> item is DiyBackgroundItem } as? DiyBackgroundItem
            if (selectItem != null) {
                selectItem.hasSelect = true
                onBgItemClick(selectItem, false)
                // add track info
                DiyTrackReporter.putReportEvent(
                    0,
                    selectItem.groupTitle,
                    selectItem.title,
                    selectItem.key
                )
            }
        }
        list.addAll(index + 1, getLocalActionItems(false))
    }

    /**
     * Points at the bundled asset, so onBgItemClick returns it without starting a download.
     */
    private fun createDefaultItem() : DiyBackgroundItem {
        val diyContent = DiyItemContent(
            resourceURL = "file:///android_asset/images/theme/custom_background_1.webp",
            type = 0
        )
        return DiyBackgroundItem(
            key = "",
            resourceCode = 0,
            resourceURL = "file:///android_asset/images/theme/custom_background_1.webp",
            resourceMD5 = "",
            diyContent = diyContent,
            groupIndex = 0,
            lock = Lock(0)
        ).apply {
            hasSelect = true
        }
    }

    private fun getLocalActionItems(needDefaultItem : Boolean) = mutableListOf<Item>().apply {
        add(BackgroundActionItem(0))
        add(BackgroundActionItem(1))
        if (needDefaultItem) {
            val defaultItem = createDefaultItem()
            add(defaultItem)
        }
    }

    /**
     * Only sets the flag and never clears it, so several items can be selected at once;
     * getCurrentSelectItem returns the first of them.
     */
    private fun syncBgItemStatus(url: String) {
        _backgrounds.value?.forEach { item ->
            if (item is DiyBackgroundItem && url == item.diyContent.resourceURL)
                item.hasSelect = true
        }
    }

    /**
     * Returns the first selected background item, or null if none is selected
     */
    fun getCurrentSelectItem(): DiyBackgroundItem? {
        return _backgrounds.value?.let { list ->
            list.forEach { item ->
                if (item is DiyBackgroundItem) {
                    if (item.hasSelect) {
                        // forEach and let are inline, so this return leaves getCurrentSelectItem
                        // directly; the null below is reached only when no item is selected.
                        return item
                    }
                }
            }
            null
        }
    }

    fun loadMore() {
        if (_loading.value == true || loadingMore || offset == -1) {
            return
        }
        loadingMore = true
        // The LoadingItem placeholder is added only to a non-empty list.
        _backgrounds.value?.takeIf { it.isNotEmpty() }?.let {
            _backgrounds.value = it + LoadingItem
        }
        viewModelScope.launch {
            loadMoreItems()
        }
    }

    private suspend fun loadMoreItems() {
        val list = getBackgroundList()
        // The placeholder is removed before merging; if the current list is null or empty, the
        // fetched page replaces it.
        _backgrounds.value = _backgrounds.value?.takeIf { it.isNotEmpty() }?.let {
            val resultList = it.minus(LoadingItem).toMutableList()
            appendLastGroupItems(resultList, list)
            resultList
        } ?: list
        loadingMore = false
    }

    /**
     * When the new page starts with a title whose key matches the last title already shown, that
     * repeated title is dropped. For example, [..., Nature, n1] plus [Nature, n2] gives [...,
     * Nature, n1, n2]. A missing or empty last key, a different key or any exception appends the
     * page unchanged.
     */
    private fun appendLastGroupItems(list: MutableList<Item>, lastList: MutableList<Item>) {
        if (lastList.isEmpty()) {
            return
        }
        if (list.isEmpty()) {
            list.addAll(lastList)
            return
        }
        try {
            val lastTitle = list.findLast { it is BackgroundTitle } as? BackgroundTitle
            if (lastTitle == null || lastTitle.key.isEmpty()) {
                list.addAll(lastList)
                return
            }
            val title = lastList.first() as? BackgroundTitle
            if (lastTitle.key == title?.key) {
                list.addAll(lastList.subList(1, lastList.size))
            } else {
                list.addAll(lastList)
            }
        } catch (e: Exception) {
            list.addAll(lastList)
        }
    }

    fun onBgItemClick(item: DiyBackgroundItem, needSelected: Boolean = true) {
        if (hasAlreadyDownload) return

        val resourceURL = item.diyContent.resourceURL ?: ""
        downloadUrl = resourceURL
        // The bundled default skips the download and always reports needSelected as true.
        if ("file:///android_asset/images/theme/custom_background_1.webp" == downloadUrl) {
            _downloadItems.value = BgDownloadResult(saveTask.toFileUri(downloadUrl), downloadUrl, true)
            return
        }

        hasAlreadyDownload = true

        viewModelScope.launch {
            val fileUri = saveTask.download(getApplication(), downloadUrl)
            // Selection is synced before the result is published, and the busy flag is cleared
            // last.
            syncBgItemStatus(downloadUrl)
            _downloadItems.value = BgDownloadResult(fileUri, downloadUrl, needSelected)
            hasAlreadyDownload = false
        }
    }

    fun retry() {
        _error.value = false
        fetchBackground()
    }

    fun updateOnItemClickEvent(item: Item) {
        // A new ConsumableValue is created on every call, so clicking the same item twice still
        // emits a new value.
        _onItemClick.value = ConsumableValue(item)
    }
}
