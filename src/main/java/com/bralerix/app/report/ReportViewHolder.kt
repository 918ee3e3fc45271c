/*
 * Binds one report row: the icon's selected state mirrors the item, and tapping the row passes the
 * item's text to the given callback.
 */
package com.bralerix.app.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemReportViewBinding

class ReportViewHolder(private val binding: ItemReportViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(first: ReportItem, second: (String) -> Unit) {
        binding.ivSelect.isSelected = first.isSelected
        binding.tvReport.text = first.text
        // The listener is set on every bind, so a recycled holder reports the item it currently
        // shows.
        binding.llReport.setOnClickListener {
            second.invoke(first.text)
        }
    }

    companion object {
        fun create(from: ViewGroup): ReportViewHolder {
            val inflater = LayoutInflater.from(from.context)
            val binding = ItemReportViewBinding.inflate(inflater, from, false)
            return ReportViewHolder(binding)
        }
    }
}
