package com.bralerix.app.data.model.britenix

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A single saved item (britenix_item_profile): sourceType 1 for items saved from a collection,
 * 2 for DIY text art.
 */
@Keep
@Entity(tableName = "britenix_item_profile")
data class BritenixItemProfile(
    @PrimaryKey
    val contentKey: String,
    val name: String?,
    val type: Int,
    val content: String?,
    val lock: Int,
    val sourceType: Int,
    val groupKey: String?,
    val createAt: Long,
    val updateAt: Long,
    val extra: String?
)
