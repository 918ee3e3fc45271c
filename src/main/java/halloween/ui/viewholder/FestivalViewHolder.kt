/*
 * Binds one festival text row. The download icon is shown only for unlocked items, and a tap on
 * the row goes to an optional FestivalClickListener with the bound item.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemHalloweenBinding
import halloween.data.module.FestivalViewItem

class FestivalViewHolder(val binding: ItemHalloweenBinding, private val listener: FestivalClickListener?) : RecyclerView.ViewHolder(binding.root) {

    interface FestivalClickListener {
        fun onItemClick(item: FestivalViewItem)
    }

    fun bindHolder(item: FestivalViewItem) {
        // GONE takes the icon out of layout entirely. For example, isLocked=false shows the icon
        // and isLocked=true removes it.
        binding.ivDownload.visibility = if (!item.isLocked) View.VISIBLE else View.GONE
        binding.tvContent.text = item.content ?: ""
        // The lambda is replaced on each bind so that it captures the current item.
        binding.root.setOnClickListener {
            listener?.onItemClick(item)
        }
    }
    companion object FestivalViewFactory {
        fun create(parent: ViewGroup, listener: FestivalClickListener?): FestivalViewHolder {
            val binding = ItemHalloweenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FestivalViewHolder(binding, listener)
        }
    }
}
