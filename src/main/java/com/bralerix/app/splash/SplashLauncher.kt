/*
 * Builds and starts intents for LaunchActivity, carrying a launcher type plus, depending on the
 * entry point, an open type, tab targets and a packed destination intent. buildIntent copies every
 * routing field from SplashArgs, buildTypeIntent sets only launcher_type, and the public start and
 * create methods add extras on top of either. A separate one-shot flag records a shown splash ad
 * until applySplashAdFlag copies it into an intent.
 */
package com.bralerix.app.splash

import android.content.Context
import android.content.Intent
import android.util.Log
import com.bralerix.utils.IntentPacker
import debug.DebugConfig

object SplashLauncher {

    @JvmStatic
    fun startLauncher(context: Context, launcherType: String) {
        val intent = buildTypeIntent(context, launcherType)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startWithDesIntent(context: Context, args: SplashArgs, desIntent: Intent) {
        val intent = buildIntent(context, args)
            .putExtra(
                "key_intent",
                IntentPacker.pack(desIntent)
            )
        context.startActivity(intent)
    }

    @JvmStatic
    fun startWithOpenType(
        context: Context,
        openType: String,
        launchType: String,
        desIntent: Intent
    ) {
        // The builder here sets only launcher_type, so key_target and key_child_tab are absent;
        // open_type and key_intent come from this method's own arguments.
        val intent = buildTypeIntent(context, launchType)
            .putExtra("open_type", openType)
            .putExtra("key_intent", IntentPacker.pack(desIntent))
        context.startActivity(intent)
    }

    @JvmStatic
    fun createIntent(context: Context, args: SplashArgs): Intent {
        return buildIntent(context, args)
    }

    @JvmStatic
    fun createIntentWithDesIntent(
        context: Context,
        args: SplashArgs,
        desIntent: Intent
    ): Intent {
        return buildIntent(context, args).putExtra(
            "key_intent",
            IntentPacker.pack(desIntent)
        )
    }

    private var hasShowSplashAd: Boolean = false

    // Passes the splash ad flag on to the intent once, then clears it.
    fun applySplashAdFlag(intent: Intent?) {
        // A null intent still clears the flag, so a shown ad is not carried over to a later call.
        if (intent == null) {
            resetSplashAdFlag()
            return
        }
        intent.putExtra("has_show_splash_ad", hasShowSplashAd)
        resetSplashAdFlag()
    }

    fun setSplashAdFlag() {
        hasShowSplashAd = true
    }

    fun resetSplashAdFlag() {
        hasShowSplashAd = false
    }

    private fun buildIntent(context: Context, args: SplashArgs): Intent {
        val intent = Intent(context, LaunchActivity::class.java)
            .putExtra("launcher_type", args.launcherType)
            .putExtra("open_type", args.reportOpenType)
            .putExtra("key_target", args.mainTab)
            .putExtra("key_child_tab", args.childTab)

        // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TOP clears activities
        // above an existing LaunchActivity in the task rather than stacking another one.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        if (DebugConfig.isDebug) {
            Log.i("SplashLauncher", "newIntent: args = $args")
        }
        return intent
    }

    private fun buildTypeIntent(context: Context, launchType: String): Intent {
        val intent = Intent(context, LaunchActivity::class.java)
            .putExtra("launcher_type", launchType)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        if (DebugConfig.isDebug) {
            Log.i("SplashLauncher", "newIntent: launchType = $launchType")
        }
        return intent
    }

}
