/*
 * Holds the inflated loading-row layout for a RecyclerView; create inflates it from the parent's
 * context with attachToRoot false, so the parent supplies layout params while RecyclerView itself
 * adds the row.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemListLoadingBinding

class LoadingViewHolder(val binding: ItemListLoadingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): LoadingViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return LoadingViewHolder(ItemListLoadingBinding.inflate(layoutInflater, parent, false))
        }
    }
}
