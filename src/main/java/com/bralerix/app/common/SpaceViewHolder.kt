/*
 * Wraps an inflated space item binding in a RecyclerView view holder, built either from a caller's
 * inflater or from one taken from the parent's context.
 */
package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.SpaceItemBinding

class SpaceViewHolder(val binding: SpaceItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SpaceViewHolder {
            // Passing false leaves attaching the view to the RecyclerView, which adds holder views
            // itself.
            val binding = SpaceItemBinding.inflate(inflater, parent, false)
            return SpaceViewHolder(binding)
        }

        fun create(parent: ViewGroup): SpaceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return inflate(inflater, parent)
        }
    }
}
