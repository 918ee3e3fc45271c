package com.bralerix.app.data.model.keyboard

import com.bralerix.app.data.model.common.ThemeContent
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.PageItem

/**
 * A keyboard theme as the lists show it, made from a catalog page item; sectionKey is the key of
 * the section it was listed in.
 */
data class KeyboardListItem(
    val key: String,
    val name: String,
    val thumb: String?,
    val thumbGif: String?,
    val pkgName: String?,
    val zipUrl: String?,
    val lock: Lock?,
    val sectionKey: String? = null
) : Item {
    /** The theme content the item was built from (icons for the slide tabs); not part of equals. */
    var themeContent: ThemeContent? = null

    companion object {
        fun from(item: PageItem, sectionKey: String? = null): KeyboardListItem {
            val theme = item.themeContent
            return KeyboardListItem(
                key = item.key ?: theme?.key.orEmpty(),
                name = item.title ?: theme?.title.orEmpty(),
                thumb = item.thumbUrl ?: theme?.img,
                thumbGif = item.thumbUrlGif ?: theme?.imgGif,
                pkgName = theme?.pkgName,
                zipUrl = theme?.androidRawZipUrl,
                lock = item.lock ?: theme?.lock,
                sectionKey = sectionKey
            ).also { it.themeContent = theme }
        }
    }
}
