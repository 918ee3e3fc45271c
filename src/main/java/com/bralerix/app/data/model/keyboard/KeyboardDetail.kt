package com.bralerix.app.data.model.keyboard

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ResourceItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem

/**
 * The detail of one keyboard theme: where to download it, its package name once installed, its
 * preview and its lock.
 */
data class KeyboardDetail(
    val key: String,
    val title: String,
    val pkgName: String?,
    val zipUrl: String?,
    val preview: String?,
    val previewGif: String?,
    val author: String?,
    val lock: Lock?
) {
    companion object {
        fun from(item: ResourceItem): KeyboardDetail {
            val theme = item.themeContent
            return KeyboardDetail(
                key = item.key ?: theme?.key.orEmpty(),
                title = item.title ?: theme?.title.orEmpty(),
                pkgName = theme?.pkgName,
                zipUrl = theme?.androidRawZipUrl,
                preview = theme?.img ?: item.thumbUrl,
                previewGif = theme?.imgGif ?: item.thumbUrlGif,
                author = item.author?.name,
                lock = item.lock ?: theme?.lock
            )
        }

        /**
         * Null when the pack has no keyboard theme.
         */
        fun from(item: ThemePackItem): KeyboardDetail? {
            val theme = item.themeContent ?: return null
            return KeyboardDetail(
                key = theme.key.orEmpty(),
                title = theme.title.orEmpty(),
                pkgName = theme.pkgName,
                zipUrl = theme.androidRawZipUrl,
                preview = theme.img,
                previewGif = theme.imgGif,
                author = item.author?.name,
                lock = theme.lock ?: item.lock
            )
        }
    }
}
