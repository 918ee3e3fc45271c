/*
 * Edit text that labels its input session with a fixed field name. Apart from that label, it
 * behaves like AppCompatEditText.
 */
package com.bralerix.themetry.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class ZalleRioDetailEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // The name goes into the EditorInfo that the keyboard receives, so the keyboard can tell
        // this field apart from other inputs.
        outAttrs.fieldName = "cool_font_detail"
        return super.onCreateInputConnection(outAttrs)
    }
}
