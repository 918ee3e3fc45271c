/*
 * Sends app analytics to the Singular SDK: plain and Bundle-backed custom events, AdMob and MAX ad
 * revenue, Play purchase revenue, and the FCM token used for uninstall tracking. init guards
 * itself with the initialized flag, though no other method checks that flag. Each send wraps its
 * SDK call in try/catch, so a failure ends in a log line and does not reach the caller; most
 * logging happens only when LogUtil.isEnabled.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import ads.AdRevenueEvent
import ads.SingularConfig
import ads.SingularSdk
import app.report.AdmobReport
import ads.report.MaxAdReport
import app.utils.LogUtil

import org.json.JSONObject

object SingularReporter {
    private const val TAG = "SingularReporter"

    /**
     * Set only from SingularSdk.initialize's result, so a false return or a thrown exception
     * leaves it false and a later init call tries again.
     */
    private var initialized = false

    /**
     * Converts every Bundle entry with JSONObject.wrap; if any step throws, the whole result is
     * null rather than a partial object.
     */
    private fun bundleToJson(bundle: Bundle): JSONObject? {
        return try {
            JSONObject().apply {
                for (key in bundle.keySet()) {
                    put(key, JSONObject.wrap(bundle.get(key)))
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Runs as the FCM token completion callback; a failed task is ignored without a log, and only
     * a successful one passes its token to SingularSdk.
     */
    private fun handleUninstallToken(task: Task<String>) {
        try {
            if (task.isSuccessful) {
                val refreshedToken = task.result
                SingularSdk.setFcmDeviceToken(refreshedToken)

                if (LogUtil.isEnabled) {
                    Log.d(TAG, "trackUninstall fcmDeviceToken $refreshedToken")
                }
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.e(TAG, "trackUninstall failed")
            }
        }
    }

    /**
     * AnalyticsEvents sends all its events through here; SDK exceptions are logged when
     * LogUtil.isEnabled and otherwise dropped.
     */
    fun trackCustomEvent(eventName: String) {
        try {
            SingularSdk.sendCustomEvent(eventName)
            if (LogUtil.isEnabled) {
                Log.d(TAG, "Singular custom event sent: $eventName")
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.d(TAG, "Singular send custom event failed: $eventName")
            }
        }
    }

    fun trackCustomEventWithData(eventName: String, bundle: Bundle?) {
        // Conversion runs outside the try, but bundleToJson catches its own errors; a null bundle
        // or a failed conversion sends the event with null data.
        val bundleJson = bundle?.let { bundleToJson(it) }
        try {
            SingularSdk.sendCustomEventWithData(eventName, bundleJson)
            if (LogUtil.isEnabled) {
                Log.d(TAG, "$eventName $bundle")
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.d(TAG, "Singular send custom event failed: $eventName")
            }
        }
    }

    /**
     * Returns early once a previous init has succeeded; the Facebook app id comes from the
     * R.string.facebook_app_id resource.
     */
    fun init(context: Context) {
        if (initialized) {
            LogUtil.debug(TAG, "Singular already init")
            return
        }

        try {
            val sconfig = SingularConfig(
                "YOUR_SINGULAR_API_KEY",
                "YOUR_SINGULAR_SECRET"
            ).withFacebookAppId(
                context.getString(R.string.facebook_app_id)
            )

            initialized = SingularSdk.initialize(context, sconfig)

            if (LogUtil.isEnabled) {
                Log.d(TAG, "init $sconfig")
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.e(TAG, "Singular init failed: ${e.message ?: e.javaClass.simpleName}")
            }
        }
    }

    fun trackAdMobRevenue(admobReport: AdmobReport) {
        try {
            val singularEvent = AdRevenueEvent(
                "AdMob",
                admobReport.placementId,
                admobReport.revenue
            )
                .setAdUnitId(admobReport.adUnitId)
                .setMediationPlatform(admobReport.networkName ?: "")

            SingularSdk.sendAdRevenue(singularEvent)
            // This log and the failure log below are not gated on LogUtil.isEnabled, so they print
            // in every build.
            Log.d(TAG, "revenueAdMob $singularEvent")
        } catch (e: Exception) {
            Log.d(TAG, "revenueAdMob ${admobReport.currency} failed")
        }
    }

    fun trackMaxRevenue(maxAdReport: MaxAdReport) {
        try {
            // formatName fills the first argument and the literal "USD" the second; formatLabel is
            // set separately as the ad type.
            val singularEvent = AdRevenueEvent(
                maxAdReport.formatName,
                "USD",
                maxAdReport.revenue
            )
                .setAdUnitId(maxAdReport.adUnitId)
                .setMediationPlatform(maxAdReport.networkName)
                .setAdType(maxAdReport.formatLabel)

            SingularSdk.sendAdRevenue(singularEvent)
            Log.d(TAG, "revenueMAX $singularEvent")
        } catch (e: Exception) {
            Log.d(TAG, "revenueMAX ${maxAdReport.currency} failed")
        }
    }

    fun trackPurchaseRevenue(skuDetails: SkuDetails, purchase: Purchase) {
        try {
            // the price comes in micros
            val priceAmount = skuDetails.priceAmountMicros.toDouble().div(1000.0).div(1000.0)
            val currencyCode = skuDetails.priceCurrencyCode

            SingularSdk.sendRevenue(currencyCode, priceAmount, purchase)
            if (LogUtil.isEnabled) {
                Log.d(
                    TAG,
                    "Singular revenue event sent: currency $currencyCode, price $priceAmount " +
                            "purchase $purchase"
                )
            }
        } catch (e: Exception) {
            if (LogUtil.isEnabled) {
                Log.e(
                    TAG,
                    "Singular send revenue event failed: ${e.message ?: e.javaClass.simpleName}"
                )
            }
        }
    }

    fun requestUninstallToken() {
        // The token arrives asynchronously, so this call returns at once and handleUninstallToken
        // runs when the task completes.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task -> handleUninstallToken(task) }
    }
}
