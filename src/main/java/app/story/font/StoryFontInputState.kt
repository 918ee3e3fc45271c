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

        /** A page's saved text, no input running (state 1). */
        fun fromText(text : String?) = withState1(text)
        /** The input popup opens (state 2). */
        fun start(text : String?) = withState2(text)
        /** The text changes while typing (state 3). */
        fun editing(text : String?) = withState3(text)
        /** The input popup closes (state 4). */
        fun done(text : String?) = withState4(text)
        /** The user finishes with the text layer (state 5). */
        fun finish(text : String?) = withState5(text)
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
