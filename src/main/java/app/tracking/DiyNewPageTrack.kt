/*
 * Builds and reports diy new page events, deriving the page name and type fields from a diy type
 * key such as ZalleRio, Font or TalleTor. Each public method creates a fresh TrackSpec, fills it
 * in an apply block and reports it under diy_newpage with its own action. The delete, edit and
 * share methods add the list position through putCountValue after the spec is built, and trackShow
 * adds a length the same way. Keys outside the three known ones map to the keyboard variants.
 */
package app.tracking

import com.bralerix.app.track.TrackSpec
import com.bralerix.app.tracking.putCountValue

object DiyNewPageTrack {
    /**
     * diy 类型对应的 type 字段。
     */
    private fun resolveType(diyType: String): String {
        // Matching is exact and case sensitive. For example, Font gives font, while font or any
        // other string gives keyboard.
        return when (diyType) {
            "ZalleRio" -> "zallerio"
            "Font" -> "font"
            "TalleTor" -> "talletor"
            else -> "keyboard"
        }
    }

    /**
     * diy 类型对应的 pageName。
     */
    fun String.resolvePageName(): String {
        // Values are reported exactly as written, so case and underscores matter. For example,
        // ZalleRio gives diy_newpage_Zallerio, and the fallback has two underscores.
        return when (this) {
            "ZalleRio" ->
                "diy_newpage_Zallerio"
            "Font" ->
                "diy_newpage_font"
            "TalleTor" ->
                "diy_newpage_Talletor"
            else -> "diy_newpage__keyboard"
        }
    }

    /**
     * Without a distinct JVM name, this function and the String extension above would both compile
     * to resolvePageName taking one String, which is a signature clash.
     */
    @JvmName("resolvePageNameOf")
    fun resolvePageName(diyType: String): String = diyType.resolvePageName()

    /**
     * The argument is a diy type key such as ZalleRio. It is used to derive both pageName and
     * type.
     */
    fun trackClick(pageName: String) {
        val trackSpec = TrackSpec().apply {
            this.pageName = pageName.resolvePageName()
            // Both fields come from the raw key. Font yields pageName diy_newpage_font and type
            // font, while Sticker yields diy_newpage__keyboard and keyboard.
            type = resolveType(pageName)
        }
        TrackReporter.report(
            "diy_newpage",
            "click",
            trackSpec
        )
    }

    /**
     * Here pageName is fixed and the caller's type is stored as given, with no mapping through
     * resolveType.
     */
    fun trackClickWithType(type: String) {
        val trackSpec = TrackSpec().apply {
            pageName = "diy_newpage"
            this.type = type
        }
        TrackReporter.report(
            "diy_newpage",
            "click",
            trackSpec
        )
    }

    fun trackCreateClick(pageName: String) {
        val trackSpec = TrackSpec().apply {
            this.pageName = pageName.resolvePageName()
            type = resolveType(pageName)
        }
        TrackReporter.report(
            "diy_newpage",
            "create_click",
            trackSpec
        )
    }

    fun trackDeleteClick(pageName: String, position: Int) {
        val trackSpec = TrackSpec().apply {
            this.pageName = pageName.resolvePageName()
            type = resolveType(pageName)
        }
        trackSpec.putCountValue(position)
        TrackReporter.report(
            "diy_newpage",
            "delete_click",
            trackSpec
        )
    }

    fun trackEditClick(pageName: String, position: Int) {
        val trackSpec = TrackSpec().apply {
            this.pageName = pageName.resolvePageName()
            type = resolveType(pageName)
        }
        trackSpec.putCountValue(position)
        TrackReporter.report(
            "diy_newpage",
            "edit_click",
            trackSpec
        )
    }

    fun trackShareClick(pageName: String, position: Int) {
        val trackSpec = TrackSpec().apply {
            this.pageName = pageName.resolvePageName()
            type = resolveType(pageName)
        }
        trackSpec.putCountValue(position)
        TrackReporter.report(
            "diy_newpage",
            "share_click",
            trackSpec
        )
    }

    /**
     * Unlike the click methods, this sets no type; only the resolved page name and the length
     * count are sent.
     */
    fun trackShow(pageName: String, length: Int) {
        val trackSpec = TrackSpec().apply {
            this.pageName = pageName.resolvePageName()
        }
        trackSpec.putCountValue(length)
        TrackReporter.report(
            "diy_newpage",
            "show",
            trackSpec
        )
    }

    fun trackPageShow() {
        val trackSpec = TrackSpec().apply {
            pageName = "diy_newpage"
        }
        TrackReporter.report(
            "diy_newpage",
            "show",
            trackSpec
        )
    }
}
