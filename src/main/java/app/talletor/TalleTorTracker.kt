/*
 * Reports analytics events for the diy_ta page, its change and save popups and its result page
 * through TrackReporter. Emoji and template clicks accumulate state in this object (type tags,
 * emoji position tags and the last template title), and the save and popup events call
 * fillTrackSpec to flatten that state into the spec's type and title before reporting. The state
 * is shared by every caller of the object, and reset seeds the "template" tag and the "Templates"
 * title for a new session; the other events report the spec as the caller last left it.
 */
package app.talletor

import app.tracking.TrackReporter
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.bralerix.app.track.TrackSpec

object TalleTorTracker {
    /**
     * Sets drop duplicates, so repeated clicks on the same kind or emoji are recorded once.
     */
    private val typeTags: HashSet<String> = HashSet()
    /**
     * Holds only the most recent template; it stays empty until reset or a template click.
     */
    private var templateTitle = ""
    private val emojiTags: HashSet<String> = HashSet()

    private fun addEmojiTag(content: String) {
        val emojiTag = "emoji_$content"
        if (!emojiTags.contains(emojiTag)) {
            emojiTags.add(emojiTag)
        }
    }

    private fun addTypeTag(tag: String) {
        if (!typeTags.contains(tag)) {
            typeTags.add(tag)
        }
    }

    /**
     * HashSet iteration order is not insertion order, so the tags {template, emoji} may join as
     * "template_emoji" or "emoji_template"; with no tags the type is empty.
     */
    fun fillTrackSpec(trackSpec: TrackSpec) {
        val builder = StringBuilder()
        if (typeTags.isNotEmpty()) {
            for ((i, s) in typeTags.withIndex()) {
                builder.append(s)
                if (i != typeTags.size - 1) {
                    builder.append("_")
                }
            }
        }
        trackSpec.type = builder.toString()
        val builder1 = StringBuilder()
        // With title "Templates" and emoji tags {emoji_3, emoji_5}, the title becomes
        // "template_Templates_emoji_3_emoji_5", with the emoji part in set order.
        if (templateTitle.isNotEmpty()) {
            builder1.append("template_$templateTitle")
        }
        if (emojiTags.isNotEmpty()) {
            builder1.append("_")
        }
        for ((i, e1) in emojiTags.withIndex()) {
            builder1.append(e1)
            if (i != emojiTags.size - 1) {
                builder1.append("_")
            }
        }
        trackSpec.title = builder1.toString()
    }

    /**
     * Clearing both sets and re-adding "template" means a fresh session reports type "template"
     * and title "template_Templates" until more clicks arrive.
     */
    fun reset() {
        typeTags.clear()
        emojiTags.clear()
        addTypeTag("template")
        templateTitle = "Templates"
    }

    fun trackChangePopupCancel(trackSpec: TrackSpec) {
        fillTrackSpec(trackSpec)
        TrackReporter.report(
            "diy_ta_change_popup",
            "cancel_click",
            trackSpec
        )
    }

    fun trackChangePopupSave(trackSpec: TrackSpec) {
        fillTrackSpec(trackSpec)
        TrackReporter.report(
            "diy_ta_change_popup",
            "save_click",
            trackSpec
        )
    }

    fun trackChangePopupShow(trackSpec: TrackSpec) {
        fillTrackSpec(trackSpec)
        TrackReporter.report(
            "diy_ta_change_popup",
            "show",
            trackSpec
        )
    }

    /**
     * The tags feed later fillTrackSpec calls, while this report carries only type "emoji" and the
     * option title; position 3 adds the tag "emoji_3".
     */
    fun trackEmojiClick(trackSpec: TrackSpec, option: TalleTorOption) {
        addTypeTag("emoji")
        addEmojiTag(option.reportPosition.toString())
        trackSpec.type = "emoji"
        trackSpec.title = option.title
        TrackReporter.report(
            "diy_ta_page",
            "rs_click",
            trackSpec
        )
    }

    /**
     * Reports the spec unchanged, so after trackEmojiClick on the same spec this event still
     * carries type "emoji" and that option title.
     */
    fun trackEraserClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "diy_ta_page",
            "eraser_click",
            trackSpec
        )
    }

    fun trackQuitClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "diy_ta_page",
            "quit_click",
            trackSpec
        )
    }

    fun trackSaveClick(trackSpec: TrackSpec) {
        fillTrackSpec(trackSpec)
        TrackReporter.report(
            "diy_ta_page",
            "save_click",
            trackSpec
        )
    }

    fun trackPageShow(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ta_page", "show", trackSpec)
    }

    /**
     * Each template click replaces templateTitle, so only the last chosen template reaches the
     * aggregated title.
     */
    fun trackTemplateClick(trackSpec: TrackSpec, template: TalleTorTemplateItem) {
        addTypeTag("template")
        templateTitle = template.title
        trackSpec.type = "template"
        trackSpec.title = template.title
        TrackReporter.report(
            "diy_ta_page",
            "rs_click",
            trackSpec
        )
    }

    fun trackUndoClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "diy_ta_page",
            "undo_click",
            trackSpec
        )
    }

    /**
     * Result page events read no session state and report the spec as passed.
     */
    fun trackResultApply(trackSpec: TrackSpec) {
        TrackReporter.report(
            "diy_ta_result_page",
            "apply_click",
            trackSpec
        )
    }

    fun trackResultQuit(trackSpec: TrackSpec) {
        TrackReporter.report(
            "diy_ta_result_page",
            "quit_click",
            trackSpec
        )
    }

    fun trackResultShow(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ta_result_page", "show", trackSpec)
    }

    fun trackResultUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("diy_ta_result_page", "unlock", trackSpec)
    }

    fun trackResultUnlockClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "diy_ta_result_page",
            "unlock_click",
            trackSpec
        )
    }

    fun trackSaveCancel(trackSpec: TrackSpec) {
        fillTrackSpec(trackSpec)
        TrackReporter.report(
            "diy_ta_save_popup",
            "cancel_click",
            trackSpec
        )
    }

    fun trackSaveConfirm(trackSpec: TrackSpec) {
        fillTrackSpec(trackSpec)
        TrackReporter.report(
            "diy_ta_save_popup",
            "save_click",
            trackSpec
        )
    }

    fun trackSavePopupShow(trackSpec: TrackSpec) {
        fillTrackSpec(trackSpec)
        TrackReporter.report(
            "diy_ta_save_popup",
            "show",
            trackSpec
        )
    }
}
