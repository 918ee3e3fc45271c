package com.bralerix.zallerio.model

import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

/**
 * Every field is nullable. toZalleRioResource rejects items missing a title, key or content.
 */
@Keep
data class ZalleRioApiItem(
    val title: String?,
    val key: String?,
    val zallerioContent: ZalleRioContent?,
    val lock: Lock?,
    val iconTag: ArrayList<String>?,
)
