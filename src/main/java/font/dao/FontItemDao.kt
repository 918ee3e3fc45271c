/*
 * Room data access for FontItemData rows in font_list, covering reads in stored or newest-first
 * time order, counting, lookup by key, and writes where an insert replaces any conflicting row.
 */
package font.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bralerix.handwriting.model.FontItemData

@Dao
interface FontItemDao {
    @Query("SELECT * FROM font_list")
    fun getAll(): List<FontItemData>

    @Query("SELECT * FROM font_list ORDER BY time DESC")
    fun getAllOrderedByTime(): List<FontItemData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FontItemData)

    @Delete
    fun delete(item: FontItemData)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: FontItemData)

    /**
     * COUNT(name) skips rows whose name is NULL.
     */
    @Query("SELECT COUNT(name) FROM font_list")
    fun count(): Int

    /**
     * Null when no row has this key.
     */
    @Query("SELECT * FROM font_list WHERE key = :fontKey")
    fun findByKey(fontKey: String): FontItemData?
}
