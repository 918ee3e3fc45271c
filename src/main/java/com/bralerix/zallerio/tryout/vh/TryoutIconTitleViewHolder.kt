/*
 * Holds a title row whose layout is only inflated by create; the list adapter builds it for view
 * type 1 and never binds any data to it.
 */
package com.bralerix.zallerio.tryout.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemTryoutIconTitleBinding

class TryoutIconTitleViewHolder(
    binding: ItemTryoutIconTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TryoutIconTitleViewHolder {
            // Passing false leaves attaching the view to the RecyclerView itself.
            val binding = ItemTryoutIconTitleBinding.inflate(inflater, parent, false)
            return TryoutIconTitleViewHolder(binding)
        }
    }
}
