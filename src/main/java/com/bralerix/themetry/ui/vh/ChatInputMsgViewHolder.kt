/*
 * Renders a message the user sent, either as text or as an image loaded from a Uri, in one layout
 * that holds both views. bind picks the branch by message type, and each branch shows one view and
 * hides the other.
 */
package com.bralerix.themetry.ui.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bralerix.themetry.ui.chat.ChatMessage
import com.bralerix.themetry.ui.chat.InputStickerMessage
import com.bralerix.themetry.ui.chat.InputTextMessage
import com.synovik.inputmethod.databinding.TryoutChatInputItemBinding

class ChatInputMsgViewHolder(val binding: TryoutChatInputItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): ChatInputMsgViewHolder {
            return ChatInputMsgViewHolder(
                TryoutChatInputItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            );
        }
    }

    /**
     * Memory and disk caching are both off, so the image is loaded from the Uri again on every
     * bind and then center-cropped into the view.
     */
    private fun bindInputImg(uri: Uri) {
        binding.tvInputMsg.visibility = View.GONE
        binding.imgInputMsg.visibility = View.VISIBLE
        Glide.with(binding.imgInputMsg)
            .load(uri)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .into(binding.imgInputMsg)
    }

    private fun bindInputText(text: String) {
        binding.tvInputMsg.visibility = View.VISIBLE
        binding.imgInputMsg.visibility = View.GONE
        binding.tvInputMsg.text = text
    }

    /**
     * Any other type, including null, falls into the empty branch and leaves the views as the last
     * bind set them.
     */
    fun bind(message: ChatMessage?) {
        when (message) {
            is InputTextMessage -> {
                bindInputText(message.text)
            }

            is InputStickerMessage -> {
                bindInputImg(message.uri)
            }
            else -> {

            }
        }
    }
}
