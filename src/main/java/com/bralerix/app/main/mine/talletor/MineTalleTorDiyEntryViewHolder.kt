/*
 * Shows the tile that starts a new custom item. create inflates the binding without attaching it
 * to the parent. bind makes a tap anywhere on the root call the listener's
 * onItemAddCustomizeClick, and with a null listener the tap does nothing.
 */
package com.bralerix.app.main.mine.talletor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemMineTalleTorCustomEntryBinding

class MineTalleTorDiyEntryViewHolder(
    private val viewBinding: ItemMineTalleTorCustomEntryBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun create(parent: ViewGroup): MineTalleTorDiyEntryViewHolder {
            return MineTalleTorDiyEntryViewHolder(
                ItemMineTalleTorCustomEntryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    fun bind(listener: MineTalleTorListAdapter.OnItemClickListener?) {
        viewBinding.root.setOnClickListener {
            listener?.onItemAddCustomizeClick()
        }
    }
}
