/*
 * Sealed root of the emoji, sticker and text elements; each subclass fixes its private type
 * constant.
 */
package layer

/**
 * 元素：贴纸/表情/文字
 */
sealed class Element2(private val type: Int) {

    companion object {
        /**
         * 表情
         */
        const val TYPE_EMOJI = 1

        /**
         * 贴纸
         */
        const val TYPE_STICKER = 2

        /**
         * 文字
         */
        const val TYPE_TEXT = 3
    }
}
