/*
 * Renders one festival category tab in a RecyclerView. The factory inflates the row, and
 * bindHolder sets the title, chooses a selected or unselected look from the isChecked flag the
 * caller supplies, and forwards taps to an optional CategoryClickListener. The holder stores no
 * selection of its own, so a row's look changes only when bindHolder runs again.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemFestivalCategoryBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.data.module.FestivalCategoryViewItem

/**
 * The listener is nullable, and when it is null a tap on the row does nothing.
 */
class FestivalCategoryViewHolder(val binding: ItemFestivalCategoryBinding, private val listener: CategoryClickListener?) :
    RecyclerView.ViewHolder(binding.root) {

    interface CategoryClickListener {
        fun onCategoryClick(item: FestivalCategoryViewItem)
    }

    /**
     * Both branches set the background and the text color, so a recycled row never keeps the look
     * of the item it showed before.
     */
    fun bindHolder(item: FestivalCategoryViewItem, isChecked: Boolean) {
        val resources = binding.tvCategory.resources
        binding.tvCategory.text = item.title
        if (isChecked) {
            binding.root.setBackgroundResource(R.drawable.festival_category_select_bg)
            binding.tvCategory.setTextColor(ResourcesCompat.getColor(resources, R.color.color_FF46D46A, null))
        } else {
            binding.root.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.transparent, null))
            binding.tvCategory.setTextColor(ResourcesCompat.getColor(resources, R.color.vip_square_light_alpha_white, null))
        }
        // A new lambda is attached on every bind and captures the current item, so a recycled row
        // reports the item it now shows.
        binding.root.setOnClickListener {
            listener?.onCategoryClick(item)
        }
    }

    companion object FestivalCategoryFactory {
        fun create(parent: ViewGroup, listener: CategoryClickListener?): FestivalCategoryViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            val binding = ItemFestivalCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FestivalCategoryViewHolder(binding, listener)
        }
    }
}
