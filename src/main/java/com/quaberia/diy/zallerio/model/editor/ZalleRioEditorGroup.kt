package com.quaberia.diy.zallerio.model.editor

import com.bralerix.app.data.model.common.Item

/**
 * A filled character part of a DIY cool font: its part [type], title and letters.
 */
data class ZalleRioEditorGroup(
    val type: Int,
    val groupName: String,
    val items: List<ZalleRioEditorItem>
) : Item
