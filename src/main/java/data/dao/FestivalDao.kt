/*
 * Room data access for the festival table. Insert overwrites a row with the same key, and reads
 * return all rows or a filtered subset.
 */
package data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import halloween.data.module.FestivalItem

@Dao
interface FestivalDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(festivalItem: FestivalItem)

    @Query("SELECT * FROM festival")
    fun getAll(): List<FestivalItem>

    /**
     * Both lan and category must match exactly, otherwise the list is empty.
     */
    @Query("SELECT * FROM festival WHERE (`lan` = :lan And `category` = :category)")
    fun getByLanAndCategory(lan: String, category: String): List<FestivalItem>

    @Delete
    fun delete(festivalItem: FestivalItem)
}
