package com.bralerix.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Sends the user to Google Play to get an app: [openGooglePlay] takes a package name or a Play
 * link (https://play.google.com/store/apps/details?id=... or market://details?id=...) and adds the
 * install referrer; any other link opens in the browser ([openLink]).
 */
object DownloadHelper {

    private const val PLAY_STORE_PACKAGE = "com.android.vending"
    private const val PLAY_DETAILS_URL = "https://play.google.com/store/apps/details?"
    private const val MARKET_DETAILS_URL = "market://details?"

    /**
     * Opens the app's page in the Play Store app, else on the Play web site. Returns true when an
     * activity was started.
     */
    @JvmStatic
    @JvmOverloads
    fun openGooglePlay(context: Context?, target: String?, referrer: String? = null): Boolean {
        if (context == null || target.isNullOrEmpty()) return false
        val uri = Uri.parse(if (target.contains("://")) target else MARKET_DETAILS_URL + "id=" + target)
        if (uri.scheme != "market" && uri.host != "play.google.com") return openLink(context, target)
        if (uri.getQueryParameter("id").isNullOrEmpty()) return false
        var query = uri.encodedQuery!!
        if (!referrer.isNullOrEmpty() && uri.getQueryParameter("referrer") == null) {
            query += "&referrer=$referrer"
        }
        val market = Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS_URL + query))
            .setPackage(PLAY_STORE_PACKAGE)
        return start(context, market) || openLink(context, PLAY_DETAILS_URL + query)
    }

    /**
     * Opens a link in whatever app handles it (the browser for web pages).
     */
    @JvmStatic
    fun openLink(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        return start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * The app's Play page with the given (already encoded) referrer.
     */
    @JvmStatic
    fun buildMarketUrl(referrer: String?, packageName: String): String =
        appendReferrer(PLAY_DETAILS_URL + "id=" + packageName, referrer)

    @JvmStatic
    fun appendReferrer(url: String, referrer: String?): String {
        if (referrer.isNullOrEmpty()) return url
        return url + (if (url.contains('?')) "&" else "?") + "referrer=" + referrer
    }

    private fun start(context: Context, intent: Intent): Boolean {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
