/*
 * Maps each (type, layout) pair found in the JSON onto one singleton that says how the section is
 * parsed and displayed. MixResourceDeserializer calls findByTypeAndLayout to pick a singleton and
 * uses its parseClass as the element type of the items list. toWrapperItems then turns a parsed
 * section into list entries tagged with the singleton's viewType, layout and grid. The base method
 * wraps items one-to-one, while overrides convert items, fold all items into one group entry, or
 * ignore items altogether.
 */
package com.bralerix.mix.parser

import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toWallpaper
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioApiItem
import com.bralerix.zallerio.model.toZalleRioResourceItem
import com.bralerix.mix.data.MixResourceSectionItem
import com.bralerix.mix.data.MixResourceWrapperItem
import app.home.item.HighlightGuide2
import app.home.item.HighlightGuideGroup2
import app.home.item.IconGroup2
import app.home.item.KeyboardGroup
import app.home.item.ThemePackGroup
import app.home.item.WidgetGroup
import app.mix.helper.MixHelper

/**
 * The private constructor limits subtypes to the objects nested inside this class.
 */
sealed class MixSectionType private constructor() {
    /**
     * Section 的类型数值，对应 JSON 中的 type 字段
     */
    abstract val type: Int

    /**
     * 解析 section 中 items 的目标类型
     */
    abstract val parseClass: Class<*>

    /**
     * Section 的布局数值，对应 JSON 中的 layout 字段
     */
    abstract val layout: Int

    /**
     * 生成 WrapperItem 时使用的 grid 数值
     */
    abstract val grid: Int

    /**
     * 生成 WrapperItem 时使用的视图类型
     */
    abstract val viewType: Int

    /**
     * 将 section 中的 items 转换成 WrapperItem 集合
     */
    open fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
        // Items that are not instances of parseClass are dropped, and a null items list gives an
        // empty result. For example, three ThemePackItems under ThemePackSingleSectionType give
        // three wrappers, each with viewType 5, layout 0 and grid 6.
        return section.items
            ?.filter { parseClass.isInstance(it) }
            ?.map { MixResourceWrapperItem(viewType, layout, grid, it) }
            .orEmpty()
    }

    companion object {
        /**
         * find returns the first match, so every (type, layout) pair must stay unique across
         * entries; none of the fourteen pairs here repeats. A nested object that is not added to
         * this list can never be found.
         */
        private val sectionTypes: ArrayList<MixSectionType> = arrayListOf(
            // 字体
            ZalleRioSectionType,
            // 主题
            ThemePackDefaultSectionType,
            ThemePackSingleSectionType,
            ThemePackBundleSectionType,
            // 壁纸
            WallpaperListSectionType,
            // 高亮
            HighlightBannerSectionType,
            HighlightSectionType,
            // 键盘
            KeyboardItemSectionType,
            // 广告
            NativeAdSectionType,
            ThemePackListSectionType,
            ThemePackRawSectionType,
            ThemePackSetSectionType,
            KeyboardListSectionType,
            WallpaperPageSectionType
        )

        /**
         * 通过 JSON 解析器 提供的 type + layout 找到对应的 [MixSectionType] 类型
         * @param type 从 JSON 解析得到的 info 集合里的 type 字段 [MixSectionType.type]
         * @param layout 从 JSON 解析得到的 info 集合里的 layout 字段 [MixSectionType.layout]
         */
        fun findByTypeAndLayout(type: Int, layout: Int): MixSectionType? {
            // A linear search. For example, type 6 with layout 44 returns KeyboardListSectionType,
            // while type 6 with layout 0 returns KeyboardItemSectionType.
            return sectionTypes.find {
                it.type == type && it.layout == layout
            }
        }
    }

    // 主题
    // 单个主题
    object ThemePackSingleSectionType : MixSectionType() {
        override val parseClass: Class<ThemePackItem> = ThemePackItem::class.java
        override val layout: Int = 0
        override val grid: Int = 6
        /**
         * Type 3 is shared with ThemePackBundleSectionType and ThemePackListSectionType, so layout
         * 0 alone tells this one apart.
         */
        override val type: Int = 3
        override val viewType: Int = 5
    }

    // 主题礼包
    object ThemePackBundleSectionType : MixSectionType() {
        override val parseClass: Class<ThemePackItem> = ThemePackItem::class.java
        override val layout: Int = 41
        override val grid: Int = 6
        override val type: Int = 3
        override val viewType: Int = 16

        /**
         * All ThemePackItems collapse into a single IconGroup2 entry, so the result has exactly
         * one element, or none when no such items exist.
         */
        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            return section.items
                ?.filterIsInstance<ThemePackItem>()
                ?.takeIf { it.isNotEmpty() }
                ?.let { items ->
                    listOf(IconGroup2(items.toMutableList())).map { item ->
                        MixResourceWrapperItem(viewType, layout, grid, item).apply {
                            // A missing key becomes an empty string, while the title stays
                            // nullable.
                            sectionKey = section.key ?: ""
                            sectionTitle = section.title
                        }
                    }
                }.orEmpty()
        }
    }

    // 主题默认类型
    object ThemePackDefaultSectionType : MixSectionType() {
        override val parseClass: Class<ThemePackItem> = ThemePackItem::class.java
        override val layout: Int = 0
        /**
         * Uses the base one-to-one wrapping with grid 3, unlike the grid-6 type-3 entries.
         */
        override val grid: Int = 3
        override val type: Int = 4
        override val viewType: Int = 4
    }

    // 壁纸
    object WallpaperListSectionType : MixSectionType() {
        override val parseClass: Class<PageItem> = PageItem::class.java
        override val layout: Int = 0
        override val grid: Int = 3
        override val type: Int = 0
        override val viewType: Int = 6

        /**
         * Filters by PageItem rather than parseClass, and wraps the result of toWallpaper. The
         * wrapper therefore holds a converted object, not the parsed PageItem.
         */
        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            return section.items?.filterIsInstance<PageItem>()?.map {
                MixResourceWrapperItem(viewType, layout, grid, it.toWallpaper())
            }.orEmpty()
        }
    }

    object WallpaperPageSectionType : MixSectionType() {
        override val parseClass: Class<PageItem> = PageItem::class.java
        /**
         * Same conversion as WallpaperListSectionType; only layout 46 and viewType 23 differ.
         */
        override val layout: Int = 46
        override val grid: Int = 3
        override val type: Int = 0
        override val viewType: Int = 23

        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            return section.items?.filterIsInstance<PageItem>()?.map {
                MixResourceWrapperItem(viewType, layout, grid, it.toWallpaper())
            }.orEmpty()
        }
    }

    // 键盘
    object KeyboardListSectionType : MixSectionType() {
        override val parseClass: Class<PageItem> = PageItem::class.java
        override val layout: Int = 44
        override val grid: Int = 6
        override val type: Int = 6
        override val viewType: Int = 22

        /**
         * Each PageItem is converted with KeyboardListItem.from before the emptiness check, and
         * the results fold into one KeyboardGroup entry. The raw, possibly null section.key is
         * passed to from, while sectionKey gets the empty-string fallback.
         */
        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            return section.items
                ?.filterIsInstance<PageItem>()
                ?.map { KeyboardListItem.from(it, section.key) }
                ?.takeIf { it.isNotEmpty() }
                ?.let { items ->
                    listOf(KeyboardGroup(items.toMutableList())).map { item ->
                        MixResourceWrapperItem(viewType, layout, grid, item).apply {
                            sectionKey = section.key ?: ""
                            sectionTitle = section.title
                        }
                    }
                }.orEmpty()
        }
    }

    object KeyboardItemSectionType : MixSectionType() {
        override val parseClass: Class<PageItem> = PageItem::class.java
        override val layout: Int = 0
        override val grid: Int = 3
        override val type: Int = 6
        override val viewType: Int = 8

        /**
         * Produces one wrapper per PageItem with no grouping. Each wrapper holds the
         * KeyboardListItem built with the section's key.
         */
        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            return section.items?.filterIsInstance<PageItem>()?.map {
                MixResourceWrapperItem(
                    viewType,
                    layout,
                    grid,
                    KeyboardListItem.from(it, section.key)
                )
            }.orEmpty()
        }
    }

    // 主题套装
    object ThemePackSetSectionType : MixSectionType() {
        override val parseClass: Class<ThemePackItem> = ThemePackItem::class.java
        override val layout: Int = 42
        override val grid: Int = 6
        override val type: Int = 4
        override val viewType: Int = 19

        /**
         * Same grouping as ThemePackBundleSectionType, but the single entry is a ThemePackGroup
         * with viewType 19.
         */
        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            return section.items
                ?.filterIsInstance<ThemePackItem>()
                ?.takeIf { it.isNotEmpty() }
                ?.let { items ->
                    listOf(ThemePackGroup(items.toMutableList())).map { item ->
                        MixResourceWrapperItem(viewType, layout, grid, item).apply {
                            sectionKey = section.key ?: ""
                            sectionTitle = section.title
                        }
                    }
                }.orEmpty()
        }
    }

    // 字体
    object ZalleRioSectionType :
        MixSectionType() {
        override val parseClass: Class<ZalleRioApiItem> = ZalleRioApiItem::class.java
        override val layout: Int = 0
        override val grid: Int = 6
        override val type: Int = 7
        override val viewType: Int = 3

        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            // Fetched once per call rather than once per item.
            val unlockedCoolFonts = LimitUnlockManager.getUnlockedCoolFonts()
            // mapNotNull drops any item whose toZalleRioResourceItem returns null, so the output
            // can be shorter than the input.
            return section.items?.filterIsInstance<ZalleRioApiItem>()?.mapNotNull { item ->
                item.toZalleRioResourceItem()?.let {
                    // Mutates the converted resource: isAdded is true only when the unlocked
                    // collection contains it, and false otherwise.
                    it.resource.isAdded = unlockedCoolFonts.contains(it.resource)
                    MixResourceWrapperItem(viewType, layout, grid, it)
                }
            }.orEmpty()
        }
    }

    // 广告类型
    object NativeAdSectionType : MixSectionType() {
        /**
         * PageItem is used only to deserialize the items; the override below never reads them.
         */
        override val parseClass: Class<PageItem> = PageItem::class.java
        override val layout: Int = 0
        override val grid: Int = 6
        override val type: Int = 11
        override val viewType: Int = 2

        /**
         * Ignores section.items entirely and always returns exactly one wrapper around
         * NativeAdItem(null), whatever the section contains.
         */
        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            return listOf(NativeAdItem(null)).map {
                MixResourceWrapperItem(viewType, layout, grid, it)
            }
        }
    }

    // 高亮模块类型
    object HighlightBannerSectionType : MixSectionType() {
        /**
         * Uses base one-to-one wrapping; layout 0 separates it from HighlightSectionType, which
         * shares type 14.
         */
        override val parseClass: Class<HighlightItem> = HighlightItem::class.java
        override val layout: Int = 0
        override val grid: Int = 6
        override val type: Int = 14
        override val viewType: Int = 7
    }

    // 高亮模块类型
    object HighlightSectionType : MixSectionType() {
        override val parseClass: Class<HighlightItem> = HighlightItem::class.java
        override val layout: Int = 40
        override val grid: Int = 6
        override val type: Int = 14
        override val viewType: Int = 9

        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            // Only the first four HighlightItems are used, each paired with the drawable for its
            // index 0 to 3. For example, six items give four guides in one HighlightGuideGroup2,
            // which becomes one wrapper; no items give an empty list.
            return section.items?.filterIsInstance<HighlightItem>()?.take(4)?.mapIndexed { index, item ->
                HighlightGuide2(item, MixHelper.getHighlightDrawable(index))
            }?.let { list ->
                if (list.isNotEmpty()) {
                    listOf(HighlightGuideGroup2(list))
                } else {
                    listOf()
                }
            }?.map { item ->
                MixResourceWrapperItem(viewType, layout, grid, item)
            } ?: listOf()
        }
    }

    // 主题列表页
    object ThemePackListSectionType : MixSectionType() {
        override val parseClass: Class<ThemePackItem> = ThemePackItem::class.java
        override val layout: Int = 43
        override val grid: Int = 6
        override val type: Int = 3
        override val viewType: Int = 20

        /**
         * Same grouping as ThemePackBundleSectionType, differing only in layout 43 and viewType
         * 20.
         */
        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            return section.items
                ?.filterIsInstance<ThemePackItem>()
                ?.takeIf { it.isNotEmpty() }
                ?.let { items ->
                    listOf(IconGroup2(items.toMutableList())).map { item ->
                        MixResourceWrapperItem(viewType, layout, grid, item).apply {
                            sectionKey = section.key ?: ""
                            sectionTitle = section.title
                        }
                    }
                }.orEmpty()
        }
    }

    // 主题小部件
    object ThemePackRawSectionType : MixSectionType() {
        override val parseClass: Class<ThemePackItem> = ThemePackItem::class.java
        override val layout: Int = 30
        override val grid: Int = 6
        override val type: Int = 1
        override val viewType: Int = 18

        /**
         * Folds the items into one WidgetGroup without a mutable copy. Unlike the other group
         * types, it sets neither sectionKey nor sectionTitle.
         */
        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            return section.items
                ?.filterIsInstance<ThemePackItem>()
                ?.takeIf { it.isNotEmpty() }
                ?.let { items ->
                    listOf(WidgetGroup(items)).map { item ->
                        MixResourceWrapperItem(viewType, layout, grid, item)
                    }
                }.orEmpty()
        }
    }
}
