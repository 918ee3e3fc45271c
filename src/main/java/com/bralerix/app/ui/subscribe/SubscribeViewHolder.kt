/*
 * Renders one product option as a RecyclerView row. create inflates the row layout, then bind
 * reads a ProductConfig. It switches the check icon and background between the selected and normal
 * drawables, sets the plan title, and shows a description only when periodDays is positive.
 */
package com.bralerix.app.ui.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemSubscribeBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class SubscribeViewHolder(private val binding: ItemSubscribeBinding): RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): SubscribeViewHolder {
            val binding = ItemSubscribeBinding.inflate(layoutInflater, parent, false)
            return SubscribeViewHolder(binding)
        }
    }

    fun bind(config: ProductConfig?) {
        // A null config returns at once, so a recycled row keeps whatever it showed before.
        config ?: return
        val context = binding.root.context
        val icon: Int
        val background: Int
        if (config.isSelect) {
            icon = R.drawable.ic_subscribe_choosed
            background = R.drawable.bg_subscribe_item_selected
        } else {
            icon = R.drawable.ic_subscribe_choose
            background = R.drawable.bg_subscribe_item_normal
        }
        binding.tvTitle.text  = config.buildPlanTitle(context)
        binding.ivChoose.setImageResource(icon)
        binding.itemRoot.setBackgroundResource(background)
        // Both branches set visibility because recycled rows may carry an earlier state;
        // periodDays 0 hides the text, and 7 formats 7 into the string.
        if (config.periodDays > 0) {
            binding.tvDesc.text = context.getString(R.string.subscribe_item_description, config.periodDays)
            ViewVisibility.show(binding.tvDesc)
        } else {
            ViewVisibility.hide(binding.tvDesc)
        }
    }
}
