/*
 * Holds one row built from ItemSubscribeShowBinding and fills its image view with the drawable
 * carried by a SubscribeCard.
 */
package com.bralerix.app.ui.subscribe

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.subscribe.SubscribeCard
import com.synovik.inputmethod.databinding.ItemSubscribeShowBinding

class SubscribeShowViewHolder constructor(val binding: ItemSubscribeShowBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(card: SubscribeCard) {
        binding.ivCard.setImageDrawable(card.drawable)
    }
}
