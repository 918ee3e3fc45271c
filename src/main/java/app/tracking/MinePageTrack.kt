/*
 * Builds TrackSpec objects for the tabs of the "mine_page" screen and hands them to
 * TrackReporter.report under fixed action names. A tab index selects both the page name and the
 * resource type name. The three recommend flags and target are shared object state that is read
 * while a spec is built, so they must be set before buildSpec runs to affect it. Each track method
 * reports a spec the caller has already built.
 */
package app.tracking

import com.bralerix.app.track.TrackSpec

object MinePageTrack {
    var widgetRecommend = false
    var wallpaperRecommend = false
    var keyboardRecommend = false
    /**
     * Copied into a spec only when buildSpec receives type 5.
     */
    var target = "small"

    fun buildSpecForPage(page: Int, title: String?, key: String?): TrackSpec {
        // The same index serves as both page and resource type; tp and category stay unset.
        return buildSpec(page, page, title, key, null, null)
    }

    fun pageName(page: Int): String {
        // Any index outside 0..4, negatives included, takes the widget branch.
        return when (page) {
            0 -> "my_font"
            1 -> "my_Zallerio"
            2 -> "my_talletor"
            // A set flag swaps the tab's name for "my_recommend"; e.g. page 4 gives "my_recommend"
            // while wallpaperRecommend is true and "my_wallpaper" while it is false.
            3 -> if (keyboardRecommend) "my_recommend" else "my_keyboard"
            4 -> if (wallpaperRecommend) "my_recommend" else "my_wallpaper"
            else -> if (widgetRecommend) "my_recommend" else "my_widget"
        }
    }

    private fun typeName(page: Int): String {
        return when (page) {
            0 -> "font"
            1 -> "cool_font"
            2 -> "talletor"
            3 -> "keyboard"
            4 -> "wallpaper"
            else -> "widget"
        }
    }

    fun buildSpec(
        currPage: Int,
        type: Int,
        title: String? = null,
        key: String? = null,
        tp: String? = null,
        category: String? = null
    ): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName(currPage)
        spec.type = typeName(type)
        // Only type 5 receives target. For example, buildSpec(5, 5) yields type "widget" with
        // target "small" while target keeps its initial value.
        if (type == 5) {
            spec.target = target
        }
        // A null argument leaves that spec field as TrackSpec set it. Category is stored as an
        // extra, not as a field.
        if (title != null) {
            spec.title = title
        }
        if (key != null) {
            spec.key = key
        }
        if (tp != null) {
            spec.tp = tp
        }
        if (category != null) {
            spec.putExtra("category", category)
        }
        return spec
    }

    fun trackShow(spec: TrackSpec) {
        TrackReporter.report("mine_page", "show", spec)
    }

    fun trackEditClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "edit_click", spec)
    }

    fun trackDeleteClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "delete_click", spec)
    }

    fun trackDelete(spec: TrackSpec) {
        TrackReporter.report("mine_page", "delete", spec)
    }

    fun trackShareClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "share_click", spec)
    }

    fun trackRecommendClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "recommend_click", spec)
    }

    fun trackCreateClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "create_click", spec)
    }

    fun trackSettingClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "setting_click", spec)
    }

    fun trackTabClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "tab_click", spec)
    }
}
