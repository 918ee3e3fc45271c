/*
 * Wraps one titled guide group and shows its items in a two-column vertical grid of icon cells.
 * The holder keeps one GuideIconChildListAdapter for its whole life, so bind only swaps the title
 * and the child list. create inflates the shared group layout without attaching it to the parent,
 * as RecyclerView requires.
 */
package com.bralerix.zallerio.guide.icon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.guide.GuideClickListener
import com.bralerix.zallerio.model.guide.GuideItemGroup
import com.synovik.inputmethod.databinding.ItemZalleRioGuideGroupBinding

class GuideIconGroupViewHolder(
    private val binding: ItemZalleRioGuideGroupBinding,
    itemClickListener: GuideClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private val childAdapter = GuideIconChildListAdapter(itemClickListener)

    /**
     * The layout manager and adapter are set once here rather than in bind, so reused holders do
     * not build new grids.
     */
    init {
        binding.recyclerView.layoutManager =
            GridLayoutManager(binding.root.context, 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = childAdapter
    }

    /**
     * Called each time the outer list reuses this holder. submitList fully replaces the previous
     * group's items.
     */
    fun bind(group: GuideItemGroup) {
        binding.tvTitle.text = group.title
        childAdapter.submitList(group.items)
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemClickListener: GuideClickListener
        ) = GuideIconGroupViewHolder(
            ItemZalleRioGuideGroupBinding.inflate(
                inflater, parent, false
            ), itemClickListener
        )
    }
}
