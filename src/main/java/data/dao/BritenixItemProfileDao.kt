/*
 * Room data access for britenix_item_profile, where both reads see only rows whose sourceType is
 * 2. None of the methods suspend, so each call blocks its thread.
 */
package data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bralerix.app.data.model.britenix.BritenixItemProfile

@Dao
interface BritenixItemProfileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: BritenixItemProfile)

    /**
     * Update writes only to the row whose primary key matches, and it adds nothing if that row is
     * absent.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: BritenixItemProfile)

    @Query("SELECT * FROM britenix_item_profile WHERE sourceType = 2")
    fun getAllBySourceType(): List<BritenixItemProfile>

    /**
     * Returns null when no sourceType 2 row has this contentKey, or the first match if there are
     * several.
     */
    @Query("SELECT * FROM britenix_item_profile WHERE contentKey = :key AND sourceType = 2")
    fun findByContentKey(key: String): BritenixItemProfile?

    @Delete
    fun delete(profile: BritenixItemProfile)
}
