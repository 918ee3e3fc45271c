/*
 * Reports diy font events by handing the caller's TrackSpec to TrackReporter.report, with a fixed
 * page name and action pair for each method. The pages covered are the diy font page, its result
 * page, the save and back popups and the confirm diy fonts page. No state is kept here. Only
 * trackShowWithType writes to the spec before reporting; the other methods pass it on as received.
 * The same action name can appear under several pages, such as show or continue_click, so the page
 * string is what tells those events apart.
 */
package app.tracking

import app.brinovik.ZalleRioPartTypes
import com.bralerix.app.track.TrackSpec

object DiyFontTrack {
    fun trackAutoFillClick(spec: TrackSpec) {
        // Filed under the save popup page, which trackSaveContinueClick also uses with a different
        // action.
        TrackReporter.report("diy_font_save_popup", "auto_fill_click", spec)
    }

    /**
     * Changes the caller's spec: its type is overwritten with ZalleRioPartTypes.typeOf(style) and
     * stays set after reporting.
     */
    fun trackShowWithType(spec: TrackSpec, style: Int) {
        spec.type = ZalleRioPartTypes.typeOf(style)
        TrackReporter.report("diy_font_page", "show", spec)
    }

    fun trackAddClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "add", spec)
    }

    fun trackEditResult(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "edit", spec);
    }

    fun trackResultShow(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "show", spec)
    }

    fun trackTryFontClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "try_font", spec)
    }

    fun trackDoneClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_page", "done_click", spec)
    }

    fun trackEmptyClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_page", "empty_click", spec)
    }

    fun trackLeaveClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_page", "leave_click", spec)
    }

    fun trackQuitClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_back_popup", "quit_click", spec)
    }

    fun trackContinueClick(spec: TrackSpec) {
        // This uses the same continue_click action as trackSaveContinueClick, so only the back
        // popup page name separates the two events.
        TrackReporter.report("diy_font_back_popup", "continue_click", spec)
    }

    fun trackRedoClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_page", "redo_click", spec)
    }

    fun trackConfirmClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "confirm_click", spec)
    }

    fun trackRewriteClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "rewrite_click", spec)
    }

    fun trackResultUnlock(spec: TrackSpec) {
        TrackReporter.report("diy_font_result_page", "unlock", spec)
    }

    fun trackSaveClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_page", "save_click", spec)
    }

    fun trackSaveContinueClick(spec: TrackSpec) {
        TrackReporter.report("diy_font_save_popup", "continue_click", spec)
    }

    fun trackCreateClick(spec: TrackSpec) {
        TrackReporter.report("confirm_diy_fonts_page", "create_click", spec)
    }

    fun trackBackClick(spec: TrackSpec) {
        TrackReporter.report("confirm_diy_fonts_page", "back_click", spec)
    }

    fun trackConfirmShow(spec: TrackSpec) {
        TrackReporter.report("confirm_diy_fonts_page", "show", spec)
    }

    fun trackUndoClick(spec: TrackSpec) {
        // Undo and redo are both reported on the diy font page, so each is told apart only by its
        // action string.
        TrackReporter.report("diy_font_page", "undo_click", spec)
    }
}
