/*
 * Chat message with a guide title and a go-button flag, reporting view type 9.
 */
package com.bralerix.themetry.ui.chat

data class DiyZalleRioGuideMessage(val title: String, val hasShowGo: Boolean) : ChatMessage {
    override fun getViewType(): Int {
        return 9
    }

    override fun toString(): String {
        return "ChatMsgDiyZalleRioGuid(title=$title, hasShowGo=$hasShowGo)"
    }
}
