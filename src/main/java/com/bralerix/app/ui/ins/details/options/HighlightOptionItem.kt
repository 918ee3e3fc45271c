/*
 * Holds one highlight option, which is an image url with a key and a title, along with mutable
 * flags for visibility, selection and lock state.
 */
package com.bralerix.app.ui.ins.details.options

import com.bralerix.app.data.model.common.Item

class HighlightOptionItem(val url: String, val key: String, val title: String) : Item {

    var visible = false
    var selected = false
    var locked = false

    /**
     * Only url, key and title are compared, so items that differ only in visible, selected or
     * locked are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HighlightOptionItem) return false

        if (url != other.url) return false
        if (key != other.key) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "HighlightOptionItem(url=$url, key=$key, title=$title)"
    }
}
