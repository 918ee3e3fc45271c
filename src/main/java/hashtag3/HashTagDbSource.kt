/*
 * Stores hashtag groups in the app database and reads them back, with each call moved onto
 * Dispatchers.IO through withContext. When written, a group's hashTagContent becomes a Gson JSON
 * string, and queryList parses it back into HashTagContent. A null key or title becomes an empty
 * string, a group without content is stored with an empty content string, and a missing lock
 * becomes lock type 1. insertList and insert build the same HashTagItemData row and hand it to the
 * DAO.
 */
package hashtag3

import com.google.gson.Gson
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.db.AppDbHelper
import com.bralerix.inputmethod.hashtag.model.HashTagContent
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.hashtag.model.db.HashTagItemData
import app.json.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HashTagDbSource {
    private val gson: Gson = GsonHolder.getGson()

    /**
     * Returns false when any item could not be stored; the other items are still stored.
     */
    suspend fun insertList(list: List<HashTagItemGroup>): Boolean {
        return withContext(Dispatchers.IO) {
            var allStored = true
            // Each item has its own try, so a failing item does not stop the rest.
            list.forEach {
                try {
                    val hashTagContent = it.hashTagContent
                    var content = ""
                    if (hashTagContent != null) {
                        content = gson.toJson(it.hashTagContent) ?: ""
                    }
                    val key = it.key ?: ""
                    val title = it.title ?: ""
                    val type = it.type
                    val lockType = it.lock?.type ?: 1
                    val itemData = HashTagItemData(key, title, content, type, lockType, 1, "")
                    AppDbHelper.getDatabase().hashTagDao.insertItem(itemData)
                } catch (e: Exception) {
                    // Only the flag records the failure, and the exception itself is discarded.
                    // For three items where the second fails, the first and third are still
                    // inserted and false is returned.
                    allStored = false
                }
            }
            allStored
        }
    }

    suspend fun queryList(): MutableList<HashTagItemGroup> {
        return withContext(Dispatchers.IO) {
            val list = mutableListOf<HashTagItemGroup>(
            )
            // One try covers the whole loop, so a row that fails to parse ends the read. The rows
            // before it are returned and the rest are dropped: a failure on the third of five rows
            // yields a list of two.
            try {
                val dbList = AppDbHelper.getDatabase().hashTagDao.queryList()
                dbList?.forEach {
                    val content = gson.fromJson(it.content, HashTagContent::class.java)
                    // Each group read back gets true as its last argument, whatever was stored.
                    list.add(HashTagItemGroup(it.key, it.title, it.type, content, Lock(it.lockType), true))
                }

            } catch (e: Exception) {
            }
            list
        }
    }

    suspend fun insert(hashTagItemGroup: HashTagItemGroup) {
        withContext(Dispatchers.IO) {
            try {
                val hashTagContent = hashTagItemGroup.hashTagContent
                val content = if (hashTagContent != null) {
                    gson.toJson(hashTagItemGroup.hashTagContent) ?: ""
                } else ""
                val key = hashTagItemGroup.key ?: ""
                val title = hashTagItemGroup.title ?: ""
                val type = hashTagItemGroup.type
                val lockType = hashTagItemGroup.lock?.type ?: 1
                val itemData = HashTagItemData(key, title, content, type, lockType, 1, "")
                // Unlike insertList, this reports nothing. A failure is swallowed, and the caller
                // cannot tell whether the row was written.
                AppDbHelper.getDatabase().hashTagDao.insertItem(itemData)
            } catch (e: Exception) {
            }
        }
    }
}
