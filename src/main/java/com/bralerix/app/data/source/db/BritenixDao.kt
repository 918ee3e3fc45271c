/*
 * Declares the Room queries for four tables: britenix_profile, britenix_kb_group, britenix_recent
 * and britenix_item_profile. No method here is suspend or returns an observable type, so each one
 * runs synchronously on the calling thread. Inserts use REPLACE, so a row whose primary key
 * already exists is overwritten. Deletes match rows by the entity's primary key.
 */
package com.bralerix.app.data.source.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent

@Dao
interface BritenixDao {

    @Query("SELECT * FROM britenix_profile WHERE kbGroupKey = :groupKey")
    fun getProfilesByGroupKey(groupKey: String): List<BritenixProfile>

    /**
     * Returns null when no profile has that key.
     */
    @Query("SELECT * FROM britenix_profile WHERE key = :resKey")
    fun getProfileByKey(resKey: String): BritenixProfile?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProfile(profile: BritenixProfile)

    @Delete
    fun deleteProfile(profile: BritenixProfile)

    @Query("SELECT * FROM britenix_kb_group WHERE type = :britenixType")
    fun getKbGroupsByType(britenixType: Int): List<BritenixKbGroup>

    @Query("SELECT * FROM britenix_profile WHERE type = :britenixType")
    fun getProfilesByType(britenixType: Int): List<BritenixProfile>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertKbGroup(group: BritenixKbGroup)

    @Delete
    fun deleteKbGroup(group: BritenixKbGroup)

    /**
     * Sorts newest first by createAt and caps the result at 100 rows; older rows stay stored but
     * are not returned.
     */
    @Query("SELECT * FROM britenix_recent WHERE type = :britenixType ORDER BY createAt DESC LIMIT 100")
    fun getRecentByType(britenixType: Int): List<BritenixRecent>

    /**
     * The cap of 100 applies to the combined result. For example, with 80 rows of one type and 50
     * of the other, this returns the 100 newest of the 130.
     */
    @Query("SELECT * FROM britenix_recent WHERE type = :britenixType OR type = :diyType  ORDER BY createAt DESC LIMIT 100")
    fun getRecentByTypes(britenixType: Int, diyType: Int): List<BritenixRecent>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecent(recent: BritenixRecent?)

    @Delete
    fun deleteRecent(recent: BritenixRecent?)

    /**
     * Returns only rows with sourceType 1, newest first, up to 100.
     */
    @Query("SELECT * FROM britenix_item_profile WHERE type = :britenixType AND sourceType = 1 ORDER BY createAt DESC LIMIT 100")
    fun getItemProfilesByType(britenixType: Int): List<BritenixItemProfile>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItemProfile(profile: BritenixItemProfile?)

    @Delete
    fun deleteItemProfile(profile: BritenixItemProfile?)

    /**
     * Unlike the other list queries, this one has no row limit.
     */
    @Query("SELECT * FROM britenix_item_profile WHERE groupKey = :groupKey ORDER BY createAt DESC")
    fun getItemProfilesByGroupKey(groupKey: String): List<BritenixItemProfile>
}
