/*
 * Describes one story font: its key, title, thumbnail and font urls, type, lock, loaded Typeface
 * and selection flag. Equality and hashing cover every constructor field, including the mutable
 * typeface and selecte, so loading or selecting a font changes how it compares. matchesItem gives
 * a looser identity test that looks only at key or url.
 */
package app.story.font

import android.graphics.Typeface

import com.bralerix.app.data.model.common.Lock

class StoryFontItem(
    private val key: String?,
    val title: String?,
    private val thumbUrl: String?,
    val url: String?,
    val fontType: Int = 1,
    private val lock: Lock?,
    var typeface: Typeface? = null,
    var selecte: Boolean = false
) {

    companion object {
        /**
         * getDefault hands out this one shared instance every time, so setting its typeface or
         * selecte affects every caller that holds it.
         */
        private val DEFAULT_FONT = StoryFontItem(
            "story_font_default",
            "default",
            null,
            null,
            1,
            Lock.DEFAULT,
            Typeface.DEFAULT,
            false
        )

        fun getDefault(): StoryFontItem {
            return DEFAULT_FONT
        }
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (thumbUrl?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + fontType.hashCode()
        result = 31 * result + (lock?.hashCode() ?: 0)
        result = 31 * result + (typeface?.hashCode() ?: 0)
        result = 31 * result + selecte.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryFontItem) return false
        if (key != other.key) return false
        if (title != other.title) return false
        if (thumbUrl != other.thumbUrl) return false
        if (url != other.url) return false
        if (fontType != other.fontType) return false
        if (lock != other.lock) return false
        if (typeface != other.typeface) return false
        if (selecte != other.selecte) return false

        return true
    }

    override fun toString(): String {
        return "StoryFontListItem(key=$key, title=$title, thumbUrl=$thumbUrl, url=$url, fontType=$fontType, lock=$lock, typeface=$typeface, selecte=$selecte)"
    }


    // Matches on a non-empty key first, then on a non-empty url
    fun matchesItem(item: StoryFontItem): Boolean {
        // The key is tried first, then the url. For example, this key "a" against another key "a"
        // gives true. This key null with url "u" against another url "u" also gives true. When
        // both key and url are null or empty, the result is false. Title, lock, typeface and
        // selecte are never compared.
        if (key.isNullOrEmpty() || (key != item.key)) {
            if (url.isNullOrEmpty() || (url != item.url)) {
                return false
            }
        }
        return true
    }

}
