package com.bralerix.app.data.model.keyboard

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ResourceItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem

/**
 * The detail of one keyboard theme: where to download it, its package name once installed, its
 * preview, its author and its lock.
 */
data class KeyboardDetail(
    val key: String,
    val name: String,
    val pkgName: String,
    val zipUrl: String?,
    val previewImg: String,
    val pushIcon: String?,
    val authorName: String?,
    val authorAvatar: String?,
    val lock: Lock?
) {
    companion object {
        /**
         * The preview prefers the theme's animated image, then its still image, then the item's
         * thumbnail.
         */
        fun from(item: ResourceItem): KeyboardDetail {
            val theme = item.themeContent
            return KeyboardDetail(
                key = item.key ?: theme?.key.orEmpty(),
                name = item.title ?: theme?.title.orEmpty(),
                pkgName = theme?.pkgName.orEmpty(),
                zipUrl = theme?.androidRawZipUrl,
                previewImg = theme?.imgGif.takeUnless { it.isNullOrEmpty() }
                    ?: theme?.img.takeUnless { it.isNullOrEmpty() }
                    ?: item.thumbUrl.orEmpty(),
                pushIcon = theme?.pushIcon,
                authorName = item.author?.name,
                authorAvatar = item.author?.avatar,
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
                name = theme.title.orEmpty(),
                pkgName = theme.pkgName.orEmpty(),
                zipUrl = theme.androidRawZipUrl,
                previewImg = theme.detailPreviewUrl().takeUnless { it.isNullOrEmpty() }
                    ?: theme.img.orEmpty(),
                pushIcon = theme.pushIcon,
                authorName = item.author?.name,
                authorAvatar = null,
                lock = theme.lock ?: item.lock
            )
        }
    }
}
