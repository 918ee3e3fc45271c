/*
 * Holds one page of story textures and an optional alpha value. Selection is kept as flags on the
 * list items, and clearSelection resets both the flags and alpha for StoryPageItem.
 */
package app.story.font

import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem

class InsStoryTexturePage(
    val textureList: MutableList<StoryTextureListItem>,
    var alpha: Int?
) : StoryPageItem {

    fun selectTextureAt(position: Int) {
        // A position outside the list leaves every flag as it is. Otherwise each texture's flag is
        // set by an equals comparison with the chosen texture.
        textureList.getOrNull(position)?.let { selectTexture ->
            textureList.forEach {
                it.selecte = it == selectTexture
            }
        }
    }

    override fun clearSelection() {
        textureList.forEach {
            it.selecte = false
        }
        alpha = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsStoryTexturePage) return false

        if (textureList != other.textureList) return false
        // Alpha counts toward equality, so two pages with the same textures but different alpha
        // values are unequal.
        if (alpha != other.alpha) return false

        return true
    }

    override fun hashCode(): Int {
        var result = textureList.hashCode()
        result = 31 * result + (alpha?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InsStoryTexturePageItem(textureList=$textureList, alpha=$alpha)"
    }

}
