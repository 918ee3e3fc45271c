/*
 * Builds the two-group list of text-art entries shown on a "mine" page and handles edit mode and
 * deletion for it. loadTalleTorList fetches the user's own DIY entries and the downloaded entries
 * at the same time. It publishes them as pairs keyed 1L and 2L, then starts a separate coroutine
 * that fills in missing pack previews in place and posts the list again. startEdit and finishEdit
 * flip isEdit on the same item objects and re-post that list instance. deleteItem tracks the
 * delete, removes the entry, then reloads everything with edit mode left on.
 */
package com.bralerix.app.main.mine.talletor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.ui.subscribe.Subscribe2
import app.utils.ConsumableValue
import britenix.CategoryType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.talletor.DiyTalleTorRepository
import app.tracking.MinePageTrack

class MineTalleTorViewModel : ViewModel() {

    /**
     * Keyed by content key and kept for the ViewModel's lifetime; only non-null results are
     * stored, so a failed lookup is tried again on the next load.
     */
    private val talleTorPackListCache = mutableMapOf<String, BritenixViewItem>()

    /**
     * Each pair is a group id (1L own DIY entries, 2L downloaded) with its items; a group whose
     * item list is empty is left out entirely.
     */
    private val _talleTorList = MutableLiveData<List<Pair<Long, List<Item>>>>()
    val talleTorList: LiveData<List<Pair<Long, List<Item>>>> = _talleTorList

    /**
     * Wrapped in ConsumableValue so an observer can act on each loading change once.
     */
    private val _loading = MutableLiveData<ConsumableValue<Boolean>>()
    val loading: LiveData<ConsumableValue<Boolean>> = _loading

    /**
     * A cache hit returns without any repository call; otherwise the TEXT_ART detail is fetched
     * and cached when found.
     */
    private suspend fun getOnlineTalleTorDetail(contentKey: String): BritenixViewItem? {
        val item = talleTorPackListCache[contentKey]
        if (item != null) {
            return item
        }

        val britenix = BritenixRepository.getOnlineBritenixDetail(contentKey, CategoryType.TEXT_ART.value)
        britenix?.let {
            talleTorPackListCache[contentKey] = britenix
        }
        return britenix
    }

    private suspend fun getTalleTorDiyItems(): MutableList<Item> {
        // The add entry always comes first, so this list is never empty and group 1 is always
        // published.
        val talleTorAddItem = MineTalleTorAddItem("Customize")
        val listItem = mutableListOf<Item>(talleTorAddItem)

        listItem += DiyTalleTorRepository.getAllTextArts().filter {
            // Subscribers see every DIY entry; others only see entries whose lock is 0.
            if (Subscribe2.isSubscribed()) {
                true
            } else {
                it.lock == 0
            }
        }.map { diyTalleTorItem ->
            TalleTorFeedItem(diyTalleTorItem.key, diyTalleTorItem.content)
        }

        return listItem
    }

    private suspend fun getTalleTorDownloadedItems(): List<Item> {
        // Single downloads come before packs inside group 2.
        val itemList = mutableListOf<Item>()
        itemList += getTalleTorSingleDownloadItems()
        itemList += getTalleTorPackDownloadItems()
        return itemList
    }

    private suspend fun getTalleTorPackDownloadItems(): List<Item> {
        return BritenixRepository.getUnlockedProfiles(CategoryType.TEXT_ART.value)
            .map { mineTalleTorDownloadPackItem ->
                MineTalleTorDownloadPackItem(mineTalleTorDownloadPackItem, null, false)
            }
    }

    private suspend fun getTalleTorSingleDownloadItems(): List<Item> {
        return BritenixRepository.getItemProfilesByType(CategoryType.TEXT_ART)
            .map { mineTalleTorDownloadSingleItem: BritenixItemProfile ->
                MineTalleTorDownloadSingleItem(mineTalleTorDownloadSingleItem, false)
            }
    }

    // Loads previews for downloaded packs in batches of 10 and republishes the list when done
    private fun loadTalleTorPackItemPreview(miniTalleTorList: List<Pair<Long, List<Item>>>) {
        viewModelScope.launch {
            // Only group 2 holds pack items, so without it there is nothing to load.
            val pair = miniTalleTorList.firstOrNull {
                it.first == 2L
            } ?: return@launch

            val packItemList =
                pair.second.filterIsInstance<MineTalleTorDownloadPackItem>()
            // Collects packs from the start of the group up to the first one that already has a
            // preview.
            val noPreview = packItemList.takeWhile {
                it.preview.isNullOrEmpty()
            }
            if (noPreview.isEmpty()) {
                return@launch
            }

            // For example, 23 packs give maxSize 2, so batches 0, 1 and 2 cover positions 0-9,
            // 10-19 and 20-22.
            val maxSize = noPreview.size / 10
            if (maxSize < 0) {
                _talleTorList.value = miniTalleTorList
                return@launch
            }

            (0..maxSize).forEach { index ->
                val asyncTasks = mutableListOf<Deferred<BritenixViewItem?>>()
                // Caps the batch end at the list size; with exactly 20 packs, batch 2 runs from 20
                // until 20 and launches no tasks.
                val last = (10 * (index + 1)).coerceAtMost(noPreview.size)
                (10 * index until last).forEach { position ->
                    noPreview.getOrNull(position)?.let {
                        // Lookups in one batch run concurrently; the next batch starts only after
                        // awaitAll returns.
                        asyncTasks += async {
                            getOnlineTalleTorDetail(it.item.key)
                        }
                    }
                }
                // Results are matched back by key, and a null result leaves that pack's preview
                // unchanged.
                asyncTasks.awaitAll().forEach { item ->
                    noPreview.forEach {
                        if (item != null && it.item.key == item.key) {
                            it.preview = item.preview
                        }
                    }
                }

                if (index == maxSize) {
                    // Re-posts only if no newer load has replaced this list; setValue notifies
                    // observers even for the same instance, so they redraw the mutated previews.
                    if (_talleTorList.value === miniTalleTorList) {
                        _talleTorList.value = miniTalleTorList
                    }
                    return@launch
                }
            }
        }
    }

    fun deleteItem(item: Item) {
        viewModelScope.launch {
            // Each branch builds a page-2 tracking spec, tracks the click, deletes, then tracks
            // the deletion; the add entry matches no branch and only triggers the reload.
            when (item) {
                is TalleTorFeedItem -> {
                    val spec = MinePageTrack.buildSpecForPage(
                        2,
                        null,
                        item.key
                    )
                    MinePageTrack.trackDeleteClick(spec)
                    DiyTalleTorRepository.deleteTalleTor(item.key)
                    MinePageTrack.trackDelete(spec)
                }
                is MineTalleTorDownloadSingleItem -> {
                    val spec = MinePageTrack.buildSpecForPage(
                        2,
                        item.item.name,
                        item.item.contentKey
                    )
                    MinePageTrack.trackDeleteClick(spec)
                    BritenixRepository.deleteItemProfile(item.item)
                    MinePageTrack.trackDelete(spec = spec)
                }
                is MineTalleTorDownloadPackItem -> {
                    val spec = MinePageTrack.buildSpecForPage(
                        2,
                        null,
                        item.item.key
                    )
                    MinePageTrack.trackDeleteClick(spec)
                    BritenixRepository.deleteProfile(item.item)
                    MinePageTrack.trackDelete(spec = spec)
                }
            }
            // Reloads with edit set to true so the page stays in edit mode after a deletion.
            loadTalleTorList(true)
        }
    }

    fun finishEdit() {
        viewModelScope.launch {
            // Nothing happens before the first load has published a list.
            val list = _talleTorList.value ?: return@launch
            updateEditStatus(false, list)
            // The items were changed in place, so the same list instance is posted again to notify
            // observers.
            _talleTorList.value = list
        }
    }

    private fun updateEditStatus(
        status: Boolean,
        list: List<Pair<Long, List<Item>>>
    ) {
        list.forEach { pair ->
            pair.second.forEach {
                // Only these three types carry an edit flag; the add entry is left untouched.
                when (it) {
                    is TalleTorFeedItem -> it.isEdit = status
                    is MineTalleTorDownloadPackItem -> it.isEdit = status
                    is MineTalleTorDownloadSingleItem -> it.isEdit = status
                }
            }
        }
    }

    fun getCustomItemCount(): Int {
        var count = 0
        // Counts only TalleTorFeedItem entries in group 1, so the "Customize" add entry is
        // excluded.
        _talleTorList.value?.find { pair ->
            pair.first == 1L
        }?.second?.takeIf {
            it.isNotEmpty()
        }?.forEach { item ->
            if (item is TalleTorFeedItem) {
                count++
            }
        }
        // Returns 0 when nothing is loaded yet or group 1 is absent.
        return count
    }

    /**
     * The edit argument is applied to every editable item before the list is published.
     */
    fun loadTalleTorList(edit: Boolean = false) {
        viewModelScope.launch {
            _loading.value = ConsumableValue(true)
            // Both sources are fetched concurrently as children of this coroutine.
            val diyTalleTorDeferred = async {
                getTalleTorDiyItems()
            }
            val downloadedTalleTorDeferred = async {
                getTalleTorDownloadedItems()
            }

            val itemList = diyTalleTorDeferred.await()
            val downloadedItemList = downloadedTalleTorDeferred.await()
            val newList = mutableListOf<Pair<Long, List<Item>>>()
            if (itemList.isNotEmpty()) {
                newList += Pair(1L, itemList)
            }
            if (downloadedItemList.isNotEmpty()) {
                newList += Pair(2L, downloadedItemList)
            }

            updateEditStatus(edit, newList)
            // Loading is cleared just before the new list is posted.
            _loading.value = ConsumableValue(false)
            _talleTorList.value = newList
            // Preview loading runs in its own coroutine, so the list shows before any previews
            // arrive.
            loadTalleTorPackItemPreview(newList)
        }
    }

    fun startEdit() {
        viewModelScope.launch {
            // Same in-place update and re-post as finishEdit, with the flags set to true.
            val list = _talleTorList.value ?: return@launch
            updateEditStatus(true, list)
            _talleTorList.value = list
        }
    }
}
