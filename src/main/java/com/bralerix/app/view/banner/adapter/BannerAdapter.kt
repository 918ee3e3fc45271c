package com.bralerix.app.view.banner.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.CircularIndex

/**
 * Adapter of a [com.bralerix.app.view.banner.BannerView]. For an endless loop the pager holds
 * [increaseCount] extra pages (a copy of the last page before the first and of the first after the
 * last); subclasses only see the real data and the real position.
 */
abstract class BannerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    val data: MutableList<T> = ArrayList()

    private var increaseCount = 2

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindHolder(holder: VH, data: T, position: Int, size: Int)

    open fun enableItemClick(data: T): Boolean = true

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<T>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    /** Adds the pages of a further load after the current ones. */
    @SuppressLint("NotifyDataSetChanged")
    fun appendList(list: List<T>?) {
        if (list.isNullOrEmpty()) return
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setInCreaseCount(count: Int) {
        increaseCount = count
    }

    fun getItem(realPosition: Int): T = data[realPosition]

    fun getRealCount(): Int = data.size

    fun getRealPosition(position: Int): Int =
        CircularIndex.wrapIndex(increaseCount > 0, position, getRealCount())

    override fun getItemCount(): Int =
        if (getRealCount() > 1) getRealCount() + increaseCount else getRealCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val realPosition = getRealPosition(position)
        onBindHolder(holder, data[realPosition], realPosition, getRealCount())
    }
}
