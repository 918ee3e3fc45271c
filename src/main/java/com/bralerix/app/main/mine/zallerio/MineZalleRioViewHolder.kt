/*
 * Binds one item row of the expandable list, choosing between an add button and a content row by
 * item type. It shows the edit or delete icons according to the adapter's option status. Clicks
 * are forwarded to the listener passed in when the holder is created.
 */
package com.bralerix.app.main.mine.zallerio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding

class MineZalleRioViewHolder(
    private val binding: ItemDownloadFontListBinding,
    private val itemClickListener: MineZalleRioItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(childPosition: Int, coolFonts: List<MineZalleRioItem>?, optionStatus: Int) {
        // A missing list or an out-of-range position returns early, leaving the row's views as
        // they were last bound.
        if (coolFonts == null || childPosition >= coolFonts.size) return
        val item = coolFonts[childPosition]
        binding.tvFontName.text = item.preview

        // Type 2 shows the add button, every other type shows the content row
        when (item.type) {
            1 -> {
                ViewVisibility.hide(binding.flAdd)
                ViewVisibility.show(binding.llContent)
            }
            2 -> {
                ViewVisibility.hide(binding.llContent)
                ViewVisibility.show(binding.flAdd)
            }
            else -> {
                ViewVisibility.hide(binding.flAdd)
                ViewVisibility.show(binding.llContent)
            }
        }

        val isEdit = optionStatus == MineZalleRioListAdapter.OPTION_STATUS_EDIT
        // Edit mode shows delete on every row; outside edit mode, edit shows only for type 1
        // items.
        binding.imgDelete.visibility = if (isEdit) View.VISIBLE else View.GONE
        binding.imgEdit.visibility = if (isEdit || item.type != 1) View.GONE else View.VISIBLE

        // Listeners are reset on every bind so they capture the current item: add calls onRefresh,
        // delete calls onItemClick, and edit calls onItemDelete.
        binding.flAdd.setOnClickListener {
            itemClickListener?.onRefresh()
        }

        binding.imgDelete.setOnClickListener {
            itemClickListener?.onItemClick(item)
        }

        binding.imgEdit.setOnClickListener {
            itemClickListener?.onItemDelete(item)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, itemClickListener: MineZalleRioItemListener?): MineZalleRioViewHolder {
            return MineZalleRioViewHolder(ItemDownloadFontListBinding.inflate(inflater, parent, false), itemClickListener)
        }
    }
}
