/*
 * Compares detail rows by data-class equality in both checks, so a row whose content changed
 * counts as a different item: it is removed and inserted, not updated in place.
 */
package com.bralerix.app.main.britenix.detail

import androidx.recyclerview.widget.DiffUtil

class BritenixDiffCallback : DiffUtil.ItemCallback<BritenixContentViewItem>() {
    override fun areItemsTheSame(
        oldItem: BritenixContentViewItem,
        newItem: BritenixContentViewItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: BritenixContentViewItem,
        newItem: BritenixContentViewItem
    ): Boolean {
        return oldItem == newItem
    }
}
