/*
 * Puts EXTRA_PAGE_OWN_FONT under the extra_page key of this field's input extras at construction,
 * asking for the bundle to be created if absent.
 */
package com.bralerix.inputmethod.keyboard.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import com.bralerix.zallerio.ui.widget.NoZalleRioEditText

class OwnFontEditText : NoZalleRioEditText {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        getInputExtras(true)?.putString("extra_page", EXTRA_PAGE_OWN_FONT)
    }

    companion object {
        const val EXTRA_PAGE_OWN_FONT = "extra_page_own_font"
    }
}
