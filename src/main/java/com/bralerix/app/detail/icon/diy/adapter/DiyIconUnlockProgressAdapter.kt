/*
 * Renders a fixed row of maxCount progress markers, drawing the first doneCount with the done
 * image and the rest with the progress image. setDoneCount updates the counter and rebinds only
 * the leading range of positions. Each holder loads its drawable with Glide into its root view,
 * which therefore has to be an image view.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.DiyIconUnlockProgressItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyIconUnlockProgressAdapter(private val maxCount: Int) :
    RecyclerView.Adapter<DiyIconUnlockProgressAdapter.ViewHolder>() {

    private var doneCount = 0

    override fun getItemCount(): Int {
        return maxCount
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDoneCount(doneCount: Int) {
        // Zero or negative counts are ignored and the previous value is kept; with maxCount 5,
        // setDoneCount(2) rebinds positions 0 and 1 as done.
        if (doneCount <= 0) return
        this.doneCount = doneCount
        notifyItemRangeChanged(0, doneCount)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position counts as done only when it falls below doneCount.
        val done = position < doneCount
        holder.bind(done)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    class ViewHolder(private val binding: DiyIconUnlockProgressItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(done: Boolean) {
            val res = if (done) R.drawable.batch_unlock_done else R.drawable.batch_unlock_progress
            Glide.with(binding.root).load(res).into(binding.root)
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    DiyIconUnlockProgressItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }
}
