/*
 * Renders a list of GuideItemGroup entries, choosing one of four group view holders from each
 * entry's viewType and giving each holder the shared click listener. submitList replaces the whole
 * content and redraws every row.
 */
package com.bralerix.zallerio.guide

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.guide.icon.GuideIconGroupViewHolder
import com.bralerix.zallerio.guide.keyboard.GuideKeyboardGroupViewHolder
import com.bralerix.zallerio.guide.theme.GuideThemeGroupViewHolder
import com.bralerix.zallerio.guide.widget.GuideWidgetGroupViewHolder
import com.bralerix.zallerio.model.guide.GuideItemGroup

/**
 * Suppressed because submitList refreshes the list with notifyDataSetChanged instead of item-level
 * notifications.
 */
@SuppressLint("NotifyDataSetChanged")
class ZalleRioGuideListAdapter(
    context: Context, private val itemClickListener: GuideClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * The adapter keeps its own list, so later changes to the list passed into submitList do not
     * alter what is displayed.
     */
    private val items: ArrayList<GuideItemGroup> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The group supplies its own view type, and onCreateViewHolder maps that value to a holder
     * class.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position];
        // A holder of any other type would stay unbound, but onCreateViewHolder only creates these
        // four.
        when (holder) {
            is GuideIconGroupViewHolder -> {
                holder.bind(item)
            }
            is GuideKeyboardGroupViewHolder -> {
                holder.bind(item)
            }
            is GuideThemeGroupViewHolder -> {
                holder.bind(item)
            }
            is GuideWidgetGroupViewHolder -> {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 2 gives a widget holder, 3 a keyboard holder and 4 a theme holder; any other
        // value, such as 7, falls through to the icon holder.
        return when (viewType) {
            2 -> GuideWidgetGroupViewHolder.create(
                inflater, parent, itemClickListener
            )
            3 -> GuideKeyboardGroupViewHolder.create(
                inflater, parent, itemClickListener
            )
            4 -> GuideThemeGroupViewHolder.create(
                inflater, parent, itemClickListener
            )
            else -> GuideIconGroupViewHolder.create(
                inflater, parent, itemClickListener
            )
        }
    }

    /**
     * The list is cleared before adding, so an empty list leaves the view blank.
     */
    fun submitList(list: List<GuideItemGroup>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
