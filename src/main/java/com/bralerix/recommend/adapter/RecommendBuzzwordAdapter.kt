/*
 * Simple adapter listing buzzword strings, one BuzzwordHolder per entry, with no placeholder or
 * loading rows. setData replaces the whole list and redraws everything.
 */
package com.bralerix.recommend.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RecommendBuzzwordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList = ArrayList<String>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Only one holder type is ever created, so the type check always passes here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BuzzwordHolder) {
            holder.binding.tvBuzzword.text = dataList[position]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BuzzwordHolder.create(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<String>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
