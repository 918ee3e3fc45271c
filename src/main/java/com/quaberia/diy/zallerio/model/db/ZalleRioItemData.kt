package com.quaberia.diy.zallerio.model.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A DIY cool font (cool_font_list): times as decimal strings, letters and extra as JSON.
 */
@Keep
@Entity(tableName = "cool_font_list")
data class ZalleRioItemData(
    @PrimaryKey
    val key: String,
    val name: String,
    val createTime: String,
    val updateTime: String,
    val letters: String,
    val lock: Int,
    val extra: String
)
