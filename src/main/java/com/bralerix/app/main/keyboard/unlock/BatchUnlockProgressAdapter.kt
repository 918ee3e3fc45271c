package com.bralerix.app.main.keyboard.unlock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.BatchUnlockProgressItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * maxCount is the fixed number of rows.
 */
class BatchUnlockProgressAdapter(private val maxCount: Int) : RecyclerView.Adapter<BatchUnlockProgressAdapter.ViewHolder>() {

    private var doneCount = 0

    fun setDoneCount(count: Int) {
        // Counts of zero or less are ignored; only the first count rows are rebound, e.g. 3
        // refreshes positions 0 to 2.
        if (count > 0) {
            doneCount = count
            notifyItemRangeChanged(0, doneCount)
        }
    }

    override fun getItemCount(): Int {
        return maxCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows before doneCount show as done, e.g. doneCount 2 of 5 marks rows 0 and 1.
        holder.bind(position < doneCount)
    }

    class ViewHolder(private val binding: BatchUnlockProgressItemBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = BatchUnlockProgressItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }

        fun bind(isDone: Boolean) {
            val drawableId = if (isDone) {
                R.drawable.batch_unlock_done
            } else {
                R.drawable.batch_unlock_progress
            }
            // The root view itself is the image target.
            Glide.with(binding.root).load(drawableId).into(binding.root)
        }
    }
}
