/*
 * Extension functions that flatten page and theme pack models into item lists and convert page or
 * resource data into wallpaper UI models. Null strings become empty strings via orEmpty, and
 * missing locks are replaced with fixed Lock values.
 */
package com.bralerix.app.data.model.theme.pack

import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.app.data.model.common.SectionItem
import com.bralerix.app.ui.wallpaper.module.ResourceWallpaperData
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.module.WallpaperData
import com.bralerix.app.ui.wallpaper.module.WallpaperResContent
import com.bralerix.app.ui.wallpaper.module.WallpaperSection

/**
 * Callable on a null receiver, which returns an empty list; only PageSectionItem sections
 * contribute items, and any other section type is skipped.
 */
fun PageDataSet?.getAllItems(): List<PageItem> {
    // The section@ label lets addAll target the list being built instead of the loop's section.
    return mutableListOf<PageItem>().apply section@{
        val sections = this@getAllItems?.sections
        if (sections != null) {
            for (section in sections) {
                when (section) {
                    is PageSectionItem -> {
                        section.items?.takeIf { it.isNotEmpty() }?.let { items ->
                            this@section.addAll(items)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Concatenates items in section order; a section with null items adds nothing, so sections holding
 * [a, b], null and [c] give [a, b, c].
 */
fun List<ThemePackSection>.toItems(): List<ThemePackItem> {
    return flatMap { section ->
        section.items.orEmpty()
    }
}

/**
 * A null key becomes an empty string, while title stays nullable.
 */
fun ThemePackSection.toSectionItem(): SectionItem {
    return SectionItem(key.orEmpty(), title, layout, grid)
}

/**
 * Content and author are empty placeholders, and a missing lock becomes Lock(0).
 */
fun PageItem.toWallpaper(): Wallpaper {
    return Wallpaper(
        key.orEmpty(),
        title.orEmpty(),
        type,
        WallpaperResContent(""),
        thumbUrl.orEmpty(),
        Author(""),
        lock ?: Lock(0)
    )
}

/**
 * A null sections list yields an empty section list; title and offset pass through unchanged.
 */
fun PageDataSet.toWallpaperData(): WallpaperData {
    return WallpaperData(
        title,
        sections?.map { sectionItem ->
            sectionItem.toWallpaperSection()
        }.orEmpty(),
        offset
    )
}

/**
 * Null items become an empty list, and each page item is converted through PageItem.toWallpaper.
 */
fun PageSectionItem.toWallpaperSection(): WallpaperSection {
    val page = this
    return WallpaperSection(
        title = page.title,
        key = page.key,
        items = page.items?.map { item ->
            item.toWallpaper()
        }.orEmpty()
    )
}

/**
 * Returns null when there is no item; otherwise the author keeps only its name, and a missing lock
 * defaults to Lock(1), not the Lock(0) used by PageItem.toWallpaper.
 */
fun ResourceWallpaperData.toWallpaper(): Wallpaper? {
    val wallpapers = item
    return wallpapers?.let {
        Wallpaper(
            it.key.orEmpty(),
            it.title.orEmpty(),
            it.type,
            it.content ?: WallpaperResContent(""),
            it.thumbUrl.orEmpty(),
            Author(it.author?.name.orEmpty()),
            it.lock ?: Lock(1)
        )
    }
}
