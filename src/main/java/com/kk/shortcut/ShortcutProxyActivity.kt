/*
 * Acts as a pass-through activity with no UI of its own. It reads the packageName and mainActivity
 * extras that ShortcutManager puts on the shortcut intent. It starts that component in a new task
 * if the package manager can resolve it, and shows the proxy_failed toast if it cannot. Then it
 * finishes itself.
 */
package com.kk.shortcut

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ShortcutProxyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val packageName = intent?.getStringExtra("packageName")
        val mainActivity = intent?.getStringExtra("mainActivity")
        // If either extra is missing or empty, the launch is skipped and nothing is shown.
        if (!packageName.isNullOrEmpty() && !mainActivity.isNullOrEmpty()) {
            try {
                val launchIntent = Intent()
                launchIntent.component = ComponentName(packageName, mainActivity)
                // Returns null when no installed activity matches the explicit component, which
                // leads to the toast below.
                val resolveInfo = packageManager.resolveActivity(launchIntent, 0)
                if (resolveInfo != null) {
                    // This activity finishes right away, so the target is started in its own task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(launchIntent)
                } else {
                    Toast.makeText(
                        applicationContext,
                        R.string.proxy_failed,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                // A failure, such as an exception from startActivity, is only printed, and finish
                // below still runs.
                e.printStackTrace()
            }
        }
        finish()
    }

    companion object
}
