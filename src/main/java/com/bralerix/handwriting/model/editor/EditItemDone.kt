package com.bralerix.handwriting.model.editor

import com.bralerix.app.data.model.common.Item

/**
 * The "done" header of an editor list; [type] 1 is the cool-font result, 0 the handwriting font.
 */
data class EditItemDone(val type: Int) : Item
