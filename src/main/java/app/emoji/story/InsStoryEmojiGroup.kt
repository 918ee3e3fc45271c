/*
 * Pairs a drawable resource id used as a group icon with a list of emoji strings. Two groups are
 * equal only when both the icon id and the list contents match, and hashCode combines the same two
 * fields.
 */
package app.emoji.story

import androidx.annotation.DrawableRes

class InsStoryEmojiGroup(@DrawableRes val groupIcon: Int, val emojiList: List<String>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsStoryEmojiGroup) return false

        if (groupIcon != other.groupIcon) return false
        if (emojiList != other.emojiList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupIcon
        result = 31 * result + emojiList.hashCode()
        return result
    }

    override fun toString(): String {
        return "InsStoryEmojiGroup(groupIcon=$groupIcon, emojiList=$emojiList)"
    }
}
