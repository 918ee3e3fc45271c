/*
 * Collects the font, texture, alpha and text chosen for one story text layer. Every field is
 * nullable and mutable and starts as null. Equality compares all four fields, and fontStyle is
 * compared through StoryFontItem.equals, so that font's typeface and selection flag count too.
 */
package app.story.font

import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem

class StoryFontLayerRecord(
    var fontStyle : StoryFontItem? = null,
    var texture: StoryTextureListItem? = null,
    var alpha: Int? = null,
    var text : String? = null
) {
    /**
     * The hash changes whenever any of the var fields is reassigned.
     */
    override fun hashCode(): Int {
        var result = fontStyle?.hashCode() ?: 0
        result = 31 * result + (texture?.hashCode() ?: 0)
        result = 31 * result + (alpha?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryFontLayerRecord) return false
        if (fontStyle != other.fontStyle) return false
        if (texture != other.texture) return false
        if (alpha != other.alpha) return false
        if (text != other.text) return false
        return true
    }

    override fun toString(): String {
        return "StoryFontLayerRecord(fontStyle=$fontStyle, texture=$texture, alpha=$alpha, text=$text)"
    }

}
