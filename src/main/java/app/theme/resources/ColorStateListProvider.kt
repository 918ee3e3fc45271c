/*
 * Builds pressed/normal ColorStateLists from ColorDecoder colors for three fixed names and caches
 * each built list by name. Any other name gives null and is not cached, so it is evaluated again
 * on every call.
 */
package app.theme.resources

import android.content.res.ColorStateList
import android.util.ArrayMap

class ColorStateListProvider(private val colorDecoder: ColorDecoder) {

    private val stateListCache = ArrayMap<String, ColorStateList?>(3)

    fun getColorStateList(name: String): ColorStateList? {
        // Only non-null results are stored, so a cache hit always returns a list.
        return stateListCache[name] ?: run {
            val result = createStateList(name)
            result?.apply {
                stateListCache[name] = this
            }
            result
        }
    }

    private fun createStateList(key: String): ColorStateList? {
        return when (key) {
            "key_text_color" -> {
                createPressedStateList(
                    "key_text_color_normal",
                    "key_text_color_pressed"
                )
            }
            "emoji_tab_label_color" -> {
                // Uses the same source colors as key_text_color but gets its own cache entry and
                // its own list object.
                createPressedStateList(
                    "key_text_color_normal",
                    "key_text_color_pressed"
                )
            }
            "more_keyboard_key_text_color" -> {
                createPressedStateList(
                    "more_keyboard_key_text_color_normal",
                    "more_keyboard_key_text_color_pressed"
                )
            }
            else -> null
        }
    }

    private fun createPressedStateList(normalKey: String, pressedKey: String): ColorStateList {
        val normalColor = colorDecoder.getColor(normalKey)
        val colors = intArrayOf(
            colorDecoder.getColor(pressedKey),
            normalColor
        )
        // A ColorStateList takes the first entry whose state set matches, so the pressed set must
        // come first. The empty set matches any state and acts as the fallback. Missing colors
        // arrive as 0.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf()
        )
        return ColorStateList(states, colors)
    }

}
