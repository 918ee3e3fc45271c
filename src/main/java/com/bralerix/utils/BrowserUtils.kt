/*
 * Wraps the URL in a view intent limited to browsable activities and hands it to
 * ActivityLauncher.startActivitySafely instead of starting it directly.
 */
package com.bralerix.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.ActivityLauncher

/**
 * Opens [url] in the user's browser.
 */
fun openBrowser(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
    ActivityLauncher.startActivitySafely(context, intent)
}
