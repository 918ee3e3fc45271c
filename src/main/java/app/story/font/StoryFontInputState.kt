package app.story.font

/**
 * The constructor accepts any Int, though the factories only produce codes 1 to 5.
 */
class StoryFontInputState(val inputState : Int, val text : String?) {
    // One factory per input state code
    companion object {
        /**
         * InsStoryFontPage.clearSelection uses this state with null text.
         */
        fun withState1(text : String?) = StoryFontInputState(1, text)
        fun withState2(text : String?) = StoryFontInputState(2, text)
        fun withState3(text : String?) = StoryFontInputState(3, text)
        fun withState4(text : String?) = StoryFontInputState(4, text)
        fun withState5(text : String?) = StoryFontInputState(5, text)
    }

    /**
     * Matches equals: both the code and the nullable text count.
     */
    override fun hashCode(): Int {
        var result = inputState.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryFontInputState) return false

        if (inputState != other.inputState) return false
        if (text != other.text) return false

        return true
    }

    override fun toString(): String {
        return "StoryFontInputState(inputState=$inputState, text=$text)"
    }
}
