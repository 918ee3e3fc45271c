package com.bralerix.app.data.model.britenix

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The keyboard tab of single saved items (britenix_item_kb_group).
 */
@Keep
@Entity(tableName = "britenix_item_kb_group")
data class BritenixItemKbGroup(
    @PrimaryKey
    @ColumnInfo(name = "itemGroupKey")
    @get:JvmName("getItemGroupKey")
    val pk: String,
    @ColumnInfo(name = "itemGroupTab")
    @get:JvmName("getItemGroupTab")
    val keyboardTab: String?,
    @ColumnInfo(name = "itemGroupTitle")
    @get:JvmName("getItemGroupTitle")
    val keyboardTitle: String?,
    val type: Int,
    @ColumnInfo(name = "sourceType")
    @get:JvmName("getSourceType")
    val typeVersion: Int,
    @ColumnInfo(name = "order")
    @get:JvmName("getOrder")
    val kbGroupSort: Int,
    @ColumnInfo(name = "createAt")
    @get:JvmName("getCreateAt")
    val createdAt: Long,
    @ColumnInfo(name = "updateAt")
    @get:JvmName("getUpdateAt")
    val updatedAt: Long,
    @ColumnInfo(name = "extra")
    @get:JvmName("getExtra")
    val iconTag: String?
)
