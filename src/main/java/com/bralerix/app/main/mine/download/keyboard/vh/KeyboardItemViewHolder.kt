/*
 * Child cell of the expandable keyboard list, bound to one entry of a mixed list. The entry's
 * runtime type picks a setup: a local theme, an online item or an action tile. Each setup wires
 * its own click to the nullable listener. Theme and online setups then hide the action overlay and
 * clear the row click, so a recycled holder stops behaving as an action tile.
 */
package com.bralerix.app.main.mine.download.keyboard.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.mine.download.keyboard.KeyboardActionItem
import com.bralerix.app.main.mine.download.keyboard.KeyboardItemClickListener
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardAdapter
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ItemDownloadKeyboardListBinding
import theme.BaseTheme

class KeyboardItemViewHolder(
    val binding: ItemDownloadKeyboardListBinding,
    private val itemClickListener: KeyboardItemClickListener?
) : AbstractExpandableItemViewHolder(binding.root) {
    /**
     * Clearing the root listener matters because only action tiles set it, and a reused holder
     * would otherwise keep sending onActionClick.
     */
    private fun hideItemActionView() {
        binding.bgSelected.gone()
        binding.tvAction.gone()
        binding.root.setOnClickListener(null)
    }

    /**
     * The whole row is the touch target for an action tile, and it reports the item's actionType.
     */
    private fun setItemActionForView(action: KeyboardActionItem) {
        binding.imgThemeItem.gone()
        binding.imgDelete.visibility = View.GONE
        binding.bgSelected.visible()
        binding.tvAction.visible()
        binding.root.setOnClickListener {
            itemClickListener?.onActionClick(action.actionType)
        }
    }

    /**
     * Online items can never be deleted here, so the delete icon is always hidden.
     */
    private fun setKeyboardListItemForView(
        keyboardListItem: KeyboardListItem
    ) {
        binding.imgThemeItem.visible()
        Glide.with(binding.imgThemeItem).load(keyboardListItem.thumb).into(
            binding.imgThemeItem
        )
        binding.imgThemeItem.setOnClickListener {
            itemClickListener?.onKeyboardClick(keyboardListItem)
        }
        binding.imgDelete.visibility = View.GONE
    }

    /**
     * The delete icon shows only when the adapter counts the group as local and keyboardMode is 2,
     * which deleteKeyboardTheme treats as opening the store page; a GONE icon receives no clicks
     * even though its listener is set.
     */
    private fun setKeyboardThemeForView(
        baseTheme: BaseTheme,
        groupId: Long,
        keyboardMode: Int
    ) {
        binding.imgThemeItem.visible()
        Glide.with(binding.imgThemeItem).load(baseTheme.icon).into(binding.imgThemeItem)
        binding.imgThemeItem.setOnClickListener {
            itemClickListener?.onThemeClick(baseTheme)
        }
        val isDeletable = MineDownloadKeyboardAdapter.isLocalGroup(groupId)
        val isApkTheme = keyboardMode == 2
        binding.imgDelete.visibility =
            if (isDeletable && isApkTheme) View.VISIBLE else View.GONE
        binding.imgDelete.setOnClickListener {
            itemClickListener?.onThemeDelete(baseTheme)
        }
    }

    /**
     * keyboardMode comes from the caller, not from the theme; a null list or out-of-range position
     * returns without touching the views.
     */
    fun bind(groupId: Long, childPosition: Int, children: List<Any?>?, keyboardMode: Int) {
        if (children == null || childPosition >= children.size) return
        when (val child = children [childPosition]) {
            is BaseTheme -> {
                setKeyboardThemeForView(child, groupId, keyboardMode)
                // Called after the theme setup to clear any action overlay and row click left from
                // an earlier binding.
                hideItemActionView()
            }
            is KeyboardListItem -> {
                setKeyboardListItemForView(child)
                hideItemActionView()
            }
            is KeyboardActionItem -> {
                setItemActionForView(child)
            }
            else -> {
                hideItemActionView()
            }
        }
    }

    companion object {
        /**
         * Inflated without attaching to the parent; the listener passed here serves every later
         * bind of this holder.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemClickListener: KeyboardItemClickListener?
        ): KeyboardItemViewHolder {
            val binding =
                ItemDownloadKeyboardListBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            return KeyboardItemViewHolder(binding, itemClickListener)
        }
    }
}
