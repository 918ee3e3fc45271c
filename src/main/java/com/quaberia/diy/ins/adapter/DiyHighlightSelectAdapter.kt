/*
 * Shows a list of highlight icons in a RecyclerView, where each row loads its image with Glide and
 * is labelled by its 1-based position. The adapter owns its item list and replaces it wholesale
 * through setList, which triggers a full rebind. onCreateViewHolder always builds a
 * SelectViewHolder, and onBindViewHolder passes it the item and its position.
 */
package com.quaberia.diy.ins.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.synovik.inputmethod.databinding.ItemDiyHighlightSelectBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyHighlightSelectAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Only setList changes this list, so getItemCount and onBindViewHolder always read the same
     * contents between refreshes.
     */
    private val items: MutableList<HighlightIconItem> = mutableListOf()


    private fun createSelectViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): SelectViewHolder {
        // Passing false keeps the view detached, because RecyclerView attaches it itself;
        // attaching it here would give it a parent twice.
        val binding = ItemDiyHighlightSelectBinding.inflate(
            inflater, group, false
        )
        return SelectViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is SelectViewHolder && item != null) {
            holder.bind(item, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createSelectViewHolder(inflater, parent)
    }


    inner class SelectViewHolder(private val binding: ItemDiyHighlightSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HighlightIconItem, position: Int) {
            val context = binding.root.context

            // The placeholder colour shows until the image arrives, and a recycled view's earlier
            // request is replaced by this one.
            Glide.with(binding.circleImage).load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)

            // The label is 1-based, so position 2 is formatted into the string as 3.
            binding.tvTitle.text = context.getString(R.string.highlight_detail_select_text, position + 1);
        }
    }

    fun setList(list: List<HighlightIconItem>) {
        items.clear()
        items.addAll(list)
        // With no diffing, every visible row is rebound after each replacement.
        notifyDataSetChanged()
    }
}
