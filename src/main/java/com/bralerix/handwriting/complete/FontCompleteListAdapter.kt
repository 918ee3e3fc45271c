/*
 * Displays one list of CharacterItem in a RecyclerView. Each row inflates
 * ItemFontCompleteViewBinding, and FontCompleteViewHolder draws the item at that position.
 */
package com.bralerix.handwriting.complete

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.synovik.inputmethod.databinding.ItemFontCompleteViewBinding

class FontCompleteListAdapter(
    val context: Context, val list: List<CharacterItem>
) : RecyclerView.Adapter<FontCompleteViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val fonts: ArrayList<CharacterItem> = arrayListOf()

    /**
     * Copies the items into fonts once at construction, so later changes to list are not seen. An
     * empty list leaves getItemCount at 0.
     */
    init {
        if (list.isNotEmpty()) {
            fonts.clear()
            fonts.addAll(list)
        }
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    override fun onBindViewHolder(holder: FontCompleteViewHolder, position: Int) {
        val item = fonts[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontCompleteViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = ItemFontCompleteViewBinding.inflate(
            layoutInflater,
            parent,
            false
        )
        return FontCompleteViewHolder(binding)
    }
}
