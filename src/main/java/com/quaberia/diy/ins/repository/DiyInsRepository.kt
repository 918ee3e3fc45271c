/*
 * Holds the editing state for a DIY Instagram-style profile as one in-memory singleton: unlocked
 * avatars, bios and highlights, per-highlight options and the current selections, all inside a
 * single DiyInsData. Bio and highlight lists fetched through DataSetRemoteDataSource are cached
 * until clearCache resets everything. Screens register a RepositoryObserver with addObserver on
 * the main thread and are dropped when their lifecycle owner is destroyed; notifyObservers must be
 * called explicitly after a change. The select methods keep each unlocked list ordered
 * most-recent-first, and the get…2 methods resolve what to show depending on the subscription
 * state.
 */
package com.quaberia.diy.ins.repository

import android.os.Build
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.AppContextHolder
import com.google.gson.reflect.TypeToken
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.quaberia.diy.ins.data.DiyInsData
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.getAllItems
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ui.ins.bio.backgroundResIds
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.subscribe.Subscribe2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.json.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.utils.ConsumableValue
import utils.RawResourceReader

object DiyInsRepository {

    val firstDelayMillis = 300L

    val secondDelayMillis = 250L

    // DIY 简介
    var bioText = ""

    // 当前已有数据
    private val insData = DiyInsData()

    // 数据是否加载完成
    private val mutableResult = MutableLiveData<ConsumableValue<Boolean>>()
    /**
     * Read-only view of mutableResult; its only writer is postLoadSuccess.
     */
    val resultLiveData: LiveData<ConsumableValue<Boolean>> = mutableResult

    /**
     * Plain unsynchronized list, so addObserver and notifyObservers are expected to run on the
     * same thread.
     */
    private val observers = mutableListOf<RepositoryObserver>()

    @MainThread
    fun addObserver(lifecycleOwner: LifecycleOwner, observer: RepositoryObserver) {
        // A duplicate registration is ignored even when it comes with a different owner, so only
        // the first owner's destruction removes the observer.
        if (!observers.contains(observer)) {
            observers.add(observer)
            // Each accepted registration adds its own lifecycle callback, so the singleton stops
            // referencing the observer once that owner reaches onDestroy.
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    observers.remove(observer)

                    super.onDestroy(owner)
                }
            })
        }
    }

    /**
     * Calls onChanged synchronously on the caller's thread, in registration order.
     */
    fun notifyObservers() {
        observers.forEach {
            it.onChanged()
        }
    }

    private var avatarListCache: Pair<Int, List<DiyInsAvatarItem>>? = null

    /**
     * Move-to-front: the first entry with the same key is removed and the passed instance is
     * inserted at index 0, so keys stay unique. For example [A, B, C] becomes [B, A, C] after
     * selecting B, and [D, B, A, C] after selecting a new D.
     */
    fun selectAvatar(selectItem: DiyInsAvatarItem) {
        selectItem.isUnlock = true
        val iterator = insData.avatarUnList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().key == selectItem.key) {
                iterator.remove()
                break
            }
        }
        insData.avatarUnList.add(0, selectItem)
    }

    /**
     * Same move-to-front as selectAvatar, matched on content.key, and it sets isHighlighted
     * instead of isUnlock.
     */
    fun selectBio(selectItem: BioListItem) {
        selectItem.isHighlighted = true
        val iterator = insData.biosUnList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().content.key == selectItem.content.key) {
                iterator.remove()
                break
            }
        }
        insData.biosUnList.add(0, selectItem)
    }

    /**
     * Same move-to-front as selectAvatar, matched on key.
     */
    fun selectHighlight(selectItem: HighlightItem) {
        selectItem.isUnlock = true
        val iterator = insData.highUnList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().key == selectItem.key) {
                iterator.remove()
                break
            }
        }
        insData.highUnList.add(0, selectItem)
    }

    /**
     * Returns the repository's own list, so any caller mutation changes the stored state directly.
     */
    fun getUnLockedAvatars(): MutableList<DiyInsAvatarItem> {
        return insData.avatarUnList
    }

    fun getUnLockedBios(): MutableList<BioListItem> {
        return insData.biosUnList
    }

    private var bioListCache: List<BioListItem>? = null

    /**
     * On a cache hit, the same item instances are returned with isSelected cleared, so a selection
     * made on an earlier screen does not show again.
     */
    suspend fun getBiosList(): List<BioListItem> {
        bioListCache?.let {
            it.forEach { item ->
                item.isSelected = false
            }
            return it
        }
        // Only the first data set's britenix are used. An empty result is cached too and is
        // returned until clearCache.
        val pathXDataSetItem = DataSetRemoteDataSource.getBritenixDataList("bios")
        val britenixContent = pathXDataSetItem.getOrNull(0)?.britenixContent
        val list = mutableListOf<BioListItem>()
        britenixContent?.also {
            // Backgrounds are assigned cyclically by index: with three background ids, the item at
            // index 4 gets backgroundResIds[1].
            it.forEachIndexed { index, britenixContent ->
                list.add(
                    BioListItem(
                        britenixContent,
                        backgroundResIds[index % backgroundResIds.size]
                    )
                )
            }
        }
        bioListCache = list
        return list
    }

    /**
     * Builds a fresh fallback bio each call: below Android O the plain first text is used, on O
     * and above the styled second text, always with the first background.
     */
    fun getDefaultBio(): BioListItem {
        val defaultBio = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            "Life is too short, don't waste reading my Instagram bio.\n" +
                    "\u261d\ufe0fError:Bio unavailable\n" +
                    "\ud83d\ude01My Bio is 98% Loaded.\n" +
                    "\ud83d\ude0dMy bio is stolen.\n" +
                    "\ud83e\uddd0 help me to find it.\n" +
                    "\ud83d\ude1cBio not available here."
        } else {
            "\ud835\udd43\ud835\udd5a\ud835\udd57\ud835\udd56 \ud835\udd5a\ud835\udd64 \ud835\udd65\ud835\udd60\ud835\udd60 \ud835\udd64\ud835\udd59\ud835\udd60\ud835\udd63\ud835\udd65, \ud835\udd55\ud835\udd60\ud835\udd5f\u2019\ud835\udd65 \ud835\udd68\ud835\udd52\ud835\udd64\ud835\udd65\ud835\udd56 \ud835\udd63\ud835\udd56\ud835\udd52\ud835\udd55\ud835\udd5a\ud835\udd5f\ud835\udd58 \ud835\udd5e\ud835\udd6a \ud835\udd40\ud835\udd5f\ud835\udd64\ud835\udd65\ud835\udd52\ud835\udd58\ud835\udd63\ud835\udd52\ud835\udd5e \ud835\udd53\ud835\udd5a\ud835\udd60.\n" +
                    "\u261d\ufe0f \ud835\udd3c\ud835\udd63\ud835\udd63\ud835\udd60\ud835\udd63: \ud835\udd39\ud835\udd5a\ud835\udd60 \ud835\udd66\ud835\udd5f\ud835\udd52\ud835\udd67\ud835\udd52\ud835\udd5a\ud835\udd5d\ud835\udd52\ud835\udd53\ud835\udd5d\ud835\udd56\n" +
                    "\ud83d\ude01 \ud835\udd44\ud835\udd6a \ud835\udd39\ud835\udd5a\ud835\udd60 \ud835\udd40\ud835\udd64 \ud835\udfe1\ud835\udfe0% \ud835\udd43\ud835\udd60\ud835\udd52\ud835\udd55\ud835\udd56\ud835\udd55.\n" +
                    "\ud83d\ude0d \ud835\udd44\ud835\udd6a \ud835\udd53\ud835\udd5a\ud835\udd60 \ud835\udd5a\ud835\udd64 \ud835\udd64\ud835\udd65\ud835\udd60\ud835\udd5d\ud835\udd56\ud835\udd5f.\n" +
                    "\ud83e\uddd0 \ud835\udd59\ud835\udd56\ud835\udd5d\ud835\udd61 \ud835\udd5e\ud835\udd56 \ud835\udd65\ud835\udd60 \ud835\udd57\ud835\udd5a\ud835\udd5f\ud835\udd55 \ud835\udd5a\ud835\udd65.\n" +
                    "\ud83d\ude1c \ud835\udd39\ud835\udd5a\ud835\udd60 \ud835\udd5f\ud835\udd60\ud835\udd65 \ud835\udd52\ud835\udd67\ud835\udd52\ud835\udd5a\ud835\udd5d\ud835\udd52\ud835\udd53\ud835\udd5d\ud835\udd56 \ud835\udd59\ud835\udd56\ud835\udd63\ud835\udd56."
        }
        return BioListItem(BritenixContent(defaultBio, ""), backgroundResIds[0])
    }

    /**
     * ins默认高光
     */
    suspend fun getDefaultHighLight(): List<HighlightIconItem> = withContext(Dispatchers.IO) {
        // The raw resource is expected to be a JSON array of strings, each wrapped as a
        // HighlightIconItem. A missing context (the !! throws), a read or parse failure, or a null
        // parse result all end in an empty list.
        try {
            val context = AppContextHolder.getInstance().context!!

            val json = RawResourceReader.read(context, R.raw.diy_ins_highlight_default)
            GsonHolder.getGson().fromJson<List<String>>(
                json, object : TypeToken<List<String>?>() {}.type
            )?.map { HighlightIconItem(null, null, it) }.orEmpty()
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * Memoized category key. It is only reused when non-empty, so a null or empty lookup is
     * retried on the next call.
     */
    private var highlightCategoryKey: String? = null
    private var highlightListCache: Pair<Int, List<HighlightItem>>? = null

    private suspend fun getHighlightCategoryKey(): String? {
        // The key of the first section of the highlight page becomes the category; no sections
        // gives null.
        return DataSetRemoteDataSource.getPageData("highlight", "highlight")?.sections?.map {
            Category.from(it)
        }?.firstOrNull()?.key
    }

    /**
     * Returns the next offset paired with the items, using -1 to mean no category or no items.
     * Only offset-0 requests read the cache, and a result is cached only when its returned offset
     * is 0. For example, a remote page of 20 items with offset 20 gives (20, items) and is not
     * cached, while an empty page gives (-1, []) whatever the remote offset.
     */
    suspend fun getHighlightList(offset: Int): Pair<Int, List<HighlightItem>> {
        if (offset == 0) {
            highlightListCache?.let { it ->
                it.second.forEach { item ->
                    item.isSelect = false
                }
                return it
            }
        }
        var categoryKey = highlightCategoryKey
        if (categoryKey.isNullOrEmpty()) {
            categoryKey = getHighlightCategoryKey()
            highlightCategoryKey = categoryKey
        }
        if (categoryKey.isNullOrEmpty()) {
            return Pair(-1, ArrayList())
        }
        val remoteDataSet = DataSetRemoteDataSource.getHighlightData(categoryKey, offset)
        val allItems = remoteDataSet.getAllItems()
        val adjustOffset = if (allItems.isEmpty()) -1 else remoteDataSet.offset
        return Pair(adjustOffset, allItems).also {
            if (adjustOffset == 0) {
                highlightListCache = it
            }
        }
    }

    // 当前使用的高光选项
    fun getHighlightOptions(item: HighlightItem): List<HighlightOptionItem> {
        // Items with a null key share the "" bucket. When nothing is stored, a new empty list is
        // returned and is not saved into the map.
        val key = item.key ?: ""
        return insData.highUnMap[key] ?: arrayListOf()
    }

    fun getUnLockedHighlights(): MutableList<HighlightItem> {
        return insData.highUnList
    }

    fun addHighlightOption(
        item: HighlightItem,
        childItem: HighlightOptionItem
    ) {
        val highUnMap = insData.highUnMap
        val key = item.key ?: ""
        // An existing list is mutated in place, otherwise a new one is created. A child whose key
        // is already present is skipped, and the list is always written back under the key.
        val list = (highUnMap[key] as? MutableList<HighlightOptionItem>) ?: arrayListOf()
        if (list.none { it.key == childItem.key }) {
            list.add(childItem)
        }
        highUnMap[key] = list
    }

    fun getBioItem(): BioListItem? {
        return insData.biosSelectData
    }

    fun getHighlightItem(): HighlightItem? {
        return insData.highSelectData
    }

    fun getAvatarSelectItem(): DiyInsAvatarItem? {
        return insData.avatarSelectData
    }

    /**
     * The save methods only replace the selection; they neither reorder the unlocked lists nor
     * notify observers.
     */
    fun saveAvatarSelection(item: DiyInsAvatarItem?) {
        insData.avatarSelectData = item
    }

    fun saveBioSelection(item: BioListItem?) {
        insData.biosSelectData = item
    }

    fun saveHighlightSelection(item: HighlightItem?) {
        insData.highSelectData = item
    }

    /**
     * Uses LiveData.setValue, so it must be called on the main thread.
     */
    fun postLoadSuccess() {
        mutableResult.value = ConsumableValue(true)
    }

    // 清除已有数据
    fun clearCache() {
        // Resets all stored data and caches, so the next fetches go to the remote source again;
        // registered observers and the last posted load result are kept.
        insData.onClear()
        bioListCache = null
        avatarListCache = null
        highlightListCache = null
        highlightCategoryKey = null
        bioText = ""
    }

    /**
     * Subscribers get the saved selection as is. Otherwise it is returned only if its key is still
     * in the unlocked list, and then as the list's instance, or null if it is not found. Without a
     * selection, the first unlocked item is used, which after select calls is the most recently
     * selected one.
     */
    fun getAvatarItem2(): DiyInsAvatarItem? {
        if (Subscribe2.isSubscribed()) {
            return insData.avatarSelectData
        }
        // 当前选中
        return if (insData.avatarSelectData != null) {
            insData.avatarUnList.find { item ->
                item.key == insData.avatarSelectData?.key
            }
        } else {
            // 如果没有选中，就返回第一个默认数据
            insData.avatarUnList.firstOrNull()
        }
    }

    /**
     * Same resolution as getAvatarItem2, matching bios by content key.
     */
    fun getBioItem2(): BioListItem? {
        if (Subscribe2.isSubscribed()) {
            return insData.biosSelectData
        }
        return if (insData.biosSelectData != null) {
            insData.biosUnList.find { item ->
                item.content.key == insData.biosSelectData?.content?.key
            }
        } else {
            insData.biosUnList.firstOrNull()
        }
    }

    /**
     * Same resolution as getAvatarItem2, applied to highlights.
     */
    fun getHighlightItem2(): HighlightItem? {
        if (Subscribe2.isSubscribed()) {
            return insData.highSelectData
        }
        return if (insData.highSelectData != null) {
            insData.highUnList.find { item ->
                item.key == insData.highSelectData?.key
            }
        } else {
            insData.highUnList.firstOrNull()
        }
    }

    /**
     * Callback invoked by notifyObservers with no payload; implementers re-read whatever state
     * they need from the repository.
     */
    interface RepositoryObserver {
        fun onChanged()
    }
}
