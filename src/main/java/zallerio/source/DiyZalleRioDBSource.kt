/*
 * Stores and reads user-created resources through the app database's DAO, always on the IO
 * dispatcher, converting each resource to and from its row form with the injected
 * ZalleRioDataParser. Insert, update and delete return 1 on success and -1 when any Throwable is
 * caught. Caught errors are printed rather than rethrown. Single lookups fall back to null and
 * list queries to an empty list.
 */
package zallerio.source

import android.util.Log
import debug.DebugConfig
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.bralerix.app.db.AppDbHelper
import com.bralerix.zallerio.model.ZalleRioResouce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 创建酷字体
 * 数据存储
 */
class DiyZalleRioDBSource(private val dataParser: ZalleRioDataParser) {

    /**
     * Fetched once when the source is built and reused by every call.
     */
    private val database = AppDbHelper.getDatabase()

    /**
     * The labeled return leaves the withContext block at once, so the trailing -1 is reached only
     * after the catch has run.
     */
    suspend fun insertZalleRio(resource: DiyZalleRioResource) = withContext(Dispatchers.IO) {
        try {
            val data = dataParser.toItemData(resource)
            database.getZalleRioDao().insertItem(data)

            if (DebugConfig.DEBUG) {
                Log.i(TAG, "insertZalleRio: key: ${resource.key}")
            }
            return@withContext 1
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return@withContext -1
    }

    /**
     * Same result codes as insert: 1 after the DAO call returns, -1 if conversion or the update
     * throws.
     */
    suspend fun updateZalleRio(resource: DiyZalleRioResource) = withContext(Dispatchers.IO) {
        try {
            val data = dataParser.toItemData(resource)
            database.getZalleRioDao().updateItem(data)

            if (DebugConfig.DEBUG) {
                Log.i(TAG, "updateZalleRio: key: ${resource.key}")
            }
            return@withContext 1
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return@withContext -1
    }

    /**
     * Null means either no row for the key or a thrown error, and callers cannot tell these apart.
     */
    suspend fun queryZalleRio(key: String) = withContext(Dispatchers.IO) {
        try {
            val item = database.getZalleRioDao().queryItem(key)
            if (item == null) {
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "queryZalleRio: item is null key: $key")
                }
                // Only the null row is logged; parse failures go through the catch instead.
                return@withContext null
            }
            return@withContext dataParser.toDiyResource(item)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return@withContext null
    }

    /**
     * With sort true, rows with createTime 5, 9, 7 come back as 9, 7, 5. With false, the DAO's
     * order is kept.
     */
    suspend fun queryZalleRioList(sort: Boolean): List<DiyZalleRioResource> =
            withContext(Dispatchers.IO) {
                try {
                    return@withContext database.getZalleRioDao().getAllItems().map {
                        dataParser.toDiyResource(it)
                    }.let {
                        // Newest first
                        if (sort) it.sortedByDescending { resource -> resource.createTime } else it
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                return@withContext emptyList()
            }

    /**
     * @see com.bralerix.zallerio.model.ZalleRioResouce
     */
    suspend fun queryWrapperZalleRioList(): List<ZalleRioResouce> =
            withContext(Dispatchers.IO) {
                // Always newest first. Any resource whose toZalleRioResource yields null is
                // dropped, so the list can be shorter than the table.
                try {
                    return@withContext database.getZalleRioDao().getAllItems().map {
                        dataParser.toDiyResource(it)
                    }.sortedByDescending {
                        it.createTime
                    }.mapNotNull {
                        it.toZalleRioResource()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                return@withContext emptyList()
            }

    suspend fun deleteZalleRio(key: String) = withContext(Dispatchers.IO) {
        try {
            // The row passed to deleteItem holds the real key, with blank text and lock 0 in every
            // other field.
            val data = dataParser.createEmptyItemData(key)
            database.getZalleRioDao().deleteItem(data)

            if (DebugConfig.DEBUG) {
                Log.i(TAG, "deleteZalleRio: key: $key")
            }
            return@withContext 1
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return@withContext -1
    }

    companion object {
        private const val TAG = "CCF/DiyZalleRioDBSource"
    }
}
