/*
 * Renders a recommendation chat item: a title above a nested vertical list of mix items, whose
 * clicks go to the listener given at creation.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.mix.list.MixClickListener
import com.bralerix.mix.list.TryoutMixListAdapter
import com.bralerix.themetry.ui.chat.RecommendMessage
import com.synovik.inputmethod.databinding.TryoutCharRecommendItemBinding

class ChatRecommendViewHolder(
    private val binding: TryoutCharRecommendItemBinding,
    private var onMixItemClick: MixClickListener?
) : RecyclerView.ViewHolder(binding.root) {
    private val listAdapter: TryoutMixListAdapter

    companion object {
        fun create(parent: ViewGroup, onMixItemClick: MixClickListener?): ChatRecommendViewHolder {
            return ChatRecommendViewHolder(
                TryoutCharRecommendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onMixItemClick
            );
        }
    }

    init {
        // Each holder gets one list adapter, built once with the click listener, so rebinding
        // reuses it instead of making a new one.
        listAdapter = TryoutMixListAdapter(onMixItemClick)
    }

    fun bind(msg: RecommendMessage) {
        binding.tvChatTitle.setText(msg.title)
        binding.recommendRV.apply {
            // A new LinearLayoutManager is set on each bind, and the adapter is reattached before
            // the items are submitted.
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = listAdapter
        }
        listAdapter.submitList(msg.items)
    }
}
