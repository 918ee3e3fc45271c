/*
 * Binds one festival resource row. The action icon follows the item's lock flag, and a tap
 * anywhere on the row goes to the listener interface declared by FestivalListAdapter.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemFestivalResourceBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.data.module.FestivalViewItem
import halloween.ui.adapter.FestivalListAdapter

class FestivalResourceViewHolder(
    val binding: ItemFestivalResourceBinding,
    private val listener: FestivalListAdapter.OnItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bindHolder(item: FestivalViewItem) {
        // Locked items get the copy drawable and unlocked items the download drawable, both set as
        // the view background.
        binding.ivAction.setBackgroundResource(if (item.isLocked) R.drawable.ic_festival_copy else R.drawable.ic_festival_download)
        // Null content is shown as empty text.
        binding.tvContent.text = item.content ?: ""
        // When the listener is null, taps are ignored.
        binding.root.setOnClickListener {
            listener?.onItemClick(item)
        }
    }
    companion object FestivalResourceFactory {
        fun create(parent: ViewGroup, listener: FestivalListAdapter.OnItemClickListener?): FestivalResourceViewHolder {
            val binding = ItemFestivalResourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FestivalResourceViewHolder(binding, listener)
        }
    }
}
