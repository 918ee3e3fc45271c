/*
 * Runs each LimitLockedData database operation on the IO dispatcher, so callers can suspend from
 * the main thread. Every method catches exceptions and only prints the stack trace, so failures
 * never reach the caller.
 */
package com.bralerix.app.ui.limit

import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.db.AppDatabase
import com.bralerix.app.db.AppDbHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LimitLockedDbSource {

    private val database: AppDatabase = AppDbHelper.getDatabase()

    suspend fun delete(limitLockedData: LimitLockedData) {
        withContext(Dispatchers.IO) {
            try {
                database.getLimitLockedDao().delete(limitLockedData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun deleteAll(list: List<LimitLockedData>) {
        withContext(Dispatchers.IO) {
            try {
                // An exception stops the loop, so items after the failing one are not deleted
                // while earlier ones stay deleted.
                list.forEach { data ->
                    database.getLimitLockedDao().delete(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun getList(): List<LimitLockedData> {
        return withContext(Dispatchers.IO) {
            try {
                database.getLimitLockedDao().queryList()
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed query returns an empty list, which callers cannot tell apart from
                // having no rows.
                mutableListOf()
            }
        }
    }

    suspend fun insert(limitLockedData: LimitLockedData) {
        withContext(Dispatchers.IO) {
            try {
                database.getLimitLockedDao().insert(limitLockedData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun updateAll(list: MutableList<LimitLockedData>) {
        withContext(Dispatchers.IO) {
            try {
                // As in deleteAll, a failure skips the remaining updates while earlier ones stay
                // applied.
                list.forEach { data ->
                    database.getLimitLockedDao().update(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
