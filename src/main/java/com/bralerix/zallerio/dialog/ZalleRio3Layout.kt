package com.bralerix.zallerio.dialog

import android.content.Context
import android.util.AttributeSet

/**
 * Letter keyboard of detail dialog page style 3; laid out as ZalleRio1Layout.
 */
class ZalleRio3Layout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ZalleRio1Layout(context, attrs, defStyleAttr)
