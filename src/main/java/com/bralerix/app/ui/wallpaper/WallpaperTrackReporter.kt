/*
 * Builds TrackSpec objects for wallpaper feed items and wallpaper pages and sends them through
 * TrackReporter. Item events go under "rs_detail_page" with the fixed page name "wp_feed_page",
 * and page events go under "wp_page".
 */
package com.bralerix.app.ui.wallpaper

import com.bralerix.app.track.TrackSpec
import app.tracking.TrackReporter
import app.tracking.TrackSpecUtils
import com.bralerix.app.ui.wallpaper.module.Wallpaper

object WallpaperTrackReporter {

    /**
     * A null wallpaper yields a TrackSpec with none of these fields set. A null unlockType or
     * target becomes "", while tp is always "0".
     */
    private fun buildTrackSpec(wallpaper: Wallpaper?, unlockType: String?, target: String?): TrackSpec {
        return TrackSpec().apply {
            if (wallpaper != null) {
                this.pageName = "wp_feed_page"
                this.type = "wallpaper"
                this.title = wallpaper.title
                this.key = wallpaper.key
                this.tp = "0"
                this.unlockList = TrackSpecUtils.getUnlockListName(wallpaper.lock)
                this.unlockType = unlockType ?: ""
                this.target = target ?: ""
            }
        }
    }

    /**
     * A null page gives the page name "wp_page_", and a null title gives "".
     */
    private fun buildPageSpec(page: String?, title: String?): TrackSpec {
        return TrackSpec().apply {
            this.pageName = "wp_page_${page ?: ""}"
            this.title = title ?: ""
        }
    }

    /**
     * Only apply carries a target; the other item events pass null, which is recorded as "".
     */
    fun reportApply(wallpaper: Wallpaper?, unlockType: String, target: String?) {
        val trackSpec = buildTrackSpec(wallpaper, unlockType, target)
        TrackReporter.report("rs_detail_page", "apply", trackSpec)
    }

    fun reportApplyClick(wallpaper: Wallpaper?, unlockType: String) {
        val trackSpec = buildTrackSpec(wallpaper, unlockType, null)
        TrackReporter.report("rs_detail_page", "apply_click", trackSpec)
    }

    /**
     * Show and unlock_click pass "0" as the unlock type and no target.
     */
    fun reportShow(wallpaper: Wallpaper?) {
        val trackSpec = buildTrackSpec(wallpaper, "0", null)
        TrackReporter.report("rs_detail_page", "show", trackSpec)
    }

    fun reportUnlock(wallpaper: Wallpaper?, unlockType: String) {
        val trackSpec = buildTrackSpec(wallpaper, unlockType, null)
        TrackReporter.report("rs_detail_page", "unlock", trackSpec)
    }

    fun reportUnlockClick(wallpaper: Wallpaper?) {
        val trackSpec = buildTrackSpec(wallpaper, "0", null)
        TrackReporter.report("rs_detail_page", "unlock_click", trackSpec)
    }

    // Tracks the wallpaper page itself, not a single item
    fun reportPageShow(page: String?) {
        val trackSpec = buildPageSpec(page, null)
        TrackReporter.report("wp_page", "show", trackSpec)
    }

    /**
     * Reported under "wp_page" with action "rs_click" and the given title.
     */
    fun reportPageClick(page: String?, title: String?) {
        val trackSpec = buildPageSpec(page, title)
        TrackReporter.report("wp_page", "rs_click", trackSpec)
    }
}
