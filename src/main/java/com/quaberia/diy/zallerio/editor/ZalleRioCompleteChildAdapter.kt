/*
 * Shows a fixed list of editor items as rows of text in a RecyclerView. The constructor copies the
 * given list into an internal buffer once. onCreateViewHolder then inflates a text row binding,
 * and onBindViewHolder hands the item at each position to the holder, which writes the item's text
 * into the row.
 */
package com.quaberia.diy.zallerio.editor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorItem
import com.synovik.inputmethod.databinding.ItemZalleRioCompleteTextBinding

class ZalleRioCompleteChildAdapter(
    val context: Context,
    val list: List<ZalleRioEditorItem>
) : RecyclerView.Adapter<ZalleRioCompleteChildAdapter.CompleteViewHolder>() {
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * This buffer is filled only at construction, so later changes to the passed list do not show
     * up here, since nothing refreshes it.
     */
    private val fonts = ArrayList<ZalleRioEditorItem>()

    init {
        // An empty input leaves the buffer empty, so getItemCount returns 0 and no rows are
        // created.
        if (list.isNotEmpty()) {
            fonts.clear()
            fonts.addAll(list)
        }
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    override fun onBindViewHolder(holder: ZalleRioCompleteChildAdapter.CompleteViewHolder, position: Int) {
        val item = fonts[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompleteViewHolder {
        val binding = ItemZalleRioCompleteTextBinding.inflate(layoutInflater, parent, false)
        return CompleteViewHolder(binding)
    }

    inner class CompleteViewHolder(private val binding: ItemZalleRioCompleteTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ZalleRioEditorItem) {
            binding.tvContent.text = item.text
        }
    }
}
