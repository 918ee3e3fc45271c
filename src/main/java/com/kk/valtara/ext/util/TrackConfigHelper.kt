/*
 * Decides whether an analytics event is reported, using a TrackConfig parsed from a JSON string.
 * updateTrackConfig records the string's hash and starts an asynchronous parse. The result is
 * stored only if that hash is still the latest when parsing ends, so a newer update beats an older
 * slow parse. Until a config is stored, shouldReportEvent reports every event.
 */
package com.kk.valtara.ext.util

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kk.valtara.ext.report.bean.TrackConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ad.converter.AdLogger
import kotlin.random.Random

object TrackConfigHelper {

    private val random = Random.Default

    private val gson: Gson by lazy {
        GsonBuilder().create()
    }

    private var trackConfig: TrackConfig? = null

    /**
     * Hash of the latest string given to updateTrackConfig, or null after a null update; it
     * decides which parse result may be applied.
     */
    private var lastHashCode: Int? = null

    private val eventNames by lazy {
        setOf(
            "ad_unit_load_start",
            "ad_unit_load_failed",
            "ad_unit_load_success",
            "ad_unit_load_refill",
            "ad_show_arrival",
            "ad_show_block",
            "ad_show_start",
            "ad_show_success",
            "ad_show_failed"
        )
    }

    private fun isAdEvent(event: String): Boolean {
        return eventNames.contains(event)
    }

    /**
     * Parses on the IO dispatcher and applies on the main scope; an empty string or a Gson error
     * yields null, which clears the stored config if the hash still matches.
     */
    private fun parseTrackConfig(tConfigStr: String) {
        MainScope().launch {
            val parsedConfig = withContext(Dispatchers.IO) {
                try {
                    if (tConfigStr.isEmpty()) {
                        null
                    } else {
                        gson.fromJson(tConfigStr, TrackConfig::class.java)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

            }
            // Any update made while this parse ran, including one to null, changes lastHashCode,
            // so this outdated result is dropped.
            if (lastHashCode == tConfigStr.hashCode()) trackConfig = parsedConfig
        }
    }

    fun updateTrackConfig(tConfigStr: String?) {
        if (tConfigStr == null) {
            lastHashCode = null
            trackConfig = null
            return
        }
        var hash = tConfigStr.hashCode()
        // A repeated string is skipped only once a config is stored; if the earlier parse gave
        // null, it is parsed again.
        if(hash == lastHashCode && trackConfig != null) {
            //No change
            return
        }
        lastHashCode = hash
        parseTrackConfig(tConfigStr)
    }

    fun shouldReportEvent(eventName: String, params: Bundle?): Boolean {
        val tConfig = trackConfig ?: return true
        //OID过滤
        if (!tConfig.oidFilter.isNullOrEmpty()) {
             val oid = params?.getString("oid")
            // Events without an oid pass; only a non-empty oid absent from the list is dropped.
            if (!oid.isNullOrEmpty()
                && !tConfig.oidFilter.contains(oid)
            ) {
                AdLogger.logError {
                    "onTracker: shouldReportEvent: fail: oidFilter $eventName $params"
                }
                return false
            }
        }
        //是否只针对广告相关的埋点
        if (tConfig.unitOnly != null && tConfig.unitOnly == 1) {
            if (!isAdEvent(eventName)) {
                AdLogger.logError {
                    "onTracker: shouldReportEvent: fail: notUnitEvent $eventName $params"
                }
                return false
            }
        }
        //基于事件的随机过滤
        if (!tConfig.eventFilter.isNullOrEmpty()) {
            val config = tConfig.eventFilter[eventName]
            if (config != null && config.prob < 100) {
                // rand is 1 to 100, so prob is the percent kept: with prob 30, draws of 31 to 100
                // drop the event; prob 0 always drops, and 100 or more skips the draw.
                val rand = random.nextInt(1, 101)
                if (rand > config.prob) {
                    AdLogger.logError {
                        "onTracker: shouldReportEvent: fail: eventFilter prob=${config.prob} random=$rand $eventName $params"
                    }
                    return false
                }
            }
        }

        return true
    }
}
