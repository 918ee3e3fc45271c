/*
 * Stores and reads DIY TalleTor content in the app database, converting each DiyTalleTorContent to
 * and from a BritenixItemProfile row through the supplied DiyTalleTorDataParser. Every call
 * switches to Dispatchers.IO and catches any Throwable, so callers get a status code or a fallback
 * value instead of an exception. Writes return 1 on success and -1 on failure, a single lookup
 * returns null, and the list query returns an empty list.
 */
package app.talletor.data

import android.util.Log
import com.quaberia.diy.talletor.model.create.DiyTalleTorContent
import com.bralerix.app.db.AppDatabase
import com.bralerix.app.db.AppDbHelper
import debug.DebugConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiyTalleTorDBSource (private val parser: DiyTalleTorDataParser){
    /**
     * The database is fetched once, when the source is constructed, and every call below shares
     * it.
     */
    private val database: AppDatabase = AppDbHelper.getDatabase()

    suspend fun insertTalleTor(diyTalleTor: DiyTalleTorContent): Int {
        return withContext(Dispatchers.IO){
            try {
                val item = parser.toBritenixItemProfile(diyTalleTor)
                database.appCommonDao.insert(item)
                if(DebugConfig.DEBUG) Log.i(TAG, "insertTalleTor: key: ${diyTalleTor.key}")
                1
            }catch (e:Throwable){
                e.printStackTrace()
                -1
            }
        }
    }

    suspend fun deleteTalleTor(key: String): Int {
        return withContext(Dispatchers.IO){
            try {
                // Deleting needs no full content: the DAO gets a profile built from the key alone,
                // with blank fields and the same category and fixed values that inserts write.
                val item = parser.createEmptyProfile(key)
                database.appCommonDao.delete(item)
                if(DebugConfig.DEBUG) Log.i(TAG, "deleteTalleTor: key: $key")
                1
            }catch (e:Throwable){
                e.printStackTrace()
                -1
            }
        }
    }

    suspend fun updateTalleTor(diyTalleTor: DiyTalleTorContent): Int {
        return withContext(Dispatchers.IO){
            try {
                val item = parser.toBritenixItemProfile(diyTalleTor)
                database.appCommonDao.update(item)
                if(DebugConfig.DEBUG) Log.i(TAG, "updateTalleTor: key: ${diyTalleTor.key}")
                1
            }catch (e:Throwable){
                e.printStackTrace()
                -1
            }
        }
    }

    suspend fun queryTalleTor(key: String): DiyTalleTorContent? {
        return withContext(Dispatchers.IO) {
            try {
                // A missing row and a failed read both yield null, so callers cannot tell the two
                // apart from the return value.
                val item = database.appCommonDao.findByContentKey(key)
                if(item == null) {
                    if(DebugConfig.DEBUG) Log.i(TAG, "queryTalleTor: item is null key: $key")
                    null
                }else{
                    parser.toDiyTalleTorContent(item)
                }
            }catch (e:Throwable){
                e.printStackTrace()
                null
            }
        }
    }

    suspend fun queryTalleTorList(sortByCreateTime: Boolean): List<DiyTalleTorContent> {
        return withContext(Dispatchers.IO) {
            try {
                val list = database.appCommonDao.getAllBySourceType()
                val result = list.map { parser.toDiyTalleTorContent(it) }
                // With sorting on, the newest createTime comes first; for example, times 5, 9 and
                // 7 come out as 9, 7, 5. Otherwise the rows keep the order the DAO returned them
                // in.
                if(sortByCreateTime)  result.sortedByDescending { it.createTime } else result
            }catch (e: Throwable){
                e.printStackTrace()
                emptyList()
            }
        }
    }

    private companion object {
        private const val TAG = "TA/DiyTalleTorDBSource"
    }
}
