/*
 * Room data access for font_other_list: reads every FontOtherData row and inserts one, replacing
 * any row with the same primary key.
 */
package font.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bralerix.handwriting.model.other.FontOtherData

@Dao
interface FontOtherDao {
    @Query("SELECT * FROM font_other_list")
    fun getAll(): List<FontOtherData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FontOtherData)
}
