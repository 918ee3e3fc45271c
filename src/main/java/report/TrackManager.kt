/*
 * Each function sends one fixed event name to TrackReporter.report, using the spec's page name as
 * the page and the spec itself as the event data. Callers pick the function that matches the user
 * action, so the event name is never built at the call site.
 */
package report

import app.tracking.TrackReporter
import com.bralerix.app.track.TrackSpec

/**
 * Reports the standard events of a resource page (show, resource click, unlock, apply, ...) under
 * the page name the spec carries.
 */
object TrackManager {

    /**
     * Sends "rs_click", the same event as reportRsClick, so a count of resource clicks includes
     * calls through both functions.
     */
    @JvmStatic
    fun track(spec: TrackSpec) = TrackReporter.report(spec.pageName, "rs_click", spec)

    @JvmStatic
    fun reportPageShow(spec: TrackSpec) = TrackReporter.report(spec.pageName, "show", spec)

    @JvmStatic
    fun reportClick(spec: TrackSpec) = TrackReporter.report(spec.pageName, "click", spec)

    @JvmStatic
    fun reportRsClick(spec: TrackSpec) = TrackReporter.report(spec.pageName, "rs_click", spec)

    /**
     * The download click is a separate event from "rs_click", so a tap on the download button is
     * not counted as a resource click.
     */
    @JvmStatic
    fun reportRsDownloadClick(spec: TrackSpec) = TrackReporter.report(spec.pageName, "rs_download_click", spec)

    @JvmStatic
    fun reportUnlockClick(spec: TrackSpec) = TrackReporter.report(spec.pageName, "unlock_click", spec)

    @JvmStatic
    fun reportUnlock(spec: TrackSpec) = TrackReporter.report(spec.pageName, "unlock", spec)

    @JvmStatic
    fun reportApplyClick(spec: TrackSpec) = TrackReporter.report(spec.pageName, "apply_click", spec)

    @JvmStatic
    fun reportApply(spec: TrackSpec) = TrackReporter.report(spec.pageName, "apply", spec)

    @JvmStatic
    fun reportNextClick(spec: TrackSpec) = TrackReporter.report(spec.pageName, "next_click", spec)

    @JvmStatic
    fun reportSaveClick(spec: TrackSpec) = TrackReporter.report(spec.pageName, "save_click", spec)

    @JvmStatic
    fun reportDiyClick(spec: TrackSpec) = TrackReporter.report(spec.pageName, "diy_click", spec)

    /**
     * Sends "result_show" rather than "show", so result-page views are counted apart from the page
     * views that reportPageShow records.
     */
    @JvmStatic
    fun reportResultPageShow(spec: TrackSpec) = TrackReporter.report(spec.pageName, "result_show", spec)

    @JvmStatic
    fun reportResultBackClick(spec: TrackSpec) = TrackReporter.report(spec.pageName, "back_click", spec)
}
