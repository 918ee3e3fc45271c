/*
 * Chat entry type; each implementation returns a fixed view type number.
 */
package com.bralerix.themetry.ui.chat

import com.bralerix.app.data.model.common.Item

interface ChatMessage : Item {
    companion object
    fun getViewType(): Int
}
