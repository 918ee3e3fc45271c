/*
 * Wraps an inflated ItemSubscribeSuccessfulBinding as a RecyclerView row; it has no bind step, so
 * the row shows only what its layout defines.
 */
package com.bralerix.app.ui.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.ItemSubscribeSuccessfulBinding

class SubscribeSuccessViewHolder constructor(val binding: ItemSubscribeSuccessfulBinding): RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): SubscribeSuccessViewHolder {
            // Passing false leaves attaching the view to the RecyclerView, while the parent still
            // supplies its layout params.
            val binding = ItemSubscribeSuccessfulBinding.inflate(layoutInflater, parent, false)
            return SubscribeSuccessViewHolder(binding)
        }
    }
}
