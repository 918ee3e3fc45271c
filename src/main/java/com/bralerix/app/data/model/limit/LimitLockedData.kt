package com.bralerix.app.data.model.limit

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A resource unlocked during the 24-hour limit (limit_locked_list). key joins the resource type
 * and id; status is locked (0) or unlocked (1).
 */
@Keep
@Entity(tableName = "limit_locked_list")
data class LimitLockedData(
    @PrimaryKey
    val key: String,
    val type: String,
    val name: String,
    var status: Int
)
