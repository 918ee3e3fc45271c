package com.bralerix.app.data.model.britenix

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * An unlocked kaomoji/text-art/quote collection kept in britenix_profile. The contents travel as
 * JSON in contentJson; content holds them decoded and is not a column.
 */
@Keep
@Entity(tableName = "britenix_profile")
data class BritenixProfile(
    @PrimaryKey
    val key: String,
    val type: Int,
    val kbGroupKey: String,
    var unlocked: Boolean,
    @Ignore
    var content: List<BritenixContent>?
) {
    var contentJson: String? = null

    /**
     * The row constructor: the decoded content is filled in later from contentJson.
     */
    constructor(key: String, type: Int, kbGroupKey: String, unlocked: Boolean, contentJson: String?) :
            this(key, type, kbGroupKey, unlocked, null as List<BritenixContent>?) {
        this.contentJson = contentJson
    }
}
