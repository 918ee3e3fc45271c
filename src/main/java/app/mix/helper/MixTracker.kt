/*
 * Builds click analytics events for mix list items and sends them through TrackReporter. Each
 * method fills a fresh TrackSpec with the page name, a resource type, a title and a key. It then
 * adds the layout number as an extra and reports the spec under the given report layout with the
 * action "click". reportItemClick chooses the type from the wrapper's view type together with the
 * item's class, while reportHighlightClick chooses it from the item's class alone, and for theme
 * packs also from a view type. Combinations that match nothing return without reporting.
 */
package app.mix.helper

import app.tracking.ResType
import app.tracking.TrackReporter
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.mix.data.MixResourceWrapperItem

object MixTracker {
    /**
     * A branch matches only when both the view type and the item class agree. The same
     * ThemePackItem class is reported as a theme pack for view types 4 and 19 but as an icon for
     * 5.
     */
    fun reportItemClick(
        wrapperItem: MixResourceWrapperItem,
        reportLayout: String,
        source: String,
        layout: Int
    ) {
        val spec = TrackSpec().apply {
            this.pageName = source
        }
        when {
            (wrapperItem.viewType == 3 && wrapperItem.item is ZalleRioResourceItem) -> {
                // Cool font items already marked as added produce no event.
                if (wrapperItem.item.resource.isAdded) return
                spec.type = ResType.COOL_FONT.typeName
                spec.title = wrapperItem.item.resource.preview ?: ""
                spec.key = wrapperItem.item.resource.mID ?: ""
            }

            (wrapperItem.viewType == 4 && wrapperItem.item is ThemePackItem) -> {
                spec.type = ResType.THEME_PACK.typeName
                spec.title = wrapperItem.item.title ?: ""
                spec.key = wrapperItem.item.key ?: ""
            }

            (wrapperItem.viewType == 5 && wrapperItem.item is ThemePackItem) -> {
                spec.type = ResType.ICON.typeName
                spec.title = wrapperItem.item.title ?: ""
                spec.key = wrapperItem.item.key ?: ""
            }

            (wrapperItem.viewType == 6 && wrapperItem.item is Wallpaper) -> {
                spec.type = ResType.WALLPAPER.typeName
                spec.title = wrapperItem.item.title
                spec.key = wrapperItem.item.key
            }

            (wrapperItem.viewType == 7 && wrapperItem.item is HighlightItem) -> {
                spec.type = ResType.INS.typeName
                spec.title = wrapperItem.item.title ?: ""
                spec.key = wrapperItem.item.key ?: ""
            }

            (wrapperItem.viewType == 8 && wrapperItem.item is KeyboardListItem) -> {
                spec.type = ResType.KEYBOARD.typeName
                spec.title = wrapperItem.item.name
                spec.key = wrapperItem.item.key
            }

            (wrapperItem.viewType == 19 && wrapperItem.item is ThemePackItem) -> {
                spec.type = ResType.THEME_PACK.typeName
                spec.title = wrapperItem.item.title ?: ""
                spec.key = wrapperItem.item.key ?: ""
            }

            else -> {
                // An unknown view type, or a class that does not match its view type, ends here
                // with nothing sent.
                return
            }
        }
        // Reached only after a branch has set the type, title and key.
        spec.putExtra("layout", layout.toString())
        TrackReporter.report(reportLayout, "click", spec)
    }

    /**
     * Takes an untyped item. Only HighlightItem and ThemePackItem are reported, and viewType is
     * consulted only for theme packs.
     */
    fun reportHighlightClick(
        item: Any?,
        reportLayout: String,
        source: String,
        viewType: Int,
        layout: Int
    ) {
        val spec = TrackSpec().apply {
            this.pageName = source
        }
        when (item) {
            is HighlightItem -> {
                spec.type = ResType.INS.typeName
                spec.title = item.title ?: ""
                spec.key = item.key ?: ""
            }

            is ThemePackItem -> {
                // View type 18 reports a widget and 19 a theme pack. Any other value falls to
                // icon, so a viewType of 5 becomes an icon event.
                when (viewType) {
                    18 -> {
                        spec.type = ResType.WIDGET.typeName
                        spec.title = item.title ?: ""
                        spec.key = item.key ?: ""
                    }

                    19 -> {
                        spec.type = ResType.THEME_PACK.typeName
                        spec.title = item.title ?: ""
                        spec.key = item.key ?: ""
                    }

                    else -> {
                        spec.type = ResType.ICON.typeName
                        spec.title = item.title ?: ""
                        spec.key = item.key ?: ""
                    }
                }
            }

            else -> {
                return
            }
        }
        spec.putExtra("layout", layout.toString())
        TrackReporter.report(reportLayout, "click", spec)
    }
}
