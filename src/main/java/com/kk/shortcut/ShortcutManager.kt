/*
 * Adds a launcher shortcut for a given app by one of three routes, chosen from the API level and
 * the calling context. It can return an INSTALL_SHORTCUT result to an activity started with
 * ACTION_CREATE_SHORTCUT, ask the system ShortcutManager to pin a shortcut, or broadcast the
 * INSTALL_SHORTCUT intent on API 24 and 25. Every route builds the same ACTION_VIEW intent through
 * buildViewIntent and adds packageName, mainActivity and duplicate extras, which
 * ShortcutProxyActivity reads to start the target. hasShortcut looks up pinned shortcuts by the id
 * that buildShortcutId produces for the pin route.
 */
package com.kk.shortcut

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.content.pm.ShortcutManagerCompat

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import java.net.URLEncoder

object ShortcutManager {
    // android>=8.0
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun requestPinShortcut(
        context: Context,
        packageName: String,
        appName: String,
        mainActivity: String,
        bitmap: Bitmap,
        url: String
    ) {
        // Any exception from the system service or the builder is caught at the end and only
        // logged, so the caller gets no error signal.
        try {
            // The platform class is written fully qualified because this object has the same
            // simple name.
            val shortcutManager: android.content.pm.ShortcutManager =
                context.getSystemService(android.content.pm.ShortcutManager::class.java)
            // When the launcher cannot pin, the request is dropped with a warning.
            if (shortcutManager.isRequestPinShortcutSupported) {
                val viewIntent = buildViewIntent(context, context.applicationInfo).apply {
                    putExtra("packageName", packageName)
                    putExtra("mainActivity", mainActivity)
                    putExtra("duplicate", false)
                }

                // The same package, name and url always map to the same id, so hasShortcut can
                // find this shortcut again.
                val shortcutId = buildShortcutId(packageName, appName, url)

                val shortcutInfoBuilder =
                    ShortcutInfo.Builder(context, shortcutId).setShortLabel(appName)
                        .setLongLabel(appName).setIcon(Icon.createWithBitmap(bitmap))
                        .setIntent(viewIntent)
                try {
                    // On devices whose manufacturer is neither Google nor a name starting with
                    // Nokia (case-insensitive), the shortcut is tied to ShortcutProxyActivity. A
                    // failure here returns without pinning.
                    if (!(Build.MANUFACTURER.equals("Google", ignoreCase = true) ||
                                Build.MANUFACTURER.startsWith(
                                    "Nokia",
                                    ignoreCase = true
                                ))
                    ) {
                        shortcutInfoBuilder.setActivity(
                            ComponentName(
                                context,
                                ShortcutProxyActivity::class.java
                            )
                        )
                    }
                } catch (e: Exception) {
                    ShortcutLog.error("ShortcutManager", "添加失败", e)
                    return
                }

                // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one
                // PendingIntent. The system sends it to CallBackReceiver when the shortcut is
                // pinned.
                val shortcutCallbackIntent = Intent(context, CallBackReceiver::class.java)
                val pendingIntent = PendingIntent.getBroadcast(
                    context, 0,
                    shortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT
                            or PendingIntent.FLAG_IMMUTABLE
                )

                shortcutManager.requestPinShortcut(
                    shortcutInfoBuilder.build(),
                    pendingIntent.intentSender
                )
            } else {
                ShortcutLog.warn("ShortcutManager", "不支持添加")
            }
        } catch (e: Exception) {
            ShortcutLog.error("ShortcutManager", "添加失败", e)
        }
    }

    /**
     * 由 ACTION_CREATE_SHORTCUT 启动时，将快捷方式作为结果返回
     */
    private fun finishWithShortcut(
        activity: Activity,
        packageName: String,
        appName: String,
        mainActivity: String,
        bitmap: Bitmap
    ) {
        //通过Intent返回结果
        val intent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
        val viewIntent = buildViewIntent(activity, activity.applicationInfo).apply {
            putExtra("packageName", packageName)
            putExtra("mainActivity", mainActivity)
            putExtra("duplicate", false)
        }

        //application's name
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName)
        //application's icon
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)
        //application's view intent
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, viewIntent)

        // The result goes back to the launcher that started this activity, and finish closes the
        // activity. The url is not used on this route.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * API 24、25 使用广播方式
     */
    private fun sendShortcutBroadcast(
        context: Context,
        packageName: String,
        appName: String,
        mainActivity: String,
        bitmap: Bitmap
    ) {
        val viewIntent = buildViewIntent(context, context.applicationInfo).apply {
            putExtra("packageName", packageName)
            putExtra("mainActivity", mainActivity)
            putExtra("duplicate", false)
            // These flags are added only on the broadcast route, so the view intent starts in a
            // new task and stays out of recents.
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val intent = Intent().apply {
            //application's icon
            putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)
            //application's view intent
            putExtra(Intent.EXTRA_SHORTCUT_INTENT, viewIntent)
            //application's name
            putExtra(Intent.EXTRA_SHORTCUT_NAME, appName)
            action = "com.android.launcher.action.INSTALL_SHORTCUT"
        }

        // No result comes back from this broadcast, so the caller cannot tell whether a shortcut
        // was added.
        context.sendBroadcast(intent)
    }

    fun addShortcut(
        context: Context,
        packageName: String,
        appName: String,
        mainActivity: String,
        bitmap: Bitmap,
        url: String
    ) {
        val sdkInt = Build.VERSION.SDK_INT
        // API 24 and 25 use the launcher broadcast. Others try the activity result or the pin
        // request.
        if (sdkInt != Build.VERSION_CODES.N && sdkInt != Build.VERSION_CODES.N_MR1) {
            // The result route is taken only when the context is an Activity whose launching
            // intent has ACTION_CREATE_SHORTCUT. A null intent or any other action falls through
            // to the pin request.
            if (context is Activity) {
                val action = context.intent?.action
                if (Intent.ACTION_CREATE_SHORTCUT == action) {
                    finishWithShortcut(context, packageName, appName, mainActivity, bitmap)
                    return
                }
            }

            requestPinShortcut(context, packageName, appName, mainActivity, bitmap, url)
        } else {
            sendShortcutBroadcast(context, packageName, appName, mainActivity, bitmap)
        }
    }

    /**
     * Searches only pinned shortcuts and compares ids exactly, so id must be the value
     * buildShortcutId gave when pinning.
     */
    fun hasShortcut(context: Context, id: String): Boolean {
        val shortCuts = ShortcutManagerCompat.getShortcuts(
            context, ShortcutManagerCompat.FLAG_MATCH_PINNED
        )
        if (shortCuts.isEmpty()) {
            return false
        }
        for (i in shortCuts.indices) {
            val info = shortCuts[i]
            if (info.id == id) {
                return true
            }
        }
        return false
    }

    /**
     * Target of the pin callback. It only logs, so while logging is off it does nothing.
     */
    class CallBackReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ShortcutLog.error("ShortcutManager", "添加成功")
        }
    }

    private fun buildViewIntent(context: Context, appInfo: ApplicationInfo): Intent {
        val schemeName = context.getString(R.string.shortcut_scheme_name)
        val hostName = context.getString(R.string.shortcut_host_name)
        ShortcutLog.debug(
            "ShortcutManager",
            "schemeName: ${schemeName}, hostName: $hostName"
        )
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(
                schemeName +
                        "://" + hostName + "/" + URLEncoder.encode(appInfo.processName, "utf-8")
            )
        }
    }

    /**
     * Joins the three String.hashCode values as decimal text with their signs kept. For example,
     * hashes 12, -5 and 7 give "12-57".
     */
    fun buildShortcutId(packageName: String, appName: String, url: String): String {
        return packageName.hashCode().toString() + "" + appName.hashCode() + url.hashCode()
    }
}
