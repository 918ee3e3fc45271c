/*
 * Wraps the fake bottom row used for PlaceholderItem slots. create inflates it without attaching
 * it to the parent, and no data is ever bound to it.
 */
package com.bralerix.app.detail.britenix.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemBritenixFakeBottomBinding

class KaoMjiFakeViewHolder(binding: ItemBritenixFakeBottomBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): KaoMjiFakeViewHolder {
            val binding = ItemBritenixFakeBottomBinding.inflate(inflater, parent, false)
            return KaoMjiFakeViewHolder(binding)
        }
    }
}
