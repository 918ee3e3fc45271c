/*
 * Turns theme resource names into Drawables and caches each non-null result by name. "transparent"
 * is always taken from the app's own resources. A name with an XML file under res/drawable is
 * never parsed; instead a fixed table maps it to state lists or aliases built from other names
 * through getDrawable, and XML names missing from the table give null. All other names are decoded
 * from bitmaps by ThemeBitmapDecoder, becoming nine-patch drawables when the bitmap carries a
 * chunk. Any exception yields null.
 */
package app.theme.resources

import android.content.Context
import android.content.res.Resources
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.StateListDrawable
import android.util.ArrayMap
import androidx.appcompat.content.res.AppCompatResources
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.inputmethod.keyboard.Key
import java.io.File

class ThemeDrawableFactory(
    private val context: Context,
    private val filePath: String,
    private val bitmapDecoder: ThemeBitmapDecoder
) {

    /**
     * Holds only non-null drawables, so every caller gets the same Drawable object for a given
     * name. Names that resolve to null are looked up again on each call.
     */
    private val drawableCache = ArrayMap<String, Drawable?>(10)

    fun getDrawable(name: String): Drawable? {
        return drawableCache[name] ?: run {
            val result = loadDrawable(name)
            result?.apply {
                drawableCache[name] = this
            }
            result
        }
    }

    private fun loadDrawable(key: String): Drawable? {
        try {
            if (key == "transparent") {
                // Checked before the theme files, so this name resolves even when the theme has no
                // such file.
                return AppCompatResources.getDrawable(context, R.drawable.transparent)
            }
            // Drawables defined as XML are built from their image variants
            val xmlPath = "$filePath/res/drawable/$key.xml"
            // Only the file's existence is checked; its contents are never read.
            if (File(xmlPath).exists()) {
                when (key) {
                    "btn_keyboard_key" -> {
                        return createKeyDrawable()
                    }
                    "sym_keyboard_delete" -> {
                        return createStateDrawable(
                            "sym_keyboard_delete_normal",
                            "sym_keyboard_delete_pressed"
                        )
                    }
                    "sym_keyboard_language_switch" -> {
                        // The language switch, smiley and suggestion-menu hide keys alias their
                        // normal image only and have no pressed state.
                        return getDrawable("sym_keyboard_language_switch_normal")
                    }
                    "sym_keyboard_return" -> {
                        return createStateDrawable(
                            "sym_keyboard_return_normal",
                            "sym_keyboard_return_pressed"
                        )
                    }
                    "sym_keyboard_smiley" -> {
                        return getDrawable("sym_keyboard_smiley_normal")
                    }
                    "btn_keyboard_key_functional" -> {
                        return createStateDrawable(
                            "btn_keyboard_key_functional_normal",
                            "btn_keyboard_key_functional_pressed"
                        )
                    }
                    "btn_keyboard_key_popup" -> {
                        // Popup key backgrounds reuse the functional key images.
                        return createStateDrawable(
                            "btn_keyboard_key_functional_normal",
                            "btn_keyboard_key_functional_pressed"
                        )
                    }
                    "suggestion_menu_key_background" -> {
                        // The normal state is the transparent drawable, so the menu key shows an
                        // image only when pressed.
                        return createStateDrawable(
                            "transparent",
                            "btn_keyboard_key_popup_selected"
                        )
                    }
                    "sym_suggestion_menu_hide" -> {
                        return getDrawable("sym_suggestion_menu_hide_normal")
                    }
                }
                // An XML name outside the table yields null without trying a bitmap.
                return null
            }
            val bitmap = bitmapDecoder.getBitmap(key) ?: return null
            // Bitmaps carrying nine-patch chunk data become stretchable NinePatchDrawables, and
            // all others are wrapped as plain BitmapDrawables. Both use Resources.getSystem rather
            // than the context's resources.
            return if (NinePatch.isNinePatchChunk(bitmap.ninePatchChunk)) {
                NinePatchDrawable(Resources.getSystem(), bitmap, bitmap.ninePatchChunk, Rect(), null)
            } else {
                BitmapDrawable(Resources.getSystem(), bitmap)
            }
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * Returns null when the normal image is missing. When only the pressed image is missing, it
     * returns the normal image alone and skips every special state.
     */
    private fun createKeyDrawable(): Drawable? {
        val normal = getDrawable("btn_keyboard_key_normal_normal") ?: return null
        val pressed = getDrawable("btn_keyboard_key_normal_pressed") ?: return normal
        val result = StateListDrawable()
        val functionalPressed = getDrawable("btn_keyboard_key_functional_pressed")
        val functionalNormal = getDrawable("btn_keyboard_key_functional_normal")
        val spaceKeyPressed = getDrawable("btn_keyboard_spacekey_normal_pressed")
        val spaceKeyNormal = getDrawable("btn_keyboard_spacekey_normal_normal")
        val toggleOnPressed = getDrawable("btn_keyboard_key_toggle_pressed_on")
        val toggleOnNormal = getDrawable("btn_keyboard_key_toggle_normal_on")
        val transparentDrawable = getDrawable("transparent")
        // Special key states are added before the general pressed and normal states
        functionalPressed?.apply {
            // A StateListDrawable uses the first added state set that matches the current state,
            // which is why the order of these calls matters. A missing optional image simply
            // leaves its state out.
            result.addState(Key.FUNCTIONAL_STATE_PRESSED, this)
        }
        functionalNormal?.apply {
            result.addState(Key.FUNCTIONAL_STATE_NORMAL, this)
        }
        spaceKeyPressed?.apply {
            result.addState(Key.SPACE_KEY_STATE_PRESSED, this)
        }
        spaceKeyNormal?.apply {
            result.addState(Key.SPACE_KEY_STATE_NORMAL, this)
        }
        toggleOnPressed?.apply {
            result.addState(Key.TOGGLE_STATE_ON_PRESSED, this)
        }
        functionalPressed?.apply {
            // functionalPressed is added a second time for the activated functional state, after
            // the toggle-pressed entry.
            result.addState(Key.FUNCTIONAL_STATE_ACTIVATED, this)
        }
        toggleOnNormal?.apply {
            result.addState(Key.TOGGLE_STATE_ON_RELEASE, this)
        }
        functionalNormal?.apply {
            // functionalNormal is likewise added a second time, for the unactivated functional
            // state.
            result.addState(Key.FUNCTIONAL_STATE_UNACTIVATED, this)
        }
        transparentDrawable?.apply {
            // When the transparent drawable loads, it hides the key background in the altcode
            // state.
            result.addState(Key.ALTCODE_KEY_STATE, this)
        }
        result.addState(Key.KEY_STATE_PRESSED, pressed)
        result.addState(Key.KEY_STATE_NORMAL, normal)
        return result
    }

    /**
     * Uses the same fallbacks as createKeyDrawable: null without the normal image, and the bare
     * normal image without the pressed one.
     */
    private fun createStateDrawable(normalKey: String, pressedKey: String): Drawable? {
        val normal = getDrawable(normalKey) ?: return null
        val pressed = getDrawable(pressedKey) ?: return normal
        val result = StateListDrawable()
        result.addState(Key.KEY_STATE_PRESSED, pressed)
        // Both images come from getDrawable's cache, so the same Drawable objects can sit inside
        // several state lists.
        result.addState(Key.KEY_STATE_NORMAL, normal)
        return result
    }

}
