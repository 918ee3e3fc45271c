/*
 * Gates the star-rating prompt and reports its events under the "star_popup" category. Callers
 * check shouldShowRate before opening either the activity or the dialog. Both screens write
 * "rate_sp_key_shown" once they appear, so later checks return false.
 */
package com.bralerix.app.main.mine.rate

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.graphics.PrefsStore
import app.tracking.TrackReporter
import com.bralerix.app.track.TrackSpec

object RateTracker {
    /**
     * Held only in memory, so the show event is reported at most once per process, whichever
     * screen appears first, and the flag resets when the process restarts.
     */
    private var showTracked = false

    /**
     * Only checks that either key exists, not what value it holds, so any stored value under these
     * keys blocks the prompt.
     */
    private fun hasShownRatePrompt(context: Context) =
        PrefsStore.contains(context, "rate_popup")
                || PrefsStore.contains(context, "rate_activity_show_count")

    fun trackStep1Click(count: Int, type: String) {
        val tspec = TrackSpec()
        tspec.type = type
        tspec.putExtra("cnt", count.toString())
        TrackReporter.report("star_popup", "step1_click", tspec)
    }

    fun trackStep2Click(count: Int, suggestion: String?, type: String) {
        val tspec = TrackSpec()
        tspec.putExtra("cnt", count.toString())
        tspec.type = type
        // A null or empty suggestion is reported without a "comment" extra, while the star count
        // is always sent.
        if (suggestion?.isNotEmpty() == true) {
            tspec.putExtra("comment", suggestion)
        }
        TrackReporter.report("star_popup", "step2_click", tspec)
    }

    fun trackShow(type: String) {
        if (showTracked) return
        showTracked = true
        val tspec = TrackSpec()
        tspec.type = type
        TrackReporter.report("star_popup", "show", tspec)
    }

    /**
     * 是否显示 RATE
     */
    fun shouldShowRate(context: Context): Boolean {
        return if (hasShownRatePrompt(context)) {
            false
        } else {
            !PrefsStore.getBoolean(context, "rate_sp_key_shown")
        }
    }

    /**
     * 启动 RATE 界面
     */
    fun launchRateActivity(context: Context, source: String) {
        if (shouldShowRate(context)) {
            RateUsActivity.launch(context, source)
        }
    }

    /**
     * 显示 RATE 弹窗
     */
    fun showRateDialog(activity: FragmentActivity, source: String) {
        if (shouldShowRate(activity)) {
            RateUsDialogFragment.show(activity, source)
        }
    }
}
