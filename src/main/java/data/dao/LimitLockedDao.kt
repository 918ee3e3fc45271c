/*
 * Room data access for limit_locked_list. Insert replaces on key conflict, and queryList loads the
 * whole table.
 */
package data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bralerix.app.data.model.limit.LimitLockedData

@Dao
interface LimitLockedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(limitLockedData: LimitLockedData)

    /**
     * Update changes only the row with a matching primary key, adds nothing, and uses Room's
     * default abort strategy.
     */
    @Update
    fun update(limitLockedData: LimitLockedData)

    @Query("SELECT * FROM limit_locked_list")
    fun queryList(): List<LimitLockedData>

    @Delete
    fun delete(limitLockedData: LimitLockedData)
}
