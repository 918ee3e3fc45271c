/*
 * Sends hashtag analytics events through TrackReporter. One event marks the keyboard being shown
 * and carries no payload. Five detail-page events (show, unlock_click, unlock, apply_click, apply)
 * each build a TrackSpec with the same fields from a hashtag group and the page it was opened
 * from. The shared buildUnlockList helper turns the group's lock into an unlock label. The object
 * keeps no state beyond a log tag, so calls can come in any order.
 */
package app.hashtag.track

import android.util.Log
import debug.DebugConfig
import app.tracking.TrackReporter
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

object HashTagReporter {

    private const val TAG = "HashTagReporter"

    fun reportKeyboardShow() {
        // Reports under the keyboard_port_hashtag event with a null TrackSpec.
        TrackReporter.report("keyboard_port_hashtag", "show", null)
    }

    fun reportShow(group: HashTagItemGroup?, pageFrom: String?) {
        // All five rs_detail_page reporters build identical specs and differ only in the action
        // string passed to report, so a field change must be repeated in each of them.
        val trackSpec = TrackSpec().apply {
            type = "hashtag"
            unlockList = buildUnlockList(group?.lock)
            // When pageFrom is null the assignment is skipped, so pageName keeps whatever default
            // TrackSpec gives it rather than being set to null.
            if (pageFrom != null) {
                pageName = pageFrom
            }
            // A null group or a null title reports an empty title; a null group also reports
            // "free" through buildUnlockList.
            title = group?.title ?: ""
        }
        TrackReporter.report("rs_detail_page", "show", trackSpec)
    }

    fun reportUnlockClick(group: HashTagItemGroup?, pageFrom: String?) {
        val trackSpec = TrackSpec().apply {
            type = "hashtag"
            unlockList = buildUnlockList(group?.lock)
            if (pageFrom != null) {
                pageName = pageFrom
            }
            title = group?.title ?: ""
        }
        TrackReporter.report("rs_detail_page", "unlock_click", trackSpec)
    }

    fun reportUnlock(group: HashTagItemGroup?, pageFrom: String?) {
        val trackSpec = TrackSpec().apply {
            type = "hashtag"
            unlockList = buildUnlockList(group?.lock)
            if (pageFrom != null) {
                pageName = pageFrom
            }
            title = group?.title ?: ""
        }
        TrackReporter.report("rs_detail_page", "unlock", trackSpec)
    }

    fun reportApplyClick(group: HashTagItemGroup?, pageFrom: String?) {
        val trackSpec = TrackSpec().apply {
            type = "hashtag"
            unlockList = buildUnlockList(group?.lock)
            if (pageFrom != null) {
                pageName = pageFrom
            }
            title = group?.title ?: ""
        }
        TrackReporter.report("rs_detail_page", "apply_click", trackSpec)
    }

    fun reportApply(group: HashTagItemGroup?, pageFrom: String?) {
        val trackSpec = TrackSpec().apply {
            type = "hashtag"
            unlockList = buildUnlockList(group?.lock)
            if (pageFrom != null) {
                pageName = pageFrom
            }
            title = group?.title ?: ""
        }
        TrackReporter.report("rs_detail_page", "apply", trackSpec)
    }

    /**
     * A null lock or lock type 0 gives "free". Every other type gives the fixed label "vip_ad",
     * whatever its exact value; for example, type 2 gives "vip_ad".
     */
    private fun buildUnlockList(lock: Lock?): String {
        lock ?: return "free"
        if (lock.type == 0) {
            return "free"
        }
        return StringBuilder().apply {
            append("vip")
            append("_")
            append("ad")
        }.apply {
            // Logging runs only when DebugConfig.DEBUG is set, and prints the builder's contents
            // before toString is called.
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "toReportUnlockList: types = $this")
            }
        }.toString()
    }
}
