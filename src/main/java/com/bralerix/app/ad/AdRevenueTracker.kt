/*
 * Two ad sources are built here, an AdMob network and a Max adapter factory. Each is given a
 * listener that calls the base callback first and then forwards the report to one lazily created
 * ValtaRaReporter. The reporter is constructed with reportListener and is passed the same listener
 * again through attach in init. It reads context, base extras and config values back through that
 * listener. The first use of the object runs init, so the reporter exists as soon as the object is
 * touched.
 */
package com.bralerix.app.ad

import android.content.Context
import android.os.Bundle
import ads.analytics.ValtaRaReporter
import ads.analytics.ValtaRaTracker
import ad.info.AdEventLogger
import ad.info.AdInfo
import ad.nativead.NativeStyleOptions
import app.ad.render.NativeAdConfig
import app.ad.source.AdSource
import adreport.AdReportListener
import adreport.AdSourceResolver
import ads.report.MaxAdReport
import app.report.AdmobReport
import app.event.ActivityTracker
import app.items.ItemTypes
import ads.admob.AdMobNetwork
import ads.admob.AdMobOptions
import app.ads.max.MaxAdAdapterFactory
import app.ads.max.MaxInitOptions
import app.analytics.FacebookReporter
import app.analytics2.SingularReporter
import app.tracking.TrackReporter
import app.graphics.RemoteConfig
import base.AppContextHolder
import ad.mediation.MediationConfig
import ad.mediation.ReportListener
import java.util.Currency

/**
 * Singleton that routes AdMob and Max callbacks into one shared ValtaRaReporter and sends revenue
 * to Singular and Facebook.
 */
object AdRevenueTracker {
    /**
     * Style provider for the AdMob source that returns null for every oid, so no per-placement
     * native style options are supplied.
     */
    private val noOpAdProvider = object : MediationConfig {
        override fun getStyleOptions(oid: String): NativeStyleOptions? = null
    }

    /**
     * Resolver for the Max source that returns null for every oid, so no per-placement native ad
     * config is supplied.
     */
    private val noOpNativeProvider = object : AdSourceResolver {
        override fun getAdLoader(oid: String): NativeAdConfig? = null
    }

    /**
     * Max callbacks: each override runs its base implementation first and then forwards the report
     * to the manager, so default handling and reporting both happen.
     */
    private val adRevenueListener = object : AdReportListener {
        // In this listener the click callback carries the full revenue fan-out: Singular first,
        // then the four manager calls in this order, then Facebook.
        override fun onAdClicked(report: MaxAdReport) {
            super.onAdClicked(report)
            SingularReporter.trackMaxRevenue(report)
            manager.apply {
                reportToTracker(report)
                reportAdImpression(report)
                reportAdImpressionRevenue(report)
                recordAdRevenue(report)
            }
            FacebookReporter.logAppLovinRevenue(report)
        }

        // The mapping here is onRevenue to reportRewardAward, onRewardShow to reportRewardShow and
        // onRewardEarned to reportAdClick.
        override fun onRevenue(report: MaxAdReport) {
            super.onRevenue(report)
            manager.reportRewardAward(report)
        }

        override fun onRewardShow(report: MaxAdReport) {
            super.onRewardShow(report)
            manager.reportRewardShow(report)
        }

        override fun onRewardEarned(report: MaxAdReport) {
            super.onRewardEarned(report)
            manager.reportAdClick(report)
        }
    }

    /**
     * AdMob callbacks are forwarded the same way as the Max ones: onAdReady, onAdShown and
     * onAdFilled reach reportRewardAward, reportAdClick and reportRewardShow respectively.
     */
    private val adEventListener = object : ReportListener {
        override fun onAdReady(report: AdmobReport) {
            super.onAdReady(report)
            manager.reportRewardAward(report)
        }

        override fun onAdShown(report: AdmobReport) {
            super.onAdShown(report)
            manager.reportAdClick(report)
        }

        override fun onAdFilled(report: AdmobReport) {
            super.onAdFilled(report)
            manager.reportRewardShow(report)
        }

        // These are the same four manager calls, in the same order, as on the Max revenue path,
        // placed between the AdMob-specific Singular and Facebook calls.
        override fun onRevenue(report: AdmobReport) {
            super.onRevenue(report)
            SingularReporter.trackAdMobRevenue(report)
            manager.apply {
                reportToTracker(report)
                reportAdImpression(report)
                reportAdImpressionRevenue(report)
                recordAdRevenue(report)
            }
            FacebookReporter.logAdMobRevenue(report)
        }
    }

    /**
     * Sends ValtaRaReporter output back into app analytics. Purchases and impressions go to
     * Facebook, and custom events go to Singular.
     */
    private val reportListener = object : ValtaRaTracker {
        override fun logPurchase(totalRevenue: Double, params: Bundle?, report: AdInfo?, currency: Currency) {
            FacebookReporter.logPurchase(totalRevenue, currency, params)
        }

        override fun logAdRevenue(report: AdInfo?, totalRevenue: Double, totalCount: Int) {
            trackRevenue(report, totalRevenue, totalCount)
        }

        override fun logEventReport(eventName: String, params: Bundle?, report: AdInfo?) {
            SingularReporter.trackCustomEventWithData(eventName, params)
        }

        override fun logImpressionEvent(eventName: String, params: Bundle?, report: AdInfo?) {
            FacebookReporter.logEvent(eventName, params)
        }

        override fun logAdClick(eventName: String, params: Bundle?, report: AdInfo?) {
        }

        override fun getContext(): Context {
            return AppContextHolder.getInstance().getContext()
        }

        // Built on every call, so each event gets a fresh bundle that carries the current
        // TrackReporter open type.
        override fun getExtras(): Bundle {
            return AdEventLogger.buildBaseBundle("4.1.0", TrackReporter.getOpenType())
        }

        // Looked up in RemoteConfig on each call; nothing is cached here.
        override fun getConfig(key: String): String {
            return RemoteConfig.getInstance().getString(key)
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create only one
     * ValtaRaReporter.
     */
    private val lazyManager = lazy { createManager() }
    private val manager: ValtaRaReporter get() = lazyManager.value

    private fun trackRevenue(report: AdInfo?, totalRevenue: Double, totalCount: Int) {
        val extras = ActivityTracker.newExtras().apply {
            put("oid", report?.currency ?: "")
            put("ad_platform", report?.formatName ?: "")
            put("ad_unit_name", report?.adUnitId ?: "")
            put("ad_source", report?.networkName ?: "")
            put("value", report?.revenue.toString())
            put("ad_reward_total_revenue", totalRevenue.toString())
            put("currency", "USD")
            put("ad_reward_total_count", totalCount.toString())
        }
    }

    /**
     * Built anew on every read, banner source first and native second, so two reads return
     * distinct network instances.
     */
    val providers: List<AdSource>
        get() = ArrayList<AdSource>(3).apply {
            add(createBannerProvider())
            add(createNativeProvider())
        }

    /**
     * Reading manager here forces the lazy creation. This block must stay below reportListener and
     * lazyManager, because Kotlin runs initializers and init blocks in declaration order and would
     * otherwise read an unset field.
     */
    init {
        manager.attach(reportListener)
    }

    private fun createManager(): ValtaRaReporter {
        return ValtaRaReporter(reportListener)
    }

    private fun createBannerProvider(): AdMobNetwork {
        val options = AdMobOptions(
            ItemTypes.holderTypes(),
            adEventListener,
            noOpAdProvider
        )
        return AdMobNetwork(options)
    }

    private fun createNativeProvider(): MaxAdAdapterFactory {
        val options = MaxInitOptions(ItemTypes.itemTypes(), adRevenueListener, noOpNativeProvider)
        return MaxAdAdapterFactory(options)
    }
}
