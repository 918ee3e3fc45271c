/*
 * Theme thumbnail cell for the recommend list. It loads the theme preview image with Glide, shows
 * a fixed action label, reports clicks with the theme and its position, and applies an equal
 * margin on all four sides.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.synovik.inputmethod.databinding.ItemForyouThumbBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.ui.adapter.HalloweenRecommendAdapter
import app.graphics.DensityUtils

class HalloweenRecommendViewHolder(val binding: ItemForyouThumbBinding, val listener: HalloweenRecommendAdapter.Listener?) : RecyclerView.ViewHolder(binding.root) {

    fun bind(thumb: Theme, position: Int) {
        // The placeholder and the error image use the same default background color, so a failed
        // load looks the same as one that is still pending.
        Glide.with(itemView.context)
            .load(thumb.preview)
            .placeholder(R.color.item_default_background)
            .error(R.color.item_default_background)
            .into(binding.cover)
        binding.action.setText(R.string.sticker2_action_get_title)
        itemView.setOnClickListener {
            // The click passes the position given to bind, not a position read at the moment of
            // the click.
            listener?.onThemeClick(thumb, position)
        }
        // The margin is computed by DensityUtils.dpToPx from 4.0f and used on all four sides.
        val margin = DensityUtils.dpToPx(itemView.context, 4.0f)
        // The cast needs MarginLayoutParams, and RecyclerView.LayoutParams extends that class. The
        // params are assigned back so that the new margins take effect.
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(margin, margin, margin, margin)
        binding.root.layoutParams = layoutParams
    }

    companion object HalloweenRecommendFactory {
        fun create(parent: ViewGroup, listener: HalloweenRecommendAdapter.Listener?): HalloweenRecommendViewHolder {
            val binding = ItemForyouThumbBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HalloweenRecommendViewHolder(binding, listener)
        }
    }
}
