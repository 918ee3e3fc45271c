/*
 * Room data access for standard_svg: bulk-inserts StandardSvgData entries, replacing rows whose
 * primary keys clash, and reads them all back.
 */
package font.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bralerix.handwriting.model.svg.StandardSvgData

@Dao
interface StandardSvgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entries: List<StandardSvgData>)

    @Query("SELECT * FROM standard_svg")
    fun getAll(): List<StandardSvgData>

}
