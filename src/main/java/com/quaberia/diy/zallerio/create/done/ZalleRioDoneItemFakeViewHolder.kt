/*
 * Supplies a placeholder row for the done list. create inflates the fake layout, and the holder
 * has no bind step, so the row shows exactly as it was inflated.
 */
package com.quaberia.diy.zallerio.create.done

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemZalleRioFakeViewBinding

class ZalleRioDoneItemFakeViewHolder(@Suppress("UNUSED_PARAMETER") val binding: ItemZalleRioFakeViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ZalleRioDoneItemFakeViewHolder {
            val binding = ItemZalleRioFakeViewBinding.inflate(inflater, parent, false)
            return ZalleRioDoneItemFakeViewHolder(binding)
        }
    }
}
