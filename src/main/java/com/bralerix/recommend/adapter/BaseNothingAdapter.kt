/*
 * Base RecyclerView adapter that shows placeholder rows until real data arrives, then hands
 * ordinary rows to a subclass. getItemViewType, onCreateViewHolder and onBindViewHolder make the
 * same three-way split: placeholder rows while dataList is empty, a loading footer for
 * LoadingViewItem entries, and everything else through the abstract create/bind hooks. dataList is
 * public and mutable, so subclasses read and append to it directly, and setData replaces it
 * wholesale before redrawing every row.
 */
package com.bralerix.recommend.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.LoadingViewItem

/**
 * nothingRes is inflated once per placeholder row, and placeholder becomes that row's background.
 */
abstract class BaseNothingAdapter<T>(
    @LayoutRes val nothingRes: Int,
    private val nothingCount: Int = 6,
    val placeholder: GradientDrawable? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val dataList: MutableList<T> = ArrayList()

    // While the list is empty, nothingCount placeholder items are shown instead.
    override fun getItemCount(): Int {
        return if (dataList.isNotEmpty()) dataList.size else nothingCount
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // getOrNull keeps an out-of-range position from throwing; such a position falls
            // through to getCustomItemType.
            dataList.isNotEmpty() -> when (dataList.getOrNull(position)) {
                is LoadingViewItem -> TYPE_WEB_LOADING
                else -> getCustomItemType(position)
            }
            else -> TYPE_NOTHING
        }
    }

    open fun getCustomItemType(position: Int) = TYPE_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows get no data, only the background; a null placeholder clears the
        // inflated layout's background.
        if (holder is NothingHolder) {
            holder.itemView.background = placeholder
            return
        }
        val data = dataList.getOrNull(position)
        // A loading entry bound to any holder other than FontLoadingViewHolder is left untouched.
        if (data is LoadingViewItem) {
            if (holder is FontLoadingViewHolder) {
                holder.bind(data.hasShow)
            }
        } else {
            onBindCustomHolder(holder, position)
        }
    }

    abstract fun onBindCustomHolder(holder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NOTHING -> NothingHolder(
                LayoutInflater.from(parent.context).inflate(nothingRes, parent, false)
            )
            TYPE_WEB_LOADING -> FontLoadingViewHolder.create(parent)
            else -> onCreateCustomHolder(parent, viewType)
        }
    }

    abstract fun onCreateCustomHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Subclasses overriding getCustomItemType must avoid 0 and 2, because onCreateViewHolder
     * intercepts those types before onCreateCustomHolder.
     */
    companion object {
        const val TYPE_NOTHING = 0
        const val TYPE_ITEM = 1
        const val TYPE_WEB_LOADING = 2
    }
}
