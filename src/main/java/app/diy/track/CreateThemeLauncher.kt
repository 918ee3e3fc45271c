/*
 * Builds the intent for the theme creation screen, choosing one of two activities by a feature
 * flag, and can start it through ActivityLauncher. Building the intent also hands the tracking
 * spec to ObjectCache. Camera and storage permission arrays are built lazily on first read.
 */
package app.diy.track

import android.content.Context
import android.content.Intent
import app.list.ObjectCache
import app.util.ActivityLauncher
import com.quaberia.diy.theme.create.CreateThemeActivity3
import com.quaberia.diy.theme.create.optimize.CreateTheme2Activity
import com.bralerix.app.consts.FeatureFlags
import com.bralerix.app.track.TrackSpec

object CreateThemeLauncher {

    /**
     * With PUBLICATION mode, concurrent first reads may each run the builder, but only the first
     * stored array is returned afterwards.
     */
    val readStoragePermissions: Array<String> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildReadStoragePermissions()
    }

    val writeStoragePermissions: Array<String> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildWriteStoragePermissions()
    }

    val cameraPermissions: Array<String> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildCameraPermissions()
    }

    private fun buildCameraPermissions(): Array<String> =
        arrayOf("android.permission.CAMERA")

    private fun buildReadStoragePermissions(): Array<String> =
        arrayOf("android.permission.READ_EXTERNAL_STORAGE")

    private fun buildWriteStoragePermissions(): Array<String> =
        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

    // Picks the theme creation screen by feature flag and records the tracking spec.
    @JvmStatic
    fun createIntent(context: Context, trackSpec: TrackSpec): Intent {
        val intent = when {
            FeatureFlags.isDiyThemePreview() ->
                Intent(context, CreateThemeActivity3::class.java)

            else ->
                Intent(context, CreateTheme2Activity::class.java)
        }
        // This runs for both branches, so the spec is handed to the cache even when the caller
        // only builds the intent and never starts it.
        ObjectCache.setTrackSpec(trackSpec)
        return intent
    }

    /**
     * Starting goes through createIntent, so it also caches the track spec.
     */
    fun startCreateTheme(context: Context, trackSpec: TrackSpec) {
        ActivityLauncher.start(context, createIntent(context, trackSpec))
    }
}
