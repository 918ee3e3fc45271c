/*
 * Room data access for rows of the cool_font_list table, looked up by their key column.
 */
package zallerio.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quaberia.diy.zallerio.model.db.ZalleRioItemData

@Dao
interface ZalleRioDao {
    /**
     * Conflict strategy 1 is Room's REPLACE, so inserting an existing key overwrites that row.
     */
    @Insert(onConflict = 1)
    fun insertItem(zalleRioItemData: ZalleRioItemData)

    /**
     * Returns null when no row has this key.
     */
    @Query("SELECT * FROM cool_font_list WHERE key = :coolKey")
    fun queryItem(coolKey: String): ZalleRioItemData?

    @Delete
    fun deleteItem(zalleRioItemData: ZalleRioItemData)

    @Update(onConflict = 1)
    fun updateItem(zalleRioItemData: ZalleRioItemData)

    @Query("SELECT * FROM cool_font_list")
    fun getAllItems(): List<ZalleRioItemData>
}
