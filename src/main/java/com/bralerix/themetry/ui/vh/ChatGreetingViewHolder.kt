/*
 * Renders a greeting chat bubble whose text width is capped relative to the screen width.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.themetry.ui.chat.GreetingMessage
import com.synovik.inputmethod.databinding.TryoutCharTitleItemBinding

import app.graphics.ScreenUtils

class ChatGreetingViewHolder(private val binding: TryoutCharTitleItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(from: ViewGroup): ChatGreetingViewHolder {
            return ChatGreetingViewHolder(
                TryoutCharTitleItemBinding.inflate(LayoutInflater.from(from.context), from, false)
            )
        }
    }

    fun bind(message: GreetingMessage?) {
        // A null message returns before any view changes, so a recycled holder keeps its earlier
        // text.
        message ?: return
        // The cap is 70% of the screen width, truncated; for example, a 1080 px screen gives 756
        // px.
        val maxWidth = (ScreenUtils.getScreenWidth(binding.root.context) * 0.7F).toInt()
        binding.tvChatTitle.maxWidth = maxWidth
        binding.tvChatTitle.text = message.greeting
    }
}
