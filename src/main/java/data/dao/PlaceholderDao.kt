/*
 * A Room DAO that declares no queries or operations at all.
 */
package data.dao

import androidx.room.Dao

@Dao
interface PlaceholderDao
