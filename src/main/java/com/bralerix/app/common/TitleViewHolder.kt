package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.SectionItemBinding

/**
 * Holds a section item binding for a RecyclerView list and shows one title string in its titleTV
 * view.
 */
class TitleViewHolder(val binding: SectionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs on every bind, so a recycled holder's old title is always replaced.
     */
    fun bind(title: String) {
        binding.titleTV.text = title
    }

    companion object {
        fun create(parent: ViewGroup): TitleViewHolder {
            // False leaves attaching the row to the RecyclerView itself.
            val binding = SectionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TitleViewHolder(binding)
        }
    }
}
