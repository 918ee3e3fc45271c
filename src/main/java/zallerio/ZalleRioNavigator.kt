package zallerio

import android.content.Context
import android.content.Intent
import app.graphics.PrefsStore
import app.tracking.TrackSpecUtils
import app.util.ActivityLauncher
import com.quaberia.diy.zallerio.create.CreateZalleRioActivity
import com.quaberia.diy.zallerio.editor.CreateZalleRioResultActivity
import com.quaberia.diy.zallerio.editor.EditorZalleRioActivity
import com.quaberia.diy.zallerio.tutorial.CreateZalleRioTutorialActivity
import com.bralerix.app.track.TrackSpec

object ZalleRioNavigator {

    /**
     * Creates a [TrackSpec] with the given page name and optional source tag.
     */
    fun createTrackSpec(pageName: String, source: String = ""): TrackSpec =
        TrackSpec().apply {
            this.pageName = pageName
            // The source tag is only set when non-empty, so the default "" leaves the spec without
            // a source.
            if (source.isNotEmpty()) {
                TrackSpecUtils.putSource(this, source)
            }
        }

    /**
     * Marks the cool font tutorial as shown.
     */
    fun clearTutorialShown(context: Context) {
        // Writes false under the key shouldShowTutorial reads, so after this call it returns
        // false.
        PrefsStore.putBoolean(context, "pref_has_show_cool_font_tutorial", false)
    }

    /**
     * Creates an intent for the "create cool font" page (empty key means new creation).
     */
    fun createZalleRioIntent(context: Context, track: TrackSpec): Intent {
        return Intent(context, CreateZalleRioActivity::class.java).apply {
            TrackSpecUtils.putSpecInIntent(this, track)
            // An empty id with part type 0 is what marks a fresh creation, as opposed to
            // openCreateZalleRioWithKey.
            putExtra("key_cool_font_id", "")
            putExtra("font_character_part_type", 0)
        }
    }

    /**
     * Creates an intent for editing an existing cool font identified by [key].
     */
    fun editZalleRioIntent(
        context: Context,
        key: String,
        partType: Int,
        track: TrackSpec,
    ): Intent {
        return Intent(context, EditorZalleRioActivity::class.java).apply {
            TrackSpecUtils.putSpecInIntent(this, track)
            putExtra("key_cool_font_id", key)
            putExtra("font_character_part_type", partType)
        }
    }

    /**
     * Whether the tutorial page should be displayed.
     */
    fun shouldShowTutorial(context: Context): Boolean {
        // Defaults to true, so the tutorial is due until this key has been written once.
        return PrefsStore.getBooleanOrDefault(context, "pref_has_show_cool_font_tutorial", true)
    }

    /**
     * If [coolKey] is non-empty, opens the editor; otherwise opens the create page.
     */
    fun openZalleRioEditor(
        context: Context,
        coolKey: String,
        partType: Int = 0,
        track: TrackSpec,
    ) {
        // An empty key always routes to the create page, so partType is ignored in that case.
        if (coolKey.isEmpty()) {
            openCreateZalleRio(context, track)
        } else {
            ActivityLauncher.startActivity(
                context,
                editZalleRioIntent(context, coolKey, partType, track),
            )
        }
    }

    /**
     * Opens the "create cool font" page with an existing key loaded in.
     */
    fun openCreateZalleRioWithKey(
        context: Context,
        coolKey: String,
        partType: Int,
        track: TrackSpec,
    ) {
        // Same page as createZalleRioIntent, but the caller's key and part type replace the empty
        // id and 0.
        val intent = Intent(context, CreateZalleRioActivity::class.java).apply {
            putExtra("key_cool_font_id", coolKey)
            putExtra("font_character_part_type", partType)
            TrackSpecUtils.putSpecInIntent(this, track)
        }
        ActivityLauncher.startActivity(context, intent)
    }

    /**
     * Opens the "create cool font" page for a fresh creation.
     */
    fun openCreateZalleRio(context: Context, track: TrackSpec) {
        ActivityLauncher.startActivity(context, createZalleRioIntent(context, track))
    }

    /**
     * Opens the cool font result page for a created/edited font.
     */
    fun openZalleRioResult(
        context: Context,
        coolKey: String,
        partType: Int,
        track: TrackSpec,
    ) {
        val intent = Intent(context, CreateZalleRioResultActivity::class.java).apply {
            putExtra("key_cool_font_id", coolKey)
            putExtra("font_character_part_type", partType)
            TrackSpecUtils.putSpecInIntent(this, track)
        }
        ActivityLauncher.startActivity(context, intent)
    }

    /**
     * Opens the cool font creation tutorial page.
     */
    fun openTutorial(context: Context, track: TrackSpec) {
        // Only the track spec is passed; the tutorial page receives no font id or part type.
        val intent = Intent(context, CreateZalleRioTutorialActivity::class.java).apply {
            TrackSpecUtils.putSpecInIntent(this, track)
        }
        ActivityLauncher.startActivity(context, intent)
    }
}
