/*
 * Holds an inflated subscription header row for SubscribeAdapter; the row binds no data, and
 * create inflates it against the parent without attaching it, leaving that to RecyclerView.
 */
package com.bralerix.app.ui.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemSubscribeHeaderBinding

class SubscribeHeaderViewHolder(binding: ItemSubscribeHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): SubscribeHeaderViewHolder {
            return SubscribeHeaderViewHolder(ItemSubscribeHeaderBinding.inflate(layoutInflater, parent, false))
        }
    }
}
