package data.dao

import androidx.room.Dao

/**
 * The halloween table's DAO. Nothing reads or writes that table yet, so it has no methods.
 */
@Dao
interface HalloweenDao
