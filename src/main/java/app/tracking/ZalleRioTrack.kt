/*
 * Builds TrackSpec objects for ZalleRio resources and reports ZalleRio events on the preview, cool
 * fonts, delete confirm and recommend pages. createSpec fills identity and unlock fields from the
 * resource and always applies the lock state; callers can then pass that spec to the reporting
 * methods. The recommend methods build their own minimal spec instead. No state is kept between
 * calls.
 */
package app.tracking

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.lock
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getZalleRioUnlockList

object ZalleRioTrack {
    /**
     * True only when ResourceTrack does not treat the lock as free and LimitUnlockManager reports
     * watch mode; if either condition fails, the result is false.
     */
    private val Lock.unlockable: Boolean
        get() = !ResourceTrack.isFreeLock(this) && LimitUnlockManager.isWatchMode()

    /**
     * 根据 ZalleRioResouce 构造 TrackSpec。
     */
    fun createSpec(
        pageName: String,
        zalleRio: ZalleRioResouce?
    ): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName
        // The type is always the cool font type name, whether or not a resource is given.
        spec.type = ResType.COOL_FONT.typeName
        if (zalleRio != null) {
            spec.title = zalleRio.preview
            spec.key = zalleRio.mID
            spec.unlockList = getZalleRioUnlockList(zalleRio)
            // target and tp are set to the fixed string 0 only when a resource is present; a null
            // resource leaves them at the TrackSpec defaults.
            spec.target = "0"
            spec.tp = "0"
        }
        // lock() is called even when zalleRio is null, so the lock fields are always applied.
        val lock = zalleRio.lock()
        spec.applyLock(lock, lock.unlockable)
        return spec
    }

    fun trackDeleteClick(trackSpec: TrackSpec) {
        TrackReporter.report("delete_confirm_page", "delete_click", trackSpec)
    }

    fun trackDeleteShow(trackSpec: TrackSpec) {
        TrackReporter.report("delete_confirm_page", "show", trackSpec)
    }

    fun trackDownloadClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "download_click", trackSpec)
    }

    fun trackEditClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "edit_click", trackSpec)
    }

    fun trackEnterClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "enter_click", trackSpec)
    }

    fun trackListClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "list_click", trackSpec)
    }

    fun trackCoolFontsDeleteClick(trackSpec: TrackSpec) {
        TrackReporter.report("coolfonts_page", "delete_click", trackSpec)
    }

    fun trackCoolFontsDownloadClick(trackSpec: TrackSpec) {
        TrackReporter.report("coolfonts_page", "download_click", trackSpec)
    }

    fun trackCoolFontsShow(trackSpec: TrackSpec) {
        TrackReporter.report("coolfonts_page", "show", trackSpec)
    }

    fun trackMarkClick(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "mark_click", trackSpec)
    }

    /**
     * Uses a new spec holding only pageName and type, so none of the resource or lock fields from
     * createSpec are sent.
     */
    fun trackRecommendClick(pageName: String, type: String) {
        val spec = TrackSpec()
        spec.pageName = pageName
        spec.type = type
        TrackReporter.report("cf_detail_recommend", "rs_click", spec)
    }

    fun trackRecommendShow(pageName: String) {
        val spec = TrackSpec()
        spec.pageName = pageName
        TrackReporter.report("cf_detail_recommend", "show", spec)
    }

    fun trackUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("rs_preview_page", "unlock", trackSpec)
    }
}
