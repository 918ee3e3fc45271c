/*
 * Append-only chat list in which each ChatMessage reports its own view type. The adapter maps that
 * number to a holder class and then binds by holder class. The mix click and state listeners are
 * handed to holders when they are created, so they need to be set before the first holder of that
 * kind is built; changing them later does not reach existing holders.
 */
package com.bralerix.themetry.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.mix.list.MixClickListener
import com.bralerix.themetry.ui.chat.ChatMessage
import com.bralerix.themetry.ui.chat.RecommendMessage
import com.bralerix.themetry.ui.chat.DiyZalleRioGuideMessage
import com.bralerix.themetry.ui.chat.DiyFontGuideMessage
import com.bralerix.themetry.ui.chat.GreetingMessage
import com.bralerix.themetry.ui.vh.ChatDiyZalleRioViewHolder
import com.bralerix.themetry.ui.vh.ChatDiyFontViewHolder
import com.bralerix.themetry.ui.vh.ChatGreetingViewHolder
import com.bralerix.themetry.ui.vh.ChatInputMsgViewHolder
import com.bralerix.themetry.ui.vh.ChatRecommendViewHolder

class TryoutChatListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val chatList = ArrayList<ChatMessage>()
    var onMixItemClick: MixClickListener? = null
    var stateListener: StateListener? = null

    override fun getItemViewType(position: Int): Int {
        return chatList[position].getViewType()
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val msg = chatList[position]
        // Binding is dispatched on the holder's class. Safe casts pass null when the message is of
        // another type, and the input holder receives the message unchanged.
        when (holder) {
            is ChatGreetingViewHolder -> holder.bind(msg as? GreetingMessage)
            is ChatDiyFontViewHolder -> holder.bind(msg as? DiyFontGuideMessage)
            is ChatRecommendViewHolder -> holder.bind(msg as RecommendMessage)
            is ChatInputMsgViewHolder -> holder.bind(msg)
            is ChatDiyZalleRioViewHolder -> holder.bind(msg as? DiyZalleRioGuideMessage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Types 4 and 6 share one holder. Any type not listed, including the companion's 0 and
            // 1, gets the greeting holder.
            4 -> ChatInputMsgViewHolder.create(parent)
            6 -> ChatInputMsgViewHolder.create(parent)
            7 -> ChatDiyFontViewHolder.create(parent)
            8 -> ChatRecommendViewHolder.create(parent, onMixItemClick)
            9 -> ChatDiyZalleRioViewHolder.create(parent, stateListener)
            else -> ChatGreetingViewHolder.create(parent)
        }
    }

    fun submitChatMsg(chatMsg: ChatMessage) {
        chatList.add(chatMsg)
        // The new message is always last, so with two messages already present the third is
        // announced at index 2.
        notifyItemInserted(chatList.size - 1)
    }

    companion object {
        const val VIEW_TYPE_CHAT_TITLE = 0
        const val VIEW_TYPE_CHAT_AD = 1
    }

}
