/*
 * Builds and binds one row of the category list. create inflates the row binding without attaching
 * it to the parent. bindHolder fills in the title and applies the selected or unselected style. It
 * then sends clicks to the optional adapter listener with the item and position.
 */
package com.bralerix.app.main.britenix.list.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.britenix.list.BritenixCategoryAdapter
import com.bralerix.app.main.britenix.list.BritenixCategoryViewItem
import com.synovik.inputmethod.databinding.ItemBritenixCategoryBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class BritenixCategoryViewHolder(
    val binding: ItemBritenixCategoryBinding,
    private val listener: BritenixCategoryAdapter.OnItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, listener: BritenixCategoryAdapter.OnItemListener?): BritenixCategoryViewHolder {
            val binding = ItemBritenixCategoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)

            return BritenixCategoryViewHolder(binding, listener)
        }
    }

    fun bindHolder(item: BritenixCategoryViewItem, position: Int, selected: Boolean) {
        with(binding) {
            val res = tvCategory.resources
            tvCategory.text = item.title
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the highlight of the category it showed before.
            if (selected) {
                root.setBackgroundResource(R.drawable.britenix_category_select_bg)
                tvCategory.setTextColor(ResourcesCompat.getColor(res, R.color.app_main_color, null))
            } else {
                root.setBackgroundColor(ResourcesCompat.getColor(res, R.color.transparent, null))
                tvCategory.setTextColor(ResourcesCompat.getColor(res, R.color.text_color_999999, null))
            }

            // The click listener is replaced on every bind and reports the position passed to this
            // bind; a null listener makes the click do nothing.
            root.setOnClickListener {
                listener?.onItemClick(item, position)
            }
        }
    }
}
