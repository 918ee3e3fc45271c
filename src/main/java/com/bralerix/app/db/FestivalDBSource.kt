/*
 * Runs FestivalDao reads and writes on the IO dispatcher for coroutine callers and catches
 * failures so that none reach the caller. Writes log the error and return Unit, while reads return
 * null. Reads reverse the DAO's order and wrap each row as a FestivalViewItem.
 */
package com.bralerix.app.db

import com.bralerix.utils.LogUtils
import halloween.data.module.FestivalItem
import halloween.data.module.FestivalViewItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

object FestivalDBSource {

    /**
     * Fetched when the object is first initialised, which builds the shared database at that
     * moment if nothing has yet.
     */
    private val database = AppDbHelper.getDatabase()
    private val tag = "FestivalDBSource"

    suspend fun save(data: FestivalItem) = withContext(Dispatchers.IO) {
        try {
            database.getFestivalDao().insert(data)
        } catch (e: Exception) {
            LogUtils.logError(tag, e.toString())
        }
        return@withContext
    }

    suspend fun delete(data: FestivalItem) = withContext(Dispatchers.IO) {
        try {
            database.getFestivalDao().delete(data)
        } catch (e: Exception) {
            LogUtils.logError(tag, e.toString())
        }
        return@withContext
    }

    suspend fun getAllReverse() = withContext(Dispatchers.IO) {
        try {
            database.getFestivalDao().run {
                // Reverses the DAO's list in place, so rows [a, b, c] come back as views for [c,
                // b, a]. A null result means failure, not an empty table.
                return@withContext this.getAll().apply {
                    Collections.reverse(this)
                }.map {
                    FestivalViewItem.from(it, true)
                }
            }
        } catch (e: Exception) {
            return@withContext null
        }
    }

    suspend fun getByLanAndCategory(lan: String, category: String) = withContext(Dispatchers.IO) {
        try {
            database.getFestivalDao().run {
                return@withContext this.getByLanAndCategory(lan, category).apply {
                    Collections.reverse(this)
                }.map {
                    FestivalViewItem.from(it, true)
                }
            }
        } catch (e: Exception) {
            return@withContext null
        }
    }
}
