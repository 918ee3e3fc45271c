/*
 * View holder for one buzzword row, wrapping the generated binding so adapters can reach its views
 * directly.
 */
package com.bralerix.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemRecommendBuzzwordBinding

internal class BuzzwordHolder(val binding: ItemRecommendBuzzwordBinding) :
    RecyclerView.ViewHolder(binding.root) {

    internal companion object {

        /**
         * Inflates without attaching, leaving RecyclerView to add the view to parent itself.
         */
        fun create(parent: ViewGroup): BuzzwordHolder {
            return BuzzwordHolder(
                ItemRecommendBuzzwordBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }
}
