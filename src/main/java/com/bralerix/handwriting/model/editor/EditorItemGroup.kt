package com.bralerix.handwriting.model.editor

import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.model.CharacterItem

/**
 * A filled character part of a handwriting font: its part [type], title and drawn characters.
 */
data class EditorItemGroup(
    val type: Int,
    val groupName: String,
    val items: List<CharacterItem>
) : Item
