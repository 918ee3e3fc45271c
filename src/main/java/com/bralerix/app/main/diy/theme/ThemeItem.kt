/*
 * Wraps one custom theme as a list row with a mutable editing flag.
 */
package com.bralerix.app.main.diy.theme

import android.graphics.drawable.Drawable
import com.bralerix.app.data.model.common.Item
import custom.CustomTheme

class ThemeItem(val key: String, val theme: CustomTheme?, val icon: Drawable?) : Item {
    var isEditing : Boolean = false
}
