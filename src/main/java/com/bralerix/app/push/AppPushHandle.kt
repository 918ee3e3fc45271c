/*
 * Routes an incoming push Intent: it reads a type and resource key from extras, drops unsupported
 * types, launches the push proxy activity, and for three types asks the host's TabSwitchListener
 * to change the main tab. attach must come first, because it stores the activity and listener and
 * registers this object on the activity lifecycle. ON_DESTROY clears both references, so a later
 * onProcess only parses and logs. The dialog helpers pair a tab switch with showing a dialog
 * through the activity's support FragmentManager.
 */
package com.bralerix.app.push

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bralerix.app.main.TabSwitchListener
import debug.DebugConfig
import app.util.ActivityLauncher

class AppPushHandle : LifecycleEventObserver {

    companion object {
        private const val TAG = "AppPushHandle"
    }

    /**
     * Both references are set by attach and cleared at ON_DESTROY, so every use goes through a
     * null-safe call.
     */
    private var compatActivity: AppCompatActivity? = null
    private var onTabSwitchListener: TabSwitchListener? = null

    /**
     * A lifecycle that is already past CREATED replays its earlier events to the new observer, so
     * attaching late still works.
     */
    fun attach(activity: AppCompatActivity, onSwitchListener: TabSwitchListener) {
        this.compatActivity = activity
        this.onTabSwitchListener = onSwitchListener
        activity.lifecycle.addObserver(this)
    }

    /**
     * ON_ANY and any other event fall into the empty else branch.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreate()
            }
            Lifecycle.Event.ON_START -> {
                onStart()
            }
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }
            else -> {}
        }
    }

    private fun onCreate() {
    }

    private fun onStart() {
    }

    private fun onResume() {

    }

    private fun onPause() {

    }

    private fun onStop() {

    }

    private fun onDestroy() {
        compatActivity = null
        onTabSwitchListener = null
    }

    private fun getFragmentManager(): FragmentManager? {
        return compatActivity?.supportFragmentManager
    }

    /**
     * Both extras may be absent. parseType receives a nullable string, and a missing resource_key
     * becomes an empty string.
     */
    fun onProcess(input: Intent) {

        val typeString = input.getStringExtra("push_type")
        val type = parseType(typeString)

        val resourceKey = input.getStringExtra("resource_key") ?: ""
        if (DebugConfig.isEnabled) {
            Log.i(TAG, "onProcess: pushType = $type , resourceKey = $resourceKey")
        }

        // An unsupported type returns before any activity launch or tab change.
        if (!PushType.isSupported(type)) {
            Log.w(TAG, "onProcess: unsupported push type! $type")
            return
        }
        // startPushActivity start push proxy ui
        startPushActivity(type, resourceKey)

        // The proxy is launched even when resourceKey is empty; only the tab switch depends on the
        // key. KEYBOARD maps to tab 1, THEME_PACK to tab 2 and ZALLE_RIO to tab 0. Any other type
        // gets only the proxy launch.
        when (type) {
            PushType.KEYBOARD -> {
                resourceKeyVerify(resourceKey) {
                    setMainTab(1)
                }
            }

            PushType.THEME_PACK -> {
                resourceKeyVerify(resourceKey) {
                    setMainTab(2)
                }
            }

            PushType.ZALLE_RIO -> {
                resourceKeyVerify(resourceKey) {
                    setMainTab(0)
                }
            }
        }
    }

    /**
     * The action runs only for a non-empty key. For example, KEYBOARD with an empty key logs a
     * warning and leaves the tab unchanged.
     */
    private fun resourceKeyVerify(resourceKey: String, action: ()->Unit) {
        if (resourceKey.isEmpty()) {
            Log.w(TAG, "resourceKeyVerify: resourceKey is empty")
            return
        }
        action.invoke()
    }

    /**
     * Does nothing when no listener is attached, including after ON_DESTROY.
     */
    private fun setMainTab(tab: Int) {
        onTabSwitchListener?.onChildTabChanged(tab)
    }

    /**
     * The tab changes before the FragmentManager check, so without an activity the tab still
     * switches but no dialog appears. showAllowingStateLoss lets the show go ahead after state has
     * been saved.
     */
    private fun showFontDialog(resourceKey: String) {
        setMainTab(0)
        val dialog = PushFontDialogFragment.newInstance("push", resourceKey)
        val fm = getFragmentManager()?: return
        dialog.apply {
            showAllowingStateLoss(
                fm,
                "FontDialog"
            )
        }
    }

    /**
     * Same sequence as showFontDialog, with tab 1 and the tag ThemeDialog.
     */
    private fun showKeyboardThemeDialog(resourceKey: String) {
        setMainTab(1)
        val dialog = PushKeyboardDialogFragment.newInstance("push", resourceKey)
        val fm = getFragmentManager()?: return
        dialog.apply {
            showAllowingStateLoss(
                fm,
                "ThemeDialog"
            )
        }
    }

    /**
     * Same sequence as showFontDialog, with tab 2 and the tag ThemePackDialog.
     */
    private fun showThemePackDialog(resourceKey: String) {
        setMainTab(2)
        val dialog = PushThemePackDialogFragment.newInstance("push", resourceKey)
        val fm = getFragmentManager()?: return
        dialog.apply {
            showAllowingStateLoss(
                fm,
                "ThemePackDialog"
            )
        }
    }

    /**
     * With no attached activity nothing launches, and the proxy Intent carries both the type and
     * the key.
     */
    private fun startPushActivity(type: Int, resourceKey: String) {
        compatActivity?.let {
            ActivityLauncher.start(it, PushProxyActivity.newIntent(it, type, resourceKey))
        }
    }
}
