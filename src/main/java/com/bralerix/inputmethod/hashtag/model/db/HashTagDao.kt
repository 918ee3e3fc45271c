/*
 * Room data-access interface for the hash tag table: row count, full list, lookup by primary key
 * `key`, and insert, update and delete of whole `HashTagItemData` rows.
 */
package com.bralerix.inputmethod.hashtag.model.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface HashTagDao {

    /**
     * `title` is a non-null Kotlin String, so Room makes the column NOT NULL and this counts every
     * row.
     */
    @Query("SELECT COUNT(title) FROM ${HashTagItemData.TABLE_NAME}")
    fun queryCount(): Int

    @Query("SELECT * FROM ${HashTagItemData.TABLE_NAME}")
    fun queryList(): List<HashTagItemData>?

    @Query("SELECT * FROM ${HashTagItemData.TABLE_NAME} WHERE `key` = :key")
    fun queryItem(key: String): HashTagItemData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(item: HashTagItemData)

    /**
     * Room matches rows by primary key `key`, so an item whose key is absent changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateItem(item: HashTagItemData)

    @Delete
    fun deleteItem(item: HashTagItemData)
}
