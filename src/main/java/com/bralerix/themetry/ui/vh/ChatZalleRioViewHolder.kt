/*
 * Renders a resource row with its preview text and a status label that reads either the unlock
 * string or the apply string.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.synovik.inputmethod.databinding.ChatZalleRioListItemBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ChatZalleRioViewHolder(private val binding: ChatZalleRioListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): ChatZalleRioViewHolder {
            return ChatZalleRioViewHolder(
                ChatZalleRioListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            );
        }
    }

    fun bind(item: ZalleRioResourceItem) {
        binding.tvPreview.text = item.resource.mPreview
        // Unlock shows only when the user is not subscribed, the resource is not added, and the
        // lock is null or its type is not 0. For example, an unsubscribed user with a lock of type
        // 0 sees apply, and a subscriber always sees apply.
        val showUnlockUI = !SubscribeManager.isSubscribed() && !item.resource.isAdded
                && (item.lock == null || item.lock!!.type != 0)
        binding.tvStatus.setText(if (showUnlockUI)  R.string.unlock else R.string.keyboards_apply)
    }
}
