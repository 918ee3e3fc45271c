package app.list

import android.view.Window
import android.view.WindowManager
import debug.DebugConfig

// Blocks screenshots and screen recording unless the DebugConfig flag is set
fun Window.keepSecure() {
    // Debug builds skip FLAG_SECURE, so their screens can be captured.
    if (DebugConfig.isDebug) return
    setFlags(
        WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE,
    )
}
