/*
 * An EditText that marks its input connection with a fixed field name, so an input method reading
 * EditorInfo can recognise this field.
 */
package com.bralerix.zallerio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatEditText

open class NoZalleRioEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Set before calling super, so the name is present in the EditorInfo passed on to the
        // input method.
        outAttrs.fieldName = "no_cool_font"
        return super.onCreateInputConnection(outAttrs)
    }
}
