/*
 * Header row for expandable groups, shared by the keyboard download list and the ZalleRio and
 * TalleTor lists. Each bind method takes its title from the matching adapter's static lookup and
 * shows the expand or collapse arrow from the manager's state for that position. It also styles
 * the title small with a heart drawable. In the keyboard list, group 4 is the online group: it
 * uses the caller's title, hides both arrows, uses a larger title style and has no drawable.
 */
package com.bralerix.app.main.mine.download.keyboard.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.bralerix.app.main.mine.zallerio.MineZalleRioListAdapter
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardAdapter
import com.bralerix.app.main.mine.talletor.MineTalleTorListAdapter
import com.bralerix.widget.gone
import com.synovik.inputmethod.databinding.ItemDownloadKeyboardGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class KeyboardGroupViewHolder(val binding: ItemDownloadKeyboardGroupBinding) :
    AbstractExpandableItemViewHolder(binding.root) {
    init {
        setExpandStateFlags(4)
    }

    /**
     * customTitle is read only for group 4; every other group takes its name from
     * MineDownloadKeyboardAdapter.
     */
    fun bind(
        groupId: Long,
        groupPosition: Int,
        expandableManager: RecyclerViewExpandableItemManager,
        customTitle: String?
    ) {
        // For group 4 a null customTitle leaves the header text empty.
        binding.tvGroupName.text =
            if (groupId == 4L) {
                customTitle
            } else {
                MineDownloadKeyboardAdapter.getGroupTitle(
                    groupId
                )
            }
        // Both branches set arrow visibility, text appearance and drawable, because a recycled
        // holder may last have shown the other kind of group.
        if (groupId == 4L) {
            // 线上主题没有分组展开功能
            binding.imgExpandBar.gone()
            binding.imgCollapseBar.gone()
            TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.MediumTitle)
            // Clearing the drawable removes a heart left from a previous local group binding.
            binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            // Expanded shows only the collapse arrow; collapsed shows only the expand arrow.
            val expanded = expandableManager.isGroupExpanded(groupPosition)
            binding.imgExpandBar.visibility = if (expanded) View.GONE else View.VISIBLE
            binding.imgCollapseBar.visibility = if (expanded) View.VISIBLE else View.GONE
            TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.SmallTitle)
            binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_heart_pink,
                0,
                0,
                0
            )
        }
    }

    /**
     * Same as the non-online branch of bind, with titles from the ZalleRio adapter and no group-4
     * special case.
     */
    fun bindZalleRio(
        groupId: Long,
        groupPosition: Int,
        expandableManager: RecyclerViewExpandableItemManager
    ) {
        binding.tvGroupName.text = MineZalleRioListAdapter.getGroupName(groupId)
        val expanded = expandableManager.isGroupExpanded(groupPosition)
        binding.imgExpandBar.visibility = if (expanded) View.GONE else View.VISIBLE
        binding.imgCollapseBar.visibility = if (expanded) View.VISIBLE else View.GONE
        TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.SmallTitle)
        binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_heart_pink,
            0,
            0,
            0
        )
    }

    /**
     * Same as bindZalleRio, with titles from the text art adapter.
     */
    fun bindTalleTor(
        groupId: Long,
        groupPosition: Int,
        expandableManager: RecyclerViewExpandableItemManager
    ) {
        binding.tvGroupName.text = MineTalleTorListAdapter.getGroupName(groupId)
        val expanded = expandableManager.isGroupExpanded(groupPosition)
        binding.imgExpandBar.visibility = if (expanded) View.GONE else View.VISIBLE
        binding.imgCollapseBar.visibility = if (expanded) View.VISIBLE else View.GONE
        TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.SmallTitle)
        binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_heart_pink,
            0,
            0,
            0
        )
    }

    companion object {
        /**
         * Inflated without attaching to the parent, since RecyclerView attaches the item view
         * itself.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): KeyboardGroupViewHolder {
            val binding =
                ItemDownloadKeyboardGroupBinding.inflate(inflater, parent, false)
            return KeyboardGroupViewHolder(binding)
        }
    }
}
