package com.bralerix.app.data.model.britenix

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A recently sent kaomoji/text art (britenix_recent), newest by createAt.
 */
@Keep
@Entity(tableName = "britenix_recent")
data class BritenixRecent(
    @PrimaryKey
    val key: String,
    val type: Int,
    val content: String?,
    val createAt: Long
)
