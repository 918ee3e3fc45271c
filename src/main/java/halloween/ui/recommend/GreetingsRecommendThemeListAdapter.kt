/*
 * Holds a mixed list of themes, loading placeholders and other items, and uses each item's layout
 * resource id as its view type. Themes are turned into ForyouThumb cells at bind time. Each cell
 * takes the compressed preview, or the icon when the preview is empty, and its liked state from
 * DrameTecRepository. submitList swaps in the whole list and redraws every row.
 */
package halloween.ui.recommend

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.entry.SpecialKeyboardEntry
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.ui.store.foryou.holder.ForyouThumbHolder
import com.bralerix.ui.store.foryou.model.ForyouThumb
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import drametec.DrameTecRepository
import halloween.ui.viewholder.GreetingsRecommendLoadingViewHolder

class GreetingsRecommendThemeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<Any>()
    private var mPageName = ""

    private fun onThumbClick(context: Context, thumb: ForyouThumb, adapterPosition: Int) {
        // Hides the special keyboard entry when a thumb cell is clicked.
        SpecialKeyboardEntry.setVisible(false)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The returned layout id is the view type, so onCreateViewHolder compares view types against
     * these same ids.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is Theme -> R.layout.item_foryou_thumb
            is LoadingViewItem -> R.layout.layout_greetings_recommend_load_more
            else -> R.layout.space_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull avoids an exception if the position is out of range. A Theme is bound as the
        // ForyouThumb made from it, as the For You grid makes its cells.
        val item = items.getOrNull(position).let { theme ->
            if (theme !is Theme) theme
            else ForyouThumb(theme.previewCompress.takeUnless { it.isNullOrEmpty() } ?: theme.icon, "GET", theme.pkg_name,
                theme.download_url, theme.key, theme.name, DrameTecRepository.getInstance().isLiked(theme.key))
        }
        // A row is bound only when both the holder and the item are of the matching kind; any
        // other pair is left as created.
        if (holder is ForyouThumbHolder && item is ForyouThumb) {
            holder.bind(item, position) {
                onThumbClick(it.context, item, position)
            }
        } else if (holder is GreetingsRecommendLoadingViewHolder && item is LoadingViewItem) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == R.layout.layout_greetings_recommend_load_more) {
            return GreetingsRecommendLoadingViewHolder.create(parent)
        }
        // Every view type except the loading layout, space_item included, gets a
        // ForyouThumbHolder.
        return ForyouThumbHolder.create(LayoutInflater.from(parent.context), parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        // The list is replaced wholesale with no diff, so the whole data set is reported as
        // changed.
        notifyDataSetChanged()
    }

    fun setPageName(pageName: String) {
        mPageName = pageName
    }
}
