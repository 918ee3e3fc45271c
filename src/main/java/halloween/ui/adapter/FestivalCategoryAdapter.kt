/*
 * Shows a category strip: setList copies the categories, appends a LoadingViewItem footer, keeps
 * or replaces the selected title, and then redraws everything. The selection is a title string
 * that is compared at bind time, so each category row is told whether it is the selected one.
 * setSelectCategory and reSetCategory change that string. The click listener reaches holders only
 * in onCreateViewHolder, so setOnItemListener must run before rows are created.
 */
package halloween.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.LoadingViewItem
import halloween.data.module.FestivalCategoryViewItem
import halloween.ui.viewholder.FestivalCategoryViewHolder

class FestivalCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mListener: FestivalCategoryViewHolder.CategoryClickListener? = null
    private var mSelectCategory: String? = null
    private val TYPE_LOAD = 1
    private val TYPE_RESOURCE = 2

    private val mList: MutableList<Any> = mutableListOf()

    fun getItem(position: Int): Any? {
        return mList.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * An out-of-range position gives null from getItem and so also maps to TYPE_RESOURCE.
     */
    override fun getItemViewType(i: Int): Int {
        return when {
            getItem(i) is LoadingViewItem -> {
                TYPE_LOAD
            }
            else -> {
                TYPE_RESOURCE
            }
        }
    }

    /**
     * The trailing loading item never matches, so a category title always gives an index below the
     * footer's.
     */
    fun getPositionByCategory(category: String): Int {
        mList.forEachIndexed { index, any ->
            if(any is FestivalCategoryViewItem
                    && any.title == category) {
                return index
            }
        }
        return -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        mList.getOrNull(position)?.apply {
            when(holder) {
                is FestivalCategoryViewHolder -> {
                    if(this is FestivalCategoryViewItem) {
                        // Selection is by title equality, so every category sharing the selected
                        // title is drawn as selected.
                        holder.bindHolder(this, this.title == mSelectCategory)
                    }
                }
                is FontLoadingViewHolder -> {
                    if(this is LoadingViewItem) {
                        holder.bind(hasShow)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_LOAD -> {
                FontLoadingViewHolder.create(parent)
            }
            else -> {
                FestivalCategoryViewHolder.create(parent, mListener)
            }
        }
    }

    /**
     * No notify here, so rows keep their old highlight until the next setList or setSelectCategory
     * redraw.
     */
    fun reSetCategory() {
        mSelectCategory = null
    }

    fun setList(list: List<FestivalCategoryViewItem>) {
        mList.clear()
        mList.addAll(list)
        // The footer is always last, so the count is the number of categories plus one; an empty
        // input still yields one loading row.
        mList.add(LoadingViewItem(false))
        // Runs after filling and before notifying, so rows bind with the corrected selection.
        refreshSelectCategory()
        notifyDataSetChanged()
    }

    fun setOnItemListener(listener: FestivalCategoryViewHolder.CategoryClickListener) {
        mListener = listener
    }

    fun setSelectCategory(category: String?) {
        // A null argument is ignored and does not clear the selection; reSetCategory does that.
        if(category == null) return
        mSelectCategory = category
        notifyDataSetChanged()
    }

    // Falls back to the first category when the selected one is no longer in the list.
    private fun refreshSelectCategory() {
        val position = mList.indexOfFirst {
            it is FestivalCategoryViewItem && it.title == mSelectCategory
        }
        if(position >= 0) return
        // Example: the selection is "B" and the new list is [A, C, footer], so nothing matches and
        // the selection becomes "A". With an empty input the first element is the footer, the cast
        // fails, and the selection becomes null.
        mSelectCategory = (mList.firstOrNull() as? FestivalCategoryViewItem)?.title
    }

}
