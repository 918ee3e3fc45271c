/*
 * Marks a story page list item that can reset its own selection.
 */
package app.story.font

import com.bralerix.app.data.model.common.Item

interface StoryPageItem : Item {

    fun clearSelection()
}
