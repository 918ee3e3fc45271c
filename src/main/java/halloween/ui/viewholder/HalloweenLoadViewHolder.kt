/*
 * Status row for a list load with three states: loading, error or hidden. The state is read from
 * LoadInitViewItem, and the retry action of the status view calls the listener's onLoadMore.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.LoadInitViewItem
import com.synovik.inputmethod.databinding.ItemStickerDetailLoadBinding
import halloween.ui.adapter.HalloweenRecommendAdapter

class HalloweenLoadViewHolder(val binding: ItemStickerDetailLoadBinding, val listener: HalloweenRecommendAdapter.Listener?) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(loadInitViewItem: LoadInitViewItem) {
        // The retry handler is reset on every bind, whatever the state.
        binding.statusView.setRetryListener {
            listener?.onLoadMore()
        }
        // isLoading is checked first. For example, isLoading=true with isError=true shows only the
        // loading indicator.
        if (loadInitViewItem.isLoading) {
            binding.root.visibility = View.VISIBLE
            binding.statusView.setLoadingVisible(true)
            binding.statusView.setErrorVisible(false)
        } else {
            binding.statusView.setLoadingVisible(false)
            if (loadInitViewItem.isError) {
                binding.root.visibility = View.VISIBLE
                binding.statusView.setErrorVisible(true)
            } else {
                // When the row is neither loading nor in error, the whole row is hidden and the
                // error view is cleared.
                binding.root.visibility = View.GONE
                binding.statusView.setErrorVisible(false)
            }
        }
    }

    companion object HalloweenLoadFactory {
        fun create(parent: ViewGroup, listener: HalloweenRecommendAdapter.Listener?): HalloweenLoadViewHolder {
            val binding = ItemStickerDetailLoadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HalloweenLoadViewHolder(binding, listener)
        }
    }
}
