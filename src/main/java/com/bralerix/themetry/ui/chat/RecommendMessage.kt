/*
 * Chat message carrying a titled list of mix resources for recommendation, reporting view type 8.
 */
package com.bralerix.themetry.ui.chat

import com.bralerix.mix.data.MixResourceWrapperItem

data class RecommendMessage(val title: String, val items: List<MixResourceWrapperItem>) : ChatMessage {
    override fun getViewType(): Int {
        return 8
    }

    override fun toString(): String {
        return "ChatMsgRecommend(title=$title, items=$items)"
    }
}
