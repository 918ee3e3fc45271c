package com.bralerix.zallerio.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bralerix.zallerio.model.ZalleRioResouce

/**
 * The letters of a cool-font style laid out as a keyboard (q…p, a…l, z…m). Each key shows the
 * style's letter in keyboard order, or the plain letter when the style has none; tapping a key
 * reports the key's view. Page styles 2 and 3 of the detail dialog use the same layout.
 */
open class ZalleRio1Layout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val keyViews = mutableListOf<TextView>()
    private var keyClickListener: ((View) -> Unit)? = null

    init {
        orientation = VERTICAL
        KEY_ROWS.forEach { row ->
            val rowView = LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER
            }
            row.forEach { letter ->
                rowView.addView(createKey(letter), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(rowView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun createKey(letter: Char): TextView {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        return TextView(context).apply {
            text = letter.toString()
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setPadding(0, padding, 0, padding)
            setOnClickListener { view -> keyClickListener?.invoke(view) }
            keyViews.add(this)
        }
    }

    fun setOnKeyClickListener(listener: ((View) -> Unit)?) {
        keyClickListener = listener
    }

    /**
     * Lower-case letters are shown when the style supports them, otherwise the upper-case ones; a
     * null style shows the plain letters.
     */
    fun setZalleRioResource(resource: ZalleRioResouce?) {
        val letters = when {
            resource == null -> null
            resource.isSupportLowCase -> resource.lowCaseArray
            else -> resource.upperCaseArray
        }
        keyViews.forEachIndexed { index, view ->
            view.text = letters?.getOrNull(index) ?: KEY_ORDER[index].toString()
        }
    }

    companion object {
        const val KEY_ORDER = "qwertyuiopasdfghjklzxcvbnm"
        private val KEY_ROWS = listOf("qwertyuiop", "asdfghjkl", "zxcvbnm")
    }
}
