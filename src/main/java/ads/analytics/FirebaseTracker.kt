/*
 * Sends ad events to FirebaseAnalytics, but only after several gates pass. Construction pushes the
 * current tracker config string into TrackConfigHelper. Each logEvent call then rejects an empty
 * name or missing analytics, requires tracker mode "1" and a positive
 * TrackConfigHelper.shouldReportEvent answer, then refreshes the config, merges extras and sends.
 * Any exception on that path is caught and logged rather than rethrown.
 */
package ads.analytics

import ad.info.AdAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.kk.valtara.ext.util.TrackConfigHelper
import ad.converter.AdLogger

/**
 * 类功能：默认使用 firebase
 */
class FirebaseTracker(
    private val analytics: FirebaseAnalytics?,
    private val config: ValtaRaTracker?
) : AdAdapter {

    init {
        TrackConfigHelper.updateTrackConfig(loadConfig())
    }

    override val name: String get() {
        return "Ext"
    }

    override val version: String get() {
        return "1.0.0"
    }

    private fun mergeExtraParams(bundle: Bundle) {
        val extras = config?.getExtras()
        if (extras?.isEmpty == false) {
            // This writes into the caller's own bundle, and extras replace any keys the bundle
            // already had.
            bundle.putAll(extras)
        }
    }

    private fun isTrackerEnabled(): Boolean {
        // Only the exact string "1" enables tracking, so values such as "true" leave it off.
        val mode = config?.getConfig("valtara_tracker_mode") ?: "0"
        return mode == "1"
    }

    private fun loadConfig(): String? {
        return config?.getConfig("valtara_tracker_config")
    }

    @SuppressLint("MissingPermission")
    override fun logEvent(eventName: String, bundle: Bundle) {
        if (eventName.isEmpty()) {
            AdLogger.logError(EmptyEventNameLog)
            return
        }
        if (analytics == null) {
            AdLogger.logError(NullAnalyticsLog)
            return
        }
        try {
            if (isTrackerEnabled()) {
                if (TrackConfigHelper.shouldReportEvent(
                        eventName,
                        bundle
                    )
                ) {
                    // The config is reloaded only after the check, so each check uses the config
                    // from the previous load.
                    TrackConfigHelper.updateTrackConfig(loadConfig())
                    if (bundle != null) mergeExtraParams(bundle)
                    AdLogger.logDebug(TrackedEventLog(eventName, bundle))
                    analytics.logEvent(eventName, bundle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdLogger.logError(FailedEventLog(eventName, bundle, e))
        }
    }
}
