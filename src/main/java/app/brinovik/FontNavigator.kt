/*
 * Starts the handwriting-font screens, each through ActivityLauncher with an Intent that carries a
 * TrackSpec and, where needed, the font key under "key_font_id" and a part type under
 * "font_character_part_type". It also keeps in PrefsStore whether the tutorial still needs
 * showing, and builds TrackSpec values from a page name and an optional source. openFontEditor
 * chooses between the editor and the create screen depending on whether a font key is given.
 */
package app.brinovik

import android.content.Context
import android.content.Intent
import app.graphics.PrefsStore
import app.tracking.TrackSpecUtils
import app.util.ActivityLauncher
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.create.CreateFontActivity
import com.bralerix.handwriting.editor.EditorFontActivity
import com.bralerix.handwriting.result.CreateFontResultActivity
import com.bralerix.handwriting.tutorial.FontTutorialActivity

object FontNavigator {

    /**
     * Stores false under the tutorial key, so later shouldShowTutorial calls return false; until
     * the first call, the default true applies.
     */
    fun markTutorialShown(context: Context) {
        PrefsStore.putBoolean(context, "pref_has_show_font_tutorial", false)
    }

    fun shouldShowTutorial(context: Context): Boolean =
        PrefsStore.getBooleanOrDefault(context, "pref_has_show_font_tutorial", true)

    /**
     * An empty source is not written, leaving the spec with only the page name.
     */
    fun createTrackSpec(pageName: String, source: String = ""): TrackSpec = TrackSpec().apply {
        this.pageName = pageName
        if (source.isNotEmpty()) {
            TrackSpecUtils.putSource(this, source)
        }
    }

    fun openTutorial(context: Context, track: TrackSpec) {
        val intent = Intent(context, FontTutorialActivity::class.java)
        TrackSpecUtils.putSpecInIntent(intent, track)
        ActivityLauncher.startActivity(context, intent)
    }

    fun openCreateFont(context: Context, track: TrackSpec) {
        ActivityLauncher.startActivity(context, createFontIntent(context, track))
    }

    fun openCreateFontWithPart(context: Context, fontKey: String, partType: Int, track: TrackSpec) {
        val intent = Intent(context, CreateFontActivity::class.java).apply {
            putExtra("key_font_id", fontKey)
            putExtra("font_character_part_type", partType)
            TrackSpecUtils.putSpecInIntent(this, track)
        }
        ActivityLauncher.startActivity(context, intent)
    }

    fun openCreateResult(context: Context, fontKey: String, track: TrackSpec, partType: Int) {
        val intent = Intent(context, CreateFontResultActivity::class.java).apply {
            putExtra("key_font_id", fontKey)
            TrackSpecUtils.putSpecInIntent(this, track)
            putExtra("font_character_part_type", partType)
        }
        ActivityLauncher.startActivity(context, intent)
    }

    /**
     * An empty key is sent to the create screen, with an empty key and part type 0, instead of to
     * the editor.
     */
    fun openFontEditor(context: Context, fontKey: String, track: TrackSpec) {
        if (fontKey.isEmpty()) {
            openCreateFont(context, track)
            return
        }
        ActivityLauncher.startActivity(context, editFontIntent(context, fontKey, track))
    }

    /**
     * Sets the same extras that openCreateFontWithPart sets, filled with an empty key and part
     * type 0.
     */
    fun createFontIntent(context: Context, track: TrackSpec): Intent {
        val intent = Intent(context, CreateFontActivity::class.java)
        TrackSpecUtils.putSpecInIntent(intent, track)
        intent.putExtra("key_font_id", "")
        intent.putExtra("font_character_part_type", 0)
        return intent
    }

    fun editFontIntent(context: Context, fontKey: String, track: TrackSpec): Intent {
        val intent = Intent(context, EditorFontActivity::class.java)
        TrackSpecUtils.putSpecInIntent(intent, track)
        intent.putExtra("key_font_id", fontKey)
        return intent
    }
}
