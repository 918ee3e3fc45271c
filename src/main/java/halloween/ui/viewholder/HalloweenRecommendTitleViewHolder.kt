/*
 * Header row for the recommend list. It shows a title from HalloweenRecommendTitleItem and sends
 * taps on its see-more text to the adapter listener.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemHalloweenRecommendTitleBinding
import halloween.data.module.HalloweenRecommendTitleItem
import halloween.ui.adapter.HalloweenRecommendAdapter

class HalloweenRecommendTitleViewHolder(val binding: ItemHalloweenRecommendTitleBinding, val listener: HalloweenRecommendAdapter.Listener?) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: HalloweenRecommendTitleItem) {
        // An empty title leaves tvListTitle with whatever text it already shows.
        if (item.title.isNotEmpty()) binding.tvListTitle.text = item.title
        // A tap on see-more calls the listener's onLoadRetry, and nothing happens when the
        // listener is null.
        binding.tvSeeMore.setOnClickListener {
            listener?.onLoadRetry()
        }
    }
    companion object HalloweenTitleFactory {
        fun create(parent: ViewGroup, listener: HalloweenRecommendAdapter.Listener?): HalloweenRecommendTitleViewHolder {
            val binding = ItemHalloweenRecommendTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HalloweenRecommendTitleViewHolder(binding, listener)
        }
    }
}
