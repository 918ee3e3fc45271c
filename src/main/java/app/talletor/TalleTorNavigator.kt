/*
 * Starts the create, result and tutorial screens through ActivityLauncher, with TrackSpecUtils
 * writing the TrackSpec into each intent; the create and result intents also carry a
 * "key_text_art_id" extra. Whether the tutorial should show is one PrefsStore flag: it reads true
 * until markTutorialShown writes false.
 */
package app.talletor

import android.content.Context
import android.content.Intent
import app.graphics.PrefsStore
import app.tracking.TrackSpecUtils
import app.util.ActivityLauncher
import com.quaberia.diy.talletor.create.CreateTalleTorActivity
import com.quaberia.diy.talletor.result.DiyTalleTorResultActivity
import com.quaberia.diy.talletor.tutorial.CreateTalleTorTutorialActivity
import com.bralerix.app.track.TrackSpec

object TalleTorNavigator {

    /**
     * The source is written only when non-empty, so the default leaves the spec holding just the
     * page name.
     */
    fun createTrackSpec(pageName: String, source: String = ""): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        if (source.isNotEmpty()) {
            TrackSpecUtils.putSource(trackSpec, source)
        }
        return trackSpec
    }

    fun shouldShowTutorial(context: Context): Boolean {
        // Defaults to true when the key has never been written, so the tutorial shows until the
        // flag is first stored.
        return PrefsStore.getBooleanOrDefault(context, "pref_has_show_text_art_tutorial", true)
    }

    fun markTutorialShown(context: Context) {
        PrefsStore.putBoolean(context,"pref_has_show_text_art_tutorial",false)
    }

    fun openCreate(context: Context, trackSpec: TrackSpec) {
        ActivityLauncher.start(context, buildCreateIntent(context, trackSpec))
    }

    fun openCreateWithId(context: Context, key: String, trackSpec: TrackSpec) {
        // An empty key falls back to the plain create intent, whose id extra is also empty, so the
        // create screen receives the extra either way.
        if (key.isEmpty()) {
            openCreate(context, trackSpec)
            return
        }
        ActivityLauncher.start(context, buildCreateIntentWithId(context, key, trackSpec))
    }

    fun openResult(context: Context, key: String, trackSpec: TrackSpec) {
        val intent = Intent(context, DiyTalleTorResultActivity::class.java)
        intent.putExtra("key_text_art_id", key)
        TrackSpecUtils.putSpecInIntent(intent, trackSpec)
        ActivityLauncher.start(context, intent)
    }

    fun openTutorial(context: Context, trackSpec: TrackSpec) {
        val intent = Intent(context, CreateTalleTorTutorialActivity::class.java)
        TrackSpecUtils.putSpecInIntent(intent, trackSpec)
        ActivityLauncher.start(context, intent)
    }

    /**
     * Public so callers can build the create intent without starting it; its extras match
     * buildCreateIntentWithId called with an empty key.
     */
    fun buildCreateIntent(context: Context, trackSpec: TrackSpec): Intent {
        val intent = Intent(context, CreateTalleTorActivity::class.java)
        TrackSpecUtils.putSpecInIntent(intent, trackSpec)
        intent.putExtra("key_text_art_id", "")
        return intent
    }

    private fun buildCreateIntentWithId(context: Context, key: String, trackSpec: TrackSpec): Intent {
        val intent = Intent(context, CreateTalleTorActivity::class.java)
        TrackSpecUtils.putSpecInIntent(intent, trackSpec)
        intent.putExtra("key_text_art_id", key)
        return intent
    }
}
