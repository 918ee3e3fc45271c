/*
 * View holder for the find-more row. create inflates its binding against the parent without
 * attaching it, since RecyclerView attaches item views itself.
 */
package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.FindMoreItemBinding

class FindMoreViewHolder(val binding: FindMoreItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): FindMoreViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = FindMoreItemBinding.inflate(inflater, parent, false)
            return FindMoreViewHolder(binding)
        }
    }
}
