/*
 * Renders a chat guide item with a title and an optional Go label, and sends taps on the label or
 * anywhere on the item to the same state listener.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.themetry.ui.StateListener
import com.bralerix.themetry.ui.chat.DiyZalleRioGuideMessage
import com.synovik.inputmethod.databinding.TryoutDiyZalleRioItemBinding

class ChatDiyZalleRioViewHolder(
    private val binding: TryoutDiyZalleRioItemBinding,
    private val itemStateListener: StateListener?
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(from: ViewGroup, itemStateListener: StateListener?): ChatDiyZalleRioViewHolder {
            return ChatDiyZalleRioViewHolder(
                TryoutDiyZalleRioItemBinding.inflate(LayoutInflater.from(from.context), from, false),
                itemStateListener
            );
        }
    }

    fun bind(message: DiyZalleRioGuideMessage?) {
        binding.tvChatTitle.setText(message?.title)
        // Go shows only when hasShowGo is true; a null message or a false value hides it.
        binding.tvGo.visibility = if (message?.hasShowGo == true) View.VISIBLE else View.GONE
        // Listeners are set again on each bind and replace those of a recycled holder; with a null
        // listener both taps do nothing.
        binding.tvGo.setOnClickListener {
            itemStateListener?.onStateChanged()
        }
        binding.root.setOnClickListener {
            itemStateListener?.onStateChanged()
        }
    }
}
