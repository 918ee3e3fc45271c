/*
 * Shows a list of FestivalViewItem rows that can be deleted while editing, plus an optional
 * loading footer. Entries are kept as Any, and getItemViewType uses layout resource ids as view
 * types: a LoadingItem maps to the progress-bar layout and every other entry to the manager row. A
 * delete tap from a row goes to one shared listener. The listener removes the row locally, reports
 * an empty list to the view model, and then launches the stored delete in the view model's scope.
 * Edit mode is a flag read at bind time, so changing it means rebinding the rows.
 */
package halloween.ui.adapter

import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.LoadingItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import festival.HalloweenHelper
import halloween.data.module.FestivalViewItem
import halloween.ui.viewholder.FestivalManagerViewHolder
import halloween.viewmodel.GreetingsManagerViewModel
import kotlinx.coroutines.launch

class FestivalManagerAdapter(
    private val mViewMode: GreetingsManagerViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Any>()

    var editing = false

    /**
     * One listener instance is passed to every row holder created in onCreateViewHolder.
     */
    private val mFestivalManagerListener = object : FestivalManagerViewHolder.ManagerDeleteListener {
        override fun onDeleteClick(item: FestivalViewItem) {
            // Rows are matched by key, not by identity, so a row whose list was replaced with
            // equal-keyed copies still deletes. Only the first match is removed.
            val index = items.indexOfFirst { it is FestivalViewItem && it.key == item.key }
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index)
                // A remaining LoadingItem keeps the list non-empty, so the empty state is reported
                // only when nothing at all is left.
                if (items.isEmpty()) {
                    mViewMode.updateEmptyStatus(true)
                }

                // The stored delete starts only after the row is already off screen, and it runs
                // in the view model's coroutine scope.
                mViewMode.viewModelScope.launch {
                    HalloweenHelper.delete(item)
                }
            }
        }
    }

    fun setEditStatus(editing: Boolean) {
        this.editing = editing
        // Every visible holder must rebind to pick up the new flag, so the whole data set is
        // refreshed.
        notifyDataSetChanged()
    }

    fun setList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun add(loadingItem: LoadingItem) {
        // The loading footer is only appended when there is content to follow
        if (items.size > 0) {
            items.add(loadingItem)
            notifyItemInserted(items.size - 1)
        }
    }

    fun remove(loadingItem: LoadingItem) {
        // Lookup uses LoadingItem equality. When the footer is absent, nothing changes and no
        // notification is sent.
        val index = items.indexOf(loadingItem)
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun getItem(position: Int): Any? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is LoadingItem) {
            R.layout.bottom_progress_bar
        } else R.layout.item_wallpaper_manager
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both the entry and the holder are type-checked, so a mismatched pair binds nothing.
        if (item is FestivalViewItem && holder is FestivalManagerViewHolder) {
            holder.bind(item, editing)
        } else if (holder is FontLoadingViewHolder) {
            holder.bind(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.bottom_progress_bar) {
            FontLoadingViewHolder.create(parent)
        } else
            FestivalManagerViewHolder.create(parent, mFestivalManagerListener)
    }
}
