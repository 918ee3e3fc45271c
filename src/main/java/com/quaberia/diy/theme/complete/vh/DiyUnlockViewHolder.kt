/*
 * Binds one DiyUnlockItem into a reused RecyclerView row, reporting the row's three buttons to a
 * DiyUnlockItemListener. bind first resets the child views with hideAllChildView, then picks a
 * per-type method from item.type, and finally wires the click listeners. Each per-type method sets
 * the label, loads a preview into its own image or text view, then ends in one of two state
 * methods. setRandomStateViews runs when the item has a random option and drives the tag,
 * animation, add and delete controls. setUnlockStateViews runs otherwise and drives the unlock
 * button, loading area and completion mark.
 */
package com.quaberia.diy.theme.complete.vh

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaberia.diy.theme.complete.DiyUnlockItemListener
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.res.model.getLocalSoundDrawable
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemDiyUnlockViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils2.DisplayUtils

class DiyUnlockViewHolder(
    private val binding: ItemDiyUnlockViewBinding,
    private val onItemListener: DiyUnlockItemListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: DiyUnlockItemListener
        ): DiyUnlockViewHolder {
            return DiyUnlockViewHolder(
                ItemDiyUnlockViewBinding.inflate(inflater, parent, false),
                onItemClickListener
            )
        }
    }

    /**
     * Background is the fallback for any type other than 1 to 4. It never takes the random path,
     * so only unlock state views are set.
     */
    private fun bindBackgroundView(context: Context, item: DiyUnlockItem) {
        binding.tvResText.text = context.getString(R.string.diy_unlock_item_background)
        ViewVisibility.show(binding.ivBgImage)
        // An empty imgUrl means the image is a local uri. It is loaded with both Glide caches
        // disabled, so each bind decodes the uri again rather than reusing a cached bitmap.
        if (item.imgUrl.isEmpty()) {
            Glide.with(context)
                .load(item.localImageUri)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(binding.ivBgImage)
        } else {
            Glide.with(context)
                .load(item.imgUrl)
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(binding.ivBgImage)
        }
        setUnlockStateViews(item)
    }

    private fun bindButtonView(context: Context, item: DiyUnlockItem) {
        binding.tvResText.text = context.getString(R.string.diy_unlock_item_button)
        hideRandomViews()
        // The view is prepared rather than shown for remote images, and only made visible from
        // onResourceReady once a drawable has arrived.
        ViewVisibility.prepare(binding.ivButton)
        if (item.imgUrl.isEmpty()) {
            binding.ivButton.setImageResource(item.localImageRes)
            ViewVisibility.show(binding.ivButton)
        } else {
            Glide.with(context)
                .load(item.imgUrl)
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure itself and apply the error
                        // colour to the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.ivButton.setImageDrawable(resource)
                        ViewVisibility.show(binding.ivButton)
                        // Returning true tells Glide the resource was consumed here, so it does
                        // not set the drawable on the target a second time.
                        return true
                    }
                })
                .into(binding.ivButton)
        }
        // This visibility is set right after the request is started, before any asynchronous load
        // completes. With a random option, the image shows only after a successful random pick.
        if (item.hasRandom) {
            setRandomStateViews(item)
            binding.ivButton.visibility = if (item.hasRandomSuccess) View.VISIBLE else View.GONE
        } else {
            setUnlockStateViews(item)
        }
    }

    private fun bindEffectView(context: Context, item: DiyUnlockItem) {
        binding.tvResText.text = context.getString(R.string.diy_unlock_item_effect)
        hideRandomViews()
        ViewVisibility.show(binding.ivContent)
        // imgUrl is parsed as a Uri with no empty check, unlike the other types, and goes to the
        // shared ivContent view.
        Glide.with(context)
            .load(Uri.parse(item.imgUrl))
            .placeholder(R.color.diy_item_res_place_holder)
            .error(R.color.diy_item_res_place_holder)
            .into(binding.ivContent)
        if (item.hasRandom) {
            setRandomStateViews(item)
            binding.ivContent.visibility = if (item.hasRandomSuccess) View.VISIBLE else View.GONE
        } else {
            setUnlockStateViews(item)
        }
    }

    private fun bindFontView(context: Context, item: DiyUnlockItem) {
        binding.tvResText.text = context.getString(R.string.diy_unlock_item_font)
        hideRandomViews()
        // Without an image url the font is previewed as text rendered in its own typeface, not as
        // a thumbnail.
        if (item.imgUrl.isEmpty()) {
            setFontTypefaceView(context, item)
        } else {
            ViewVisibility.prepare(binding.ivFontThumb)
            Glide.with(context)
                .load(item.imgUrl)
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.ivFontThumb.setImageDrawable(resource)
                        ViewVisibility.show(binding.ivFontThumb)
                        return true
                    }
                })
                .into(binding.ivFontThumb)
        }
        if (item.hasRandom) {
            setRandomStateViews(item)
            binding.ivFontThumb.visibility = if (item.hasRandomSuccess) View.VISIBLE else View.GONE
        } else {
            setUnlockStateViews(item)
        }
    }

    private fun bindSoundView(context: Context, item: DiyUnlockItem) {
        binding.tvResText.text = context.getString(R.string.diy_unlock_item_sound)
        hideRandomViews()
        // With a null sound nothing is loaded and ivContent stays hidden, but the state views
        // below are still set.
        item.sound?.let {
            ViewVisibility.show(binding.ivContent)
            // Type 5 sounds use a remote preview image. Every other type gets a local drawable
            // inset by 7 dp on each side.
            if (it.type == 5) {
                Glide.with(context)
                    .load(it.preview)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(binding.ivContent)
            } else {
                val padding = DisplayUtils.dpToPx(7).toInt()
                binding.ivContent.setPadding(padding, padding, padding, padding)
                val soundDrawable = it.getLocalSoundDrawable(context)
                binding.ivContent.setImageDrawable(soundDrawable)
            }
        }
        // The random or unlock branch runs whether or not a sound was present.
        if (item.hasRandom) {
            setRandomStateViews(item)
            binding.ivContent.visibility = if (item.hasRandomSuccess) View.VISIBLE else View.GONE
        } else {
            setUnlockStateViews(item)
        }
    }

    /**
     * Rows are recycled, so every optional child is hidden before a type method shows its own
     * views. The ivContent padding is cleared here because the sound branch adds 7 dp and a later
     * item would otherwise inherit it.
     */
    private fun hideAllChildView() {
        ViewVisibility.hide(binding.ivBgImage)
        ViewVisibility.hide(binding.ivButton)
        ViewVisibility.hide(binding.ivFontThumb)
        ViewVisibility.hide(binding.tvFontThumb)
        ViewVisibility.hide(binding.ivContent)
        binding.ivContent.setPadding(0, 0, 0, 0)
        ViewVisibility.hide(binding.ivRandomTag)
        ViewVisibility.hide(binding.lottieRandom)
        ViewVisibility.hide(binding.btnAddRandom)
        ViewVisibility.hide(binding.ivDelete)
    }

    private fun hideRandomViews() {
        ViewVisibility.hide(binding.ivRandomTag)
        ViewVisibility.hide(binding.lottieRandom)
    }

    /**
     * If fontInfo is null or createTypeface returns null, the text view keeps whatever typeface it
     * already had.
     */
    private fun setFontTypefaceView(context: Context, item: DiyUnlockItem) {
        ViewVisibility.show(binding.tvFontThumb)
        val typeface = item.fontInfo?.createTypeface(context)
        typeface?.let {
            binding.tvFontThumb.typeface = it
        }
    }

    /**
     * The random tag depends only on hasRandomSuccess. The other controls also depend on
     * hasLoading, so the combinations split into three cases.
     */
    private fun setRandomStateViews(item: DiyUnlockItem) {
        binding.ivRandomTag.visibility = if (item.hasRandomSuccess) View.GONE else View.VISIBLE
        // While loading, the spinner area and animation show and both action buttons are hidden,
        // whatever the success flag is.
        if (item.hasLoading) {
            ViewVisibility.show(binding.llLoading)
            ViewVisibility.show(binding.lottieRandom)
            ViewVisibility.hide(binding.ivDelete)
            ViewVisibility.hide(binding.btnAddRandom)
        } else {
            // Not loading, success shows delete and hides the add button and animation. Without
            // success the add button and animation show instead.
            ViewVisibility.hide(binding.llLoading)
            binding.ivDelete.visibility = if (item.hasRandomSuccess) View.VISIBLE else View.GONE
            binding.btnAddRandom.visibility =
                if (item.hasRandomSuccess) View.GONE else View.VISIBLE
            binding.lottieRandom.visibility =
                if (item.hasRandomSuccess) View.GONE else View.VISIBLE
        }
    }

    /**
     * Once unlocked, the completion mark replaces the button and loading area. Otherwise
     * hasLoading swaps the button for the loading area, and enabledUnlock controls whether the
     * button can be pressed.
     */
    private fun setUnlockStateViews(item: DiyUnlockItem) {
        if (item.hasUnlocked) {
            ViewVisibility.hide(binding.btnTelsaVan)
            ViewVisibility.hide(binding.llLoading)
            ViewVisibility.show(binding.ivComplete)
        } else {
            ViewVisibility.hide(binding.ivComplete)
            binding.btnTelsaVan.isEnabled = item.enabledUnlock
            // These two visibilities are always opposite, so exactly one of the button and the
            // loading area is visible while locked.
            binding.btnTelsaVan.visibility = if (item.hasLoading) View.GONE else View.VISIBLE
            binding.llLoading.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
        }
    }

    fun bind(item: DiyUnlockItem) {
        val context = binding.root.context
        hideAllChildView()
        // Types 1 to 4 have dedicated layouts. Any other value, including unknown ones, is shown
        // as a background item.
        when (item.type) {
            1 -> bindButtonView(context, item)
            2 -> bindFontView(context, item)
            3 -> bindEffectView(context, item)
            4 -> bindSoundView(context, item)
            else -> bindBackgroundView(context, item)
        }
        // Listeners are replaced on every bind so each click reports the item currently shown, not
        // one from an earlier binding of this recycled holder.
        binding.btnTelsaVan.setOnClickListener { onItemListener.onRandomClick(item) }
        binding.btnAddRandom.setOnClickListener { onItemListener.onApplyClick(item) }
        binding.ivDelete.setOnClickListener { onItemListener.onUnlockClick(item) }
    }
}
