/*
 * View holder for one ZalleRio row, exposing the generated binding to RecommendZalleRioAdapter.
 */
package com.bralerix.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemRecommendZallerioBinding

internal class ZalleRioHolder(val binding: ItemRecommendZallerioBinding) :
    RecyclerView.ViewHolder(binding.root) {

    internal companion object {
        /**
         * Inflates unattached, so RecyclerView can add the view to parent itself.
         */
        fun create(parent: ViewGroup): ZalleRioHolder {
            return ZalleRioHolder(
                ItemRecommendZallerioBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }
}
