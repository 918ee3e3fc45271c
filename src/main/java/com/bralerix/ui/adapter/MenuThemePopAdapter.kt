/*
 * Shows a mixed list of theme-menu entries, where each entry's class picks its row layout and view
 * holder. getItemViewType maps the item's class to a layout resource id, onCreateViewHolder
 * inflates the binding for that same id, and onBindViewHolder hands typed items to the holder that
 * matches. submitList swaps the whole backing list and redraws every row. Every row, padding rows
 * included, reports its raw item to onItemClick when tapped.
 */
package com.bralerix.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.menu.model.MenuCustomize
import com.bralerix.menu.model.MenuFindMore
import com.bralerix.ui.adapter.holder.MenuThemeCustomThemeViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeCustomizeViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeFindMoreViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeKeyboardViewHolder
import com.bralerix.ui.adapter.holder.MenuThemeRecommendViewHolder
import com.synovik.inputmethod.databinding.MenuThemeCustomThemeItemBinding
import com.synovik.inputmethod.databinding.MenuThemeCustomizeItemBinding
import com.synovik.inputmethod.databinding.MenuThemeFindmoreItemBinding
import com.synovik.inputmethod.databinding.MenuThemeKeyboardItemBinding
import com.synovik.inputmethod.databinding.MenuThemeRecommendItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import custom.CustomTheme
import theme.BaseTheme

/**
 * onItemClick receives the item object itself, not its position, so callers must check its type.
 */
class MenuThemePopAdapter(
    val onItemClick: (Any) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds entries of unrelated types; any type not listed in getItemViewType is still kept and
     * shown as a space row.
     */
    private val items = ArrayList<Any>()

    /**
     * Returns null for an out-of-range position instead of throwing, unlike the direct indexing
     * used while binding.
     */
    fun getItem(position: Int): Any? {
        return items.getOrNull(position)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types, so the ids here must match the branches in
        // onCreateViewHolder. CustomTheme is tested before BaseTheme, so an item that is both gets
        // the custom-theme layout.
        return when (items[position]) {
            is KeyboardListItem -> R.layout.menu_theme_recommend_item
            is CustomTheme -> R.layout.menu_theme_custom_theme_item
            is BaseTheme -> R.layout.menu_theme_keyboard_item
            is MenuCustomize -> R.layout.menu_theme_customize_item
            is MenuFindMore -> R.layout.menu_theme_findmore_item
            else -> R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Data is bound only when holder and item types agree. The customize and find-more holders
        // take no item, and a space holder matches no branch and is left unbound.
        when {
            holder is MenuThemeRecommendViewHolder && item is KeyboardListItem -> {
                holder.bind(item)
            }

            holder is MenuThemeKeyboardViewHolder && item is BaseTheme -> {
                holder.bind(item)
            }

            holder is MenuThemeCustomThemeViewHolder && item is CustomTheme -> {
                holder.bind(item)
            }

            holder is MenuThemeCustomizeViewHolder -> {
                holder.bind()
            }

            holder is MenuThemeFindMoreViewHolder -> {
                holder.bind()
            }
        }
        // The listener captures the item from this bind and is set on every row, space rows
        // included, so a tap on padding also reaches onItemClick.
        holder.itemView.setOnClickListener { onItemClick.invoke(item) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        // There is no diffing, so every visible row rebinds and no change animations run.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.menu_theme_recommend_item -> {
                val binding = MenuThemeRecommendItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MenuThemeRecommendViewHolder(binding)
            }

            R.layout.menu_theme_custom_theme_item -> {
                val binding = MenuThemeCustomThemeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MenuThemeCustomThemeViewHolder(binding)
            }

            R.layout.menu_theme_keyboard_item -> {
                val binding = MenuThemeKeyboardItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MenuThemeKeyboardViewHolder(binding)
            }

            R.layout.menu_theme_customize_item -> {
                val binding = MenuThemeCustomizeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MenuThemeCustomizeViewHolder(binding)
            }

            R.layout.menu_theme_findmore_item -> {
                val binding = MenuThemeFindmoreItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MenuThemeFindMoreViewHolder(binding)
            }

            else -> {
                // Any other view type, including the space layout id, falls back to an empty
                // spacer row.
                SpaceViewHolder.create(parent)
            }
        }
    }
}
