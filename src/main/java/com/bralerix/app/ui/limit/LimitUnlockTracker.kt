/*
 * Reports events of the unlock popup through TrackReporter and prepares the TrackSpec those events
 * carry. Each track method first writes the page name from the given intent into the spec, so the
 * spec passed in is changed. The fill methods also change and return the same spec: they clear
 * some fields and add the source, a category string and the target count read from
 * LimitUnlockManager.
 */
package com.bralerix.app.ui.limit

import android.content.Intent

import com.bralerix.app.track.TrackSpec

import app.tracking.ResType
import app.tracking.TrackReporter
import app.tracking.TrackSpecUtils

object LimitUnlockTracker {

    /**
     * Joins four resource type names with underscores, always in the same order.
     */
    private fun buildCategory(): String {
        return StringBuilder().apply {
            append(ResType.COOL_FONT.typeName).append("_")
            append(ResType.TEXT_ART.typeName).append("_")
            append(ResType.QUOTE.typeName).append("_")
            append(ResType.BRITENIX.typeName)
        }.toString()
    }

    fun trackShow(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.instance.report("ca_unlock_popup", "show", spec)
    }

    fun trackClose(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.instance.report("ca_unlock_popup", "close_click", spec)
    }

    fun trackUnlock(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.instance.report("ca_unlock_popup", "unlock", spec)
    }

    fun trackUnlockClick(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.instance.report("ca_unlock_popup", "unlock_click", spec)
    }

    /**
     * 填充来源
     */
    fun fillSourceParams(trackSpec: TrackSpec, source: String): TrackSpec {
        // Only target, tp and unlockList are blanked here; type, title and key keep whatever the
        // caller set.
        trackSpec.target = ""
        trackSpec.tp = ""
        trackSpec.unlockList = ""
        trackSpec.putExtra("source", source)
        trackSpec.putExtra("category", buildCategory())
        trackSpec.putExtra("cnt", LimitUnlockManager.targetCount.toString())
        return trackSpec
    }

    /**
     * 通过付费解锁
     */
    fun fillSubscriptionParams(trackSpec: TrackSpec): TrackSpec {
        // Unlike fillSourceParams, this blanks type, title and key too but leaves unlockList, and
        // the source is fixed.
        trackSpec.type = ""
        trackSpec.title = ""
        trackSpec.key = ""
        trackSpec.target = ""
        trackSpec.tp = ""
        trackSpec.putExtra("source", "subscription_page")
        trackSpec.putExtra("category", buildCategory())
        trackSpec.putExtra("cnt", LimitUnlockManager.targetCount.toString())
        return trackSpec
    }

    /**
     * 目前已解锁的次数
     */
    fun fillUnlockCount(trackSpec: TrackSpec) {
        trackSpec.putExtra("unlock_cnt", LimitUnlockManager.cache.watchCount.toString())
    }
}
