/*
 * Builds three rows of key TextViews in QWERTY order and keeps each one in a map under its shown
 * letter. The letter is lower-case for part type 0 and upper-case otherwise. setDoneItems and
 * setItemText put picked texts on keys through showKey. Changing the part type rebuilds every key,
 * which clears the picked texts, so callers must send them again afterwards.
 */
package com.quaberia.diy.zallerio.preview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem
import java.util.Locale

/**
 * Keyboard-shaped preview of the cool font being made: each key shows the text picked for its
 * letter, or the letter itself, greyed, while nothing is picked. Part type 0 previews the
 * lower-case letters, any other type the upper-case ones.
 */
class ZalleRioPreviewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Keyed by the letter as it is shown, so a lower-case indicator finds no key while the
     * upper-case type is active.
     */
    private val keyViews = LinkedHashMap<String, TextView>()
    private var characterPartType = 0

    /**
     * keyViews and characterPartType are declared above, so they are already set when buildKeys
     * runs here with type 0.
     */
    init {
        orientation = VERTICAL
        buildKeys()
    }

    private fun buildKeys() {
        removeAllViews()
        keyViews.clear()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics).toInt()
        KEY_ROWS.forEach { row ->
            val rowView = LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER
            }
            row.forEach { letter ->
                val indicator = if (characterPartType == 0) {
                    letter.toString()
                } else {
                    letter.toString().uppercase(Locale.ROOT)
                }
                val key = TextView(context).apply {
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setPadding(0, padding, 0, padding)
                }
                keyViews[indicator] = key
                showKey(indicator, "")
                // Every key has weight 1 and zero width, so keys in the 7-letter row come out
                // wider than those in the 10-letter row.
                rowView.addView(key, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(rowView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * An indicator with no key is ignored. An empty text brings back the grey letter.
     */
    private fun showKey(indicatorText: String, text: String) {
        val key = keyViews[indicatorText] ?: return
        if (text.isEmpty()) {
            key.text = indicatorText
            key.setTextColor(Color.LTGRAY)
        } else {
            key.text = text
            key.setTextColor(Color.BLACK)
        }
    }

    fun setCharacterPartType(type: Int) {
        // Setting the same type again does nothing, so existing picks survive.
        if (characterPartType != type) {
            characterPartType = type
            buildKeys()
        }
    }

    fun setDoneItems(items: List<ZalleRioDoneItem>) {
        items.forEach { showKey(it.indicatorText, it.text) }
    }

    fun setItemText(indicatorText: String, text: String) {
        showKey(indicatorText, text)
    }

    companion object {
        private val KEY_ROWS = listOf("qwertyuiop", "asdfghjkl", "zxcvbnm")
    }
}
