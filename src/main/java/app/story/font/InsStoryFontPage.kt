/*
 * Holds one page of story fonts plus the page's text input state. The page marks which font is
 * selected by setting flags on the list items themselves, and it resets both flags and input
 * through StoryPageItem.
 */
package app.story.font

class InsStoryFontPage(
    val fontList: MutableList<StoryFontItem>,
    var inputState: StoryFontInputState? = null
) : StoryPageItem {

    /**
     * Returns the first flagged font, or null when no font is flagged.
     */
    fun findSelectedFont() = fontList.find { it.selecte }

    /**
     * A position outside the list changes nothing. Otherwise each font's flag is set by comparing
     * it to the chosen font with equals rather than by identity.
     */
    fun selectFontAt(position: Int) {
        fontList.getOrNull(position)?.let { selectFont ->
            fontList.forEach {
                it.selecte = it == selectFont
            }
        }
    }

    override fun clearSelection() {
        // Resets input to state 1 with no text, the same code that fromText produces.
        inputState = StoryFontInputState.withState1(null)
        fontList.forEach {
            it.selecte = false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsStoryFontPage) return false

        if (fontList != other.fontList) return false
        if (inputState != other.inputState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fontList.hashCode()
        result = 31 * result + (inputState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InsStoryFontPageItem(fontList=$fontList, inputState=$inputState)"
    }


}
