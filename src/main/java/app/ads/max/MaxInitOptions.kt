/*
 * Carries native style configs, the report listener and an optional resolver into MaxAdManager.
 */
package app.ads.max

import adreport.AdReportListener
import adreport.AdSourceResolver
import app.ad.render.NativeAdConfig

class MaxInitOptions(
    val nativeOptions: Map<String, NativeAdConfig>,
    val reportEventListener: AdReportListener,
    val logger: AdSourceResolver?
)
