/*
 * Room data access for FontItemSvgData rows in font_svg, fetched by font key, with writes where an
 * insert or update replaces a conflicting row.
 */
package font.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bralerix.handwriting.model.FontItemSvgData

@Dao
interface FontItemSvgDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: FontItemSvgData)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entry: FontItemSvgData)

    /**
     * Null when the key has no row.
     */
    @Query("SELECT * FROM font_svg WHERE fontKey = :key")
    fun getByFontKey(key: String): FontItemSvgData?

    @Delete
    fun delete(entry: FontItemSvgData)
}
