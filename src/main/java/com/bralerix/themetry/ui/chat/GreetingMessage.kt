/*
 * Chat greeting with a timestamp, reporting view type 0; the time is only exposed through
 * toString.
 */
package com.bralerix.themetry.ui.chat

data class GreetingMessage(val greeting: String, private val time: String) : ChatMessage {
    override fun getViewType(): Int {
        return 0
    }

    override fun toString(): String {
        return "ChatMsgGreeting(greeting=$greeting, time=$time)"
    }
}
