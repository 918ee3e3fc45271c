/*
 * Keeps the unlocked hashtag groups in an in-memory list backed by HashTagDbSource, and on the
 * first load moves any keys left in an older JSON unlock file into the database. Callers serialise
 * on loadMutex and the isLoading flag, so only the first getUnlockedList call reads storage and
 * every later call returns a copy of the cached list. The same object also reads and writes the
 * recent and custom hashtag lists as JSON files in the app's files directory. It fetches remote
 * hashtag pages and single groups through DataSetRemoteDataSource, and maps a group index to one
 * of four rotating colour sets.
 */
package app.hashtag.track

import android.util.Log
import base.AppContextHolder
import debug.DebugConfig
import app.graphics.RemoteConfig
import utils.RawResourceReader
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustom
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustomItem
import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagDataSet
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.hashtag.model.HashTagRecent
import com.bralerix.inputmethod.hashtag.model.HashTagUnlocked
import hashtag3.HashTagDataParser
import hashtag3.HashTagDbSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object HashTagRepository {

    private const val TAG = "HT/HashTagRepository"

    /**
     * One shared parser turns JSON into groups, unlocked keys, recent items and custom data, and
     * turns recent and custom data back into JSON.
     */
    private val converter = HashTagDataParser()
    /**
     * Guards cachedGroups: every write and every snapshot goes through synchronized(lock), so a
     * snapshot sees either the whole old list or the whole new one.
     */
    private val lock = Any()
    private val cachedGroups = ArrayList<HashTagItemGroup>()
    /**
     * The first getUnlockedList call sets this to true, and no shown code sets it back, so loading
     * and migration run once per process.
     */
    private val isLoading = AtomicBoolean(false)
    /**
     * Makes a second caller wait until the first load has filled the cache, so it does not
     * snapshot a list that is still empty.
     */
    private val loadMutex = Mutex()
    /**
     * The resource ids are gathered on the first getColor call, not when the object is created.
     */
    private val colorsLazy = kotlin.lazy { createColors() }
    private val colors: List<HashTagColor>
        get() = colorsLazy.value

    private fun createColors() = listOf(
        HashTagColor(
            bgId = R.drawable.bg_highlight_item_1,
            topBgId = R.drawable.bg_hashtag_item_top_1,
            contentBgId = R.drawable.bg_hashtag_item_content_1,
            numberBgId = R.drawable.bg_hashtag_item_number_bg_1,
            numberTextColorId = R.color.hashtag_item_number_text_color_one
        ),
        HashTagColor(
            bgId = R.drawable.bg_highlight_item_2,
            topBgId = R.drawable.bg_hashtag_item_top_2,
            contentBgId = R.drawable.bg_hashtag_item_content_2,
            numberBgId = R.drawable.bg_hashtag_item_number_bg_2,
            numberTextColorId = R.color.hashtag_item_number_text_color_two
        ),
        HashTagColor(
            bgId = R.drawable.bg_highlight_item_3,
            topBgId = R.drawable.bg_hashtag_item_top_3,
            contentBgId = R.drawable.bg_hashtag_item_content_3,
            numberBgId = R.drawable.bg_hashtag_item_number_bg_3,
            numberTextColorId = R.color.hashtag_item_number_text_color_three
        ),
        HashTagColor(
            bgId = R.drawable.bg_highlight_item_4,
            topBgId = R.drawable.bg_hashtag_item_top_4,
            contentBgId = R.drawable.bg_hashtag_item_content_4,
            numberBgId = R.drawable.bg_hashtag_item_number_bg_4,
            numberTextColorId = R.color.hashtag_item_number_text_color_four
        )
    )

    fun getColor(groupIndex: Int): HashTagColor {
        // The index wraps around the four entries, so group 5 gives 5 % 4 = 1, the second colour.
        // Because % keeps the sign of the dividend, the index must not be negative.
        return colors[groupIndex % colors.size]
    }

    private fun loadCachedList(): List<HashTagItemGroup> {
        // An empty remote value counts as "no remote list", and getOldHashTagGroupList then falls
        // back to the built-in list.
        val json = RemoteConfig.getInstance().getString("kb_hashtag_list")!!
        if (json.isEmpty()) {
            return emptyList()
        }
        return converter.parseGroups(json)
    }

    /**
     * Any Throwable, whether from a missing context, the resource read or parsing, turns into an
     * empty list instead of a crash.
     */
    fun loadBuiltInList(): List<HashTagItemGroup> {
        try {
            val appContext = AppContextHolder.getInstance().getContext()!!
            val rawJson = RawResourceReader.read(appContext, R.raw.hashtag_list)
            return converter.parseGroups(rawJson)
        } catch (e: Throwable) {
            e.printStackTrace()
            return emptyList()
        }
    }

    private fun setCachedGroups(newGroups: List<HashTagItemGroup>) {
        synchronized(lock) {
            // Clear and addAll run under the same lock as snapshotCachedGroups, so a reader never
            // sees the list half cleared.
            cachedGroups.clear()
            cachedGroups.addAll(newGroups)
        }
    }

    private fun addCachedGroup(group: HashTagItemGroup) {
        synchronized(lock) { cachedGroups.add(group) }
    }

    private fun snapshotCachedGroups(): List<HashTagItemGroup> {
        // Hands back a copy, so callers can iterate it while other threads change the cache.
        synchronized(lock) { return ArrayList(cachedGroups) }
    }

    private fun getUnlockFile(): File {
        val path = "${AppContextHolder.getInstance().getContext().filesDir}/hashtag_unlock.json"
        val file = File(path)
        // The file is created empty when missing, so the readText calls that follow get an empty
        // string instead of a missing-file error. The custom and recent files below work the same
        // way.
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    private fun getCustomFile(): File {
        val path = "${AppContextHolder.getInstance().getContext().filesDir}/hashtag_custom.json"
        val file = File(path)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    private fun getRecentFile(): File {
        val path = "${AppContextHolder.getInstance().getContext().filesDir}/hashtag_recent.json"
        val file = File(path)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    private suspend fun clearOldCacheUnlocked() =
        withContext(Dispatchers.IO) {
            try {
                // The legacy file is emptied but left in place. Errors are only printed, so a
                // failed clear does not stop the load.
                getUnlockFile().writeText("")
                if (DebugConfig.isDebug) {
                    Log.i(TAG, "clearOldCacheUnlocked()")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private suspend fun getOldCacheUnlocked(): HashTagUnlocked =
        withContext(Dispatchers.IO) {
            try {
                val json = getUnlockFile().readText()
                val result = converter.parseUnlocked(json)
                if (DebugConfig.isDebug) {
                    Log.i(TAG, "getCacheUnlocked: unlocked.size: ${result.items}")
                }
                result
            } catch (e: Exception) {
                e.printStackTrace()
                HashTagUnlocked.empty()
            }
        }

    private suspend fun getOldHashTagGroupList(): List<HashTagItemGroup> =
        withContext(Dispatchers.IO) {
            // Order of sources: the remote-config list first, then the bundled raw list, then
            // empty.
            val cacheList = loadCachedList()
            if (cacheList.isNotEmpty()) {
                return@withContext cacheList
            }
            val builtInList = loadBuiltInList()
            if (builtInList.isNotEmpty()) {
                return@withContext builtInList
            }
            return@withContext emptyList()
        }

    suspend fun isUnlockedItemGroup(groupKey: String): Boolean {
        // On first use this also runs the full load and migration.
        val result = getUnlockedList().indexOfFirst { it.key == groupKey }
        return result >= 0
    }

    suspend fun insertUnlockedItem(group: HashTagItemGroup): Boolean {
        val index = cachedGroups.indexOfFirst { it.key == group.key }
        // A key that is already cached returns true without touching memory or the database. Every
        // path returns true.
        if (index >= 0) {
            return true
        }
        addCachedGroup(group)
        HashTagDbSource.insert(group)
        return true
    }


    suspend fun getUnlockedList(): List<HashTagItemGroup> {
        return loadMutex.withLock {
            // Only the first call loads and migrates; later calls get the cached list.
            if (isLoading.compareAndSet(false, true).not()) {
                // Callers get a copy of the backing list, so a later setCachedGroups or
                // addCachedGroup does not change what they hold.
                return snapshotCachedGroups()
            }
            // The keys of groups unlocked under the old file-based format.
            val oldCache = getOldCacheUnlocked() // 旧的数据结构
            val newList = HashTagDbSource.queryList() // 新的数据结构
            // With no legacy keys, the database list is cached as it is and nothing else happens.
            if (oldCache.items.isEmpty()) {
                setCachedGroups(newList)
                return snapshotCachedGroups()
            }

            // The full group catalogue turns the legacy keys back into whole group objects.
            val oldList = getOldHashTagGroupList() // 旧的数据结构

            // Only catalogue groups whose key is listed in the legacy file are kept.
            val oldFilterList = oldList.filter {
                oldCache.items.contains(it.key ?: "")
            }

            // The groups are marked before insertList, so they are stored with isLocked set.
            oldFilterList.forEach {
                it.isLocked = true
            }

            val migrated = HashTagDbSource.insertList(oldFilterList)

            // Migrated groups go before the database groups. For example, legacy keys [a, b] with
            // database groups [c] give [a, b, c].
            newList.addAll(0, oldFilterList)

            // The legacy file is cleared only after a successful insert. If the insert fails, the
            // file stays and the next process migrates it again, because isLoading blocks any
            // retry in this one.
            if (migrated) {
                clearOldCacheUnlocked()
            }

            setCachedGroups(newList)
            return snapshotCachedGroups()
        }
    }

    suspend fun addRecentItem(item: HashTagItem) =
        withContext(Dispatchers.IO) {
            try {
                val recentFile = getRecentFile()
                val oldJson = recentFile.readText()
                // An empty file starts a fresh list instead of going to the parser.
                val recent = if (oldJson.isEmpty()) HashTagRecent.empty() else converter.parseRecent(oldJson)

                // Duplicates are matched by title alone, so the item moves to the front. For
                // example, [x, y, z] plus y gives [y, x, z].
                recent.items.removeAll { isSameTitle(item, it) }
                recent.items.add(0, item)

                writeRecent(recentFile, recent)

                if (DebugConfig.isDebug) {
                    Log.i(TAG, "addRecentItem: recent.size: ${recent.items}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private fun isSameTitle(item1: HashTagItem, item2: HashTagItem): Boolean {
        // Two items count as the same when their titles match, whatever their other fields hold.
        return item2.title == item1.title
    }

    /**
     * Rewrites the whole file with the serialised list.
     */
    private fun writeRecent(recentFile: File, recent: HashTagRecent) {
        val json = converter.recentToJson(recent)
        recentFile.writeText(json)
    }

    suspend fun addRecentList(list: List<HashTagItem>) =
        withContext(Dispatchers.IO) {
            try {
                val recentFile = getRecentFile()
                val json = recentFile.readText()
                // Unlike addRecentItem, this parses without checking for empty text. Any exception
                // that results is caught below, and the file is left unchanged.
                val recent = converter.parseRecent(json)

                // Matching here uses HashTagItem equality, not titles. The incoming list keeps its
                // own order at the front, so [a, b, c] plus [c, d] gives [c, d, a, b].
                recent.items.removeAll(list)

                recent.items.addAll(0, list)

                writeRecent(recentFile, recent)

                if (DebugConfig.isDebug) {
                    Log.i(TAG, "addRecentList: recent.size: ${recent.items}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    suspend fun getRecentList(): List<HashTagItem> =
        withContext(Dispatchers.IO) {
            try {
                val recentFile = getRecentFile()
                // getRecentFile has already created the file, so this mostly reads and parses. Any
                // error gives an empty list.
                if (recentFile.exists().not()) {
                    recentFile.createNewFile()
                    return@withContext emptyList()
                }
                val json = recentFile.readText()
                val recent = converter.parseRecent(json)

                if (DebugConfig.isDebug) {
                    Log.i(TAG, "getRecentList: recent.size: ${recent.items}")
                }
                return@withContext recent.items
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext HashTagRecent.empty().items
            }
        }

    suspend fun getHashTagDataSet(startIndex: Int, pageSize: Int = 20): HashTagDataSet =
        try {
            // Fetches the "hashtag" page that starts at startIndex. A null response or any
            // exception gives HashTagDataSet.EMPTY.
            val dataSetLegacy = DataSetRemoteDataSource.getBritenixPageData("hashtag", startIndex, pageSize)
            dataSetLegacy?.let { HashTagDataSet.from(it) } ?: HashTagDataSet.EMPTY
        } catch (e: Exception) {
            HashTagDataSet.EMPTY
        }

    suspend fun getHashTagItemGroup(packageId: String): HashTagItemGroup? =
        withContext(Dispatchers.IO) {
            // Nothing is caught here, so network errors reach the caller. A null response gives
            // null.
            val data = DataSetRemoteDataSource.getBritenixResourceData(packageId)
            return@withContext if (data != null) HashTagItemGroup.from(data) else null
        }

    suspend fun saveHashTagCustom(custom: InsHashTagCustom) {
        withContext(Dispatchers.IO) {
            try {
                val json = converter.customToJson(custom)
                // Overwrites the whole custom file. Failures are logged and not rethrown.
                getCustomFile().writeText(json)
            } catch (e: Exception) {
                Log.e(TAG, "saveHashTagCustom: ", e)
            }
        }
    }

    suspend fun getHashTagCustomItemList(): List<InsHashTagCustomItem> = withContext(Dispatchers.IO) {
        try {
            val json = getCustomFile().readText()
            val custom = converter.parseCustom(json)
            // A null parse result or any read or parse exception gives an empty list.
            return@withContext custom?.items ?: emptyList()
        } catch (e: Exception) {
            return@withContext emptyList()
        }
    }
}
