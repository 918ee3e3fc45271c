/*
 * Shares one filter between all four mappings and then builds each tab's model type from the same
 * catalog fields. Each mapping takes the key, title, thumbnail, content URL and lock from the
 * item, filling absent text with empty strings where the target needs a non-null value.
 */
package com.quaberia.diy.theme.res.model

import com.bralerix.app.data.model.common.Lock
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem

/*
 * The catalog items of one DIY tab turned into that tab's models. Items without a key or without
 * a content URL cannot be downloaded and are left out; a missing lock means free.
 */

private fun DiyResourceItem.contentUrl(): String = diyContent?.resourceURL.orEmpty()

/**
 * An empty key counts as missing, just like null.
 */
private fun DiyResourceItem.isUsable(): Boolean = !key.isNullOrEmpty() && contentUrl().isNotEmpty()

/**
 * groupIndex counts only the items that pass the filter. Example: for [A without URL, B, C], B
 * gets 0 and C gets 1.
 */
fun List<DiyResourceItem>.toDiyBackgroundList(groupTitle: String): List<DiyBackgroundItem> =
    filter { it.isUsable() }.mapIndexed { index, item ->
        DiyBackgroundItem(
            key = item.key.orEmpty(),
            resourceCode = item.type,
            resourceURL = item.contentUrl(),
            resourceMD5 = "",
            diyContent = item.diyContent ?: DiyItemContent(item.contentUrl()),
            groupIndex = index,
            lock = item.lock ?: Lock.DEFAULT,
            title = item.title.orEmpty(),
            groupTitle = groupTitle,
            thumbUrl = item.thumbUrl.orEmpty()
        )
    }

fun List<DiyResourceItem>.toDiyButtonList(): List<DiyButtonItem> =
    filter { it.isUsable() }.map { item ->
        DiyButtonItem(item.key.orEmpty(), item.thumbUrl.orEmpty(), item.contentUrl(), item.lock ?: Lock.DEFAULT).apply {
            // The title is set after construction because it is not a constructor parameter.
            title = item.title.orEmpty()
        }
    }

/** Catalog sounds are downloaded packs (type 5), stored under their key. */
fun List<DiyResourceItem>.toDiySoundList(): List<DiySoundItem> =
    filter { it.isUsable() }.map { item ->
        val sound = Sound().apply {
            // The key serves as both key and name, and the thumbnail serves as both icon and
            // preview.
            key = item.key
            name = item.key
            title = item.title
            icon = item.thumbUrl
            preview = item.thumbUrl
            download_url = item.contentUrl()
            type = 5
        }
        DiySoundItem(sound, item.lock ?: Lock.DEFAULT)
    }

fun List<DiyResourceItem>.toDiyButtonEffectList(): List<ButtonEffectItem> =
    filter { it.isUsable() }.map { item ->
        ButtonEffectItem().apply {
            key = item.key
            title = item.title
            // Effects keep the catalog type as it is.
            type = item.type
            previewIcon = item.thumbUrl
            downloadUrl = item.contentUrl()
            lock = item.lock ?: Lock.DEFAULT
        }
    }
