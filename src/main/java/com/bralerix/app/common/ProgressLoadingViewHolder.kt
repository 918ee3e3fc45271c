/*
 * View holder for a progress row whose bar bind shows or hides. create inflates the row against
 * the parent without attaching it.
 */
package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemProgressLoadingBinding

class ProgressLoadingViewHolder(val binding: ItemProgressLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Both branches set visibility explicitly, so a recycled holder never keeps its earlier state.
     */
    fun bind(visible: Boolean) {
        if (visible) {
            binding.loadingBar.isVisible = true
        } else {
            binding.loadingBar.isVisible = false
        }
    }

    companion object {
        fun create(parent: ViewGroup): ProgressLoadingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemProgressLoadingBinding.inflate(inflater, parent, false)
            return ProgressLoadingViewHolder(binding)
        }
    }
}
