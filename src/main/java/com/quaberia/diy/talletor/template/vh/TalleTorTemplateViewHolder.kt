/*
 * Inflates one template row through view binding and shows an item's text. The item's hasSelect
 * flag drives the selected state of the state icon, so redrawing a row is enough to show a new
 * selection.
 */
package com.quaberia.diy.talletor.template.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.synovik.inputmethod.databinding.ItemTalleTorTemplateBinding

class TalleTorTemplateViewHolder(private val binding: ItemTalleTorTemplateBinding):
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TalleTorTemplateViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; parent only
            // supplies layout params.
            val binding = ItemTalleTorTemplateBinding.inflate(layoutInflater, parent, false)
            return TalleTorTemplateViewHolder(binding)
        }
    }

    fun bind(option: TalleTorTemplateItem) {
        binding.tvContent.text = option.content
        binding.ivState.isSelected = option.hasSelect
    }
}
