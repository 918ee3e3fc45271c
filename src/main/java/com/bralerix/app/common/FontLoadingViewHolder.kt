/*
 * View holder for a loading row whose animated view bind shows and plays, or hides and cancels.
 * The two factories inflate the same layout without attaching it to the parent: one uses a
 * caller-supplied inflater, the other builds one from the parent's context.
 */
package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.LoadingFontItemBinding

class FontLoadingViewHolder(val binding: LoadingFontItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(visible: Boolean) {
        if (visible) {
            binding.loadingView.isVisible = true
            binding.loadingView.playAnimation()
        } else {
            binding.loadingView.isVisible = false
            // Cancelling as well as hiding keeps the animation from continuing on a recycled,
            // invisible row.
            binding.loadingView.cancelAnimation()
        }
    }

    companion object {
        fun createWithInflater(inflater: LayoutInflater, parent: ViewGroup): FontLoadingViewHolder {
            val binding = LoadingFontItemBinding.inflate(inflater, parent, false)
            return FontLoadingViewHolder(binding)
        }

        fun create(parent: ViewGroup): FontLoadingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LoadingFontItemBinding.inflate(inflater, parent, false)
            return FontLoadingViewHolder(binding)
        }
    }
}
