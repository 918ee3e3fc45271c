/*
 * Top banner row of the recommend list. Its only interactive part is a get-more button wired to
 * the adapter listener.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemHalloweenSuccessBinding
import halloween.ui.adapter.HalloweenRecommendAdapter

class HalloweenTopViewHolder(val binding: ItemHalloweenSuccessBinding, val listener: HalloweenRecommendAdapter.Listener?) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Nothing is read from data here. bind only attaches the button handler, which calls
     * onTitleClick when a listener is present.
     */
    fun bind() {
        binding.btnGetMore.setOnClickListener {
            listener?.onTitleClick()
        }
    }
    companion object HalloweenTopFactory {
        fun create(parent: ViewGroup, listener: HalloweenRecommendAdapter.Listener?): HalloweenTopViewHolder {
            val binding = ItemHalloweenSuccessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HalloweenTopViewHolder(binding, listener)
        }
    }
}
