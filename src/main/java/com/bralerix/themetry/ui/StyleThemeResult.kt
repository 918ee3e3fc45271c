/*
 * Holds a theme background drawable with mutable index, total, checked and enabled fields;
 * equality and hashing use only the background.
 */
package com.bralerix.themetry.ui

import android.graphics.drawable.Drawable

class StyleThemeResult(val background: Drawable?) {
    var index: Int = -1
    var total: Int = -1
    var checked: Boolean = false
    var enabled: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StyleThemeResult) return false
        return background == other.background
    }

    override fun hashCode(): Int {
        // A null background hashes to 0, which matches equals treating two null backgrounds as
        // equal.
        return background?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "StyleThemeResult(background=$background)"
    }
}
