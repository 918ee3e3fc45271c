/*
 * Tells DiffUtil which entries are the same item: any loading placeholder matches any other,
 * resource items match by key, and every other case, plus every content check, falls back to
 * equals.
 */
package com.bralerix.app.main.britenix.list

import androidx.recyclerview.widget.DiffUtil

class BritenixItemDiffCallback : DiffUtil.ItemCallback<BritenixItem>() {

    override fun areItemsTheSame(oldItem: BritenixItem, newItem: BritenixItem): Boolean {
        if (oldItem is BritenixLoadingViewItem) {
            return newItem is BritenixLoadingViewItem
        }

        if (oldItem is BritenixViewItem) {
            return newItem is BritenixViewItem && newItem.key == oldItem.key
        }

        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: BritenixItem, newItem: BritenixItem): Boolean {
        return oldItem == newItem
    }

}
