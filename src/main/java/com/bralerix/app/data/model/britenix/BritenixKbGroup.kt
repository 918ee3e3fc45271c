package com.bralerix.app.data.model.britenix

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The keyboard tab an unlocked collection shows under (britenix_kb_group).
 */
@Keep
@Entity(tableName = "britenix_kb_group")
data class BritenixKbGroup(
    @PrimaryKey
    @ColumnInfo(name = "kbGroupKey")
    @get:JvmName("getKbGroupKey")
    val key: String,
    val type: Int,
    @ColumnInfo(name = "kbGroupTab")
    @get:JvmName("getKbGroupTab")
    val tab: String?,
    @ColumnInfo(name = "kbGroupTitle")
    @get:JvmName("getKbGroupTitle")
    val title: String?
)
