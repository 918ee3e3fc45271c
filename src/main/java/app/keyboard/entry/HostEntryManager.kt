/*
 * Chooses how in-app pages are started from the keyboard: through an already open app activity, or
 * through the splash screen. Entry activities report start, resume and stop, which keep a weak
 * reference to the latest activity of a listed class. Each launch function first checks that the
 * focused editor's package equals the input method's package, then tries to start the target from
 * that host, and falls back to SplashLauncher when there is no host or it is finishing.
 */
package app.keyboard.entry

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.SplashArgs
import com.bralerix.app.splash.SplashLauncher
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagEditActivity
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.IntentPacker
import base.AppContextHolder
import debug.DebugConfig
import input.InputManager
import app.util.iter.ListUtils
import java.lang.ref.WeakReference
import text.StringUtils
import app.tracking.TrackReporter

object HostEntryManager {

    /**
     * Matching is by exact javaClass, so subclasses of these activities never become hosts.
     */
    private val entryActivities =
        ListUtils.asList(
            MainActivity::class.java,
            TryoutKeyboardActivity::class.java,
            ZalleRioContentActivity::class.java,
            InsHashTagEditActivity::class.java
        )

    /**
     * The activity itself may be gone even when this reference is non-null, so readers call get()
     * each time.
     */
    private var currentHost: WeakReference<Activity>? = null

    @JvmStatic
    fun launchWithSplashArgs(target: Intent, splashArgs: SplashArgs, finishHost: Boolean = false) {
        // The host path is used only when the focused editor's package matches LatinIME.getInstance()'s
        // package.
        if (isInputForThisApp()) {
            currentHost?.get()?.let {
                if (startInHostIfAlive(it, splashArgs.reportOpenType, target, finishHost)) {
                    return
                }
            }
        }
        SplashLauncher.startWithDesIntent(AppContextHolder.get().context, splashArgs, target)
    }

    /**
     * Same flow as launchWithSplashArgs; skipCheckPkg is passed only to the step that packs the
     * intent for MainActivity.
     */
    @JvmStatic
    fun launchWithOpenType(
        target: Intent,
        openType: String,
        launchType: String,
        finishHost: Boolean = false,
        skipCheckPkg: Boolean = false,
    ) {
        if (isInputForThisApp()) {
            currentHost?.get()?.let {
                if (startInHostIfAlive(it, openType, target, finishHost, skipCheckPkg)) {
                    return
                }
            }
        }
        SplashLauncher.startWithOpenType(
            AppContextHolder.get().context,
            openType,
            launchType,
            target
        )
    }

    @JvmStatic
    fun onHostResume(host: Activity) {
        if (DebugConfig.enabled) Log.i("KeyboardHostEntryManage", "onHostResume: host = $host")
        if (entryActivities.contains(host.javaClass)) {
            currentHost = WeakReference(host)
        }
    }

    @JvmStatic
    fun onHostStart(host: Activity) {
        if (DebugConfig.enabled) Log.i("KeyboardHostEntryManage", "onHostStart: host = $host")
        if (entryActivities.contains(host.javaClass)) {
            currentHost = WeakReference(host)
        }
    }

    @JvmStatic
    fun onHostStop(host: Activity) {
        if (DebugConfig.enabled) Log.i("KeyboardHostEntryManage", "onHostStop: host = $host")
        // Compares classes, not instances, so stopping another instance of the host's class also
        // clears the host; clear() leaves a reference whose get() returns null.
        if (currentHost?.get()?.javaClass == host.javaClass) {
            currentHost?.clear()
        }
    }

    private fun startInHostIfAlive(
        host: Activity,
        openType: String,
        target: Intent,
        finishHost: Boolean,
        skipCheckPkg: Boolean = false,
    ): Boolean {
        // Returning false makes the caller fall back to the splash launcher.
        if (host.isFinishing) return false
        TrackReporter.setOpenType(openType)
        // 是 MainActivity 的话，通过 "key_intent" 把目标 Intent 传过去
        target.component?.className?.let {
            // The target is matched by the end of its class name, not by class, and packing is
            // skipped when skipCheckPkg is true.
            if (StringUtils.endsWithIgnoreCase(it, MainActivity::class.java.simpleName, true) && skipCheckPkg.not()) {
                target.putExtra("key_intent", IntentPacker.pack(target))
            }
        }
        host.startActivity(target)
        // A MainActivity host is never finished, even with finishHost set.
        if (finishHost && host !is MainActivity) host.finish()
        return true
    }

    fun getCurrentHost(): Activity? = currentHost?.get()

    fun isInputForThisApp(): Boolean {
        // When both package names are null, the comparison is true.
        return InputManager.getInstance().editorInfo?.packageName == LatinIME.getInstance()?.packageName
    }
}
