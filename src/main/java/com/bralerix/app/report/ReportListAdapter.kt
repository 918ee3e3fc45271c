/*
 * Backs the report list: it keeps its own list of ReportItem objects, gives each row a callback
 * into selectorItem and answers getSelectItem for the dialog. Tapping a row reselects by text and
 * redraws every row.
 */
package com.bralerix.app.report

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ReportListAdapter:  RecyclerView.Adapter<ReportViewHolder>() {

    private val reportList = mutableListOf<ReportItem>()

    override fun getItemCount(): Int = reportList.size

    /**
     * Returns the index and item of the first selected entry, or null when none is selected or the
     * list is empty.
     */
    fun getSelectItem(): Pair<Int, ReportItem>? {
        reportList.forEachIndexed { best, i ->
            if (i.isSelected) return best to i
        }
        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectorItem(selectText: String) {
        reportList.forEach {
            // Every item whose text matches is selected and all others are cleared, so items with
            // duplicate texts would all be selected.
            it.isSelected = it.text == selectText
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setReportList(list: List<ReportItem>) {
        reportList.clear()
        reportList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val item = reportList[position]
        holder.bind(item, ::selectorItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        return ReportViewHolder.create(parent)
    }
}
