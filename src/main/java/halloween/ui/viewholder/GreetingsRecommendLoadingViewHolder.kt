/*
 * Footer row that shows an animated progress indicator while more items load. Both bind overloads
 * run the same show and hide logic, based on LoadingViewItem.hasShow. The second overload also
 * sets the row's minimum height.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.LoadingViewItem
import com.synovik.inputmethod.databinding.LayoutGreetingsRecommendLoadMoreBinding

class GreetingsRecommendLoadingViewHolder(val binding: LayoutGreetingsRecommendLoadMoreBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewItem: LoadingViewItem) {
        if (viewItem.hasShow) {
            binding.progressBarBottom.visibility = View.VISIBLE
            // The animation starts only after the view is made visible.
            binding.progressBarBottom.playAnimation()
        } else {
            // The animation is paused before the view is hidden, so it does not keep playing while
            // it is GONE.
            binding.progressBarBottom.pauseAnimation()
            binding.progressBarBottom.visibility = View.GONE
        }
    }

    /**
     * The minimum height is set on every call, even when the loader is hidden. It is in pixels, so
     * passing 0 lets the row shrink to fit its content.
     */
    fun bind(viewItem: LoadingViewItem, behaviorMinHeight: Int) {
        if (viewItem.hasShow) {
            binding.progressBarBottom.visibility = View.VISIBLE
            binding.progressBarBottom.playAnimation()
        } else {
            binding.progressBarBottom.pauseAnimation()
            binding.progressBarBottom.visibility = View.GONE
        }
        binding.root.minimumHeight = behaviorMinHeight
    }

    companion object GreetingsLoadingFactory {
        fun create(parent: ViewGroup): GreetingsRecommendLoadingViewHolder {
            val binding = LayoutGreetingsRecommendLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GreetingsRecommendLoadingViewHolder(binding)
        }
    }
}
