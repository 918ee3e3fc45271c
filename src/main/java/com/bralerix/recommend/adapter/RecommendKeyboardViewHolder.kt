/*
 * Wraps the inflated recommend-keyboard item binding as a RecyclerView view holder, built through
 * create and exposing its views via the public binding.
 */
package com.bralerix.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.ItemRecommendKeyboardBinding

class RecommendKeyboardViewHolder(val binding: ItemRecommendKeyboardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): RecommendKeyboardViewHolder {
            // Passing the parent with attachToRoot false resolves layout params without attaching,
            // since RecyclerView adds the view itself.
            val binding = ItemRecommendKeyboardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return RecommendKeyboardViewHolder(binding)
        }
    }
}
