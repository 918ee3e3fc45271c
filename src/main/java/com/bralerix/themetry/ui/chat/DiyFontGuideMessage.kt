/*
 * Chat message carrying a font guide title, reporting view type 7.
 */
package com.bralerix.themetry.ui.chat

data class DiyFontGuideMessage(val title: String) : ChatMessage {
    override fun getViewType(): Int {
        return 7
    }

    override fun toString(): String {
        return "ChatMsgDiyFontGuid(title=$title)"
    }
}
