/*
 * Chat message echoing the user's typed text, reporting view type 4.
 */
package com.bralerix.themetry.ui.chat

data class InputTextMessage(val text: String) : ChatMessage {
    override fun getViewType(): Int {
        return 4
    }

    override fun toString(): String {
        return "ChatMsgInputText(text=$text)"
    }
}
