/*
 * Shows a list of DIY theme parts (keys, fonts, effects, sounds and background), where each row
 * shows either an empty "add" placeholder or a preview of the chosen resource. setData replaces
 * the list and rebinds every row. onBindViewHolder passes each item to the holder's bind, which
 * hides all child views and then shows only those the item's type needs, loading images with
 * Glide. A row gets a click handler, which reports its position through itemClick, only when bind
 * leaves the placeholder icon visible.
 */
package com.quaberia.diy.theme.create.optimize

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.utils.click
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.quaberia.diy.theme.create.model.DiyStayItem
import com.quaberia.diy.theme.res.model.getLocalSoundDrawable
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyStayBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

/**
 * Keeps its own list of items, filled only by setData, and shows a single row layout for every
 * view type.
 */
class DiyThemeStayAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the constructor context and reused for every row that is inflated.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items: MutableList<DiyStayItem> = mutableListOf()

    private fun createDiyViewHolder(inflater: LayoutInflater, parent: ViewGroup): DiyStayViewHolder {
        val binding = ItemDiyStayBinding.inflate(inflater, parent, false)
        return DiyStayViewHolder(binding)
    }

    /**
     * Inner so that bind can reach the adapter's itemClick when it sets up the row's click
     * handler.
     */
    inner class DiyStayViewHolder constructor(
        private val binding: ItemDiyStayBinding,
        private val itemClick: ((Int) -> Unit)? = null
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The type code picks the layout: 1 keys, 2 fonts, 3 effects, 4 sounds, and any other
         * value, such as 0 or 7, background.
         */
        fun bind(item: DiyStayItem, position: Int) {
            val homeItemContext = binding.root.context
            // Rows are recycled, so views shown for an earlier item must be hidden first; without
            // this, a row could show a preview and the placeholder together.
            hideAllChildView()
            when (item.type) {
                1 -> {
                    bindButtonView(homeItemContext, item)
                }

                2 -> {
                    bindFontView(homeItemContext, item)
                }

                3 -> {
                    bindEffectView(homeItemContext, item)
                }

                4 -> {
                    bindSoundView(homeItemContext, item)
                }

                else -> {
                    bindBackgroundView(homeItemContext, item)
                }
            }
            // A visible ivDefault means the item is still empty, and only then is the row
            // clickable. Otherwise the listener is cleared so that a recycled row does not keep a
            // handler from its previous item. The position reported is the one given at bind time.
            binding.ivDefault.takeIf { it.isVisible }?.let {
                binding.root.setOnClickListener {
                    this@DiyThemeStayAdapter.itemClick?.invoke(position)
                }
            } ?: kotlin.run {
                binding.root.setOnClickListener(null)
            }
        }

        /**
         * Shows a preview only when a sound is set and its type is not 1. Type 5 loads the preview
         * through Glide, and every other type uses a local drawable.
         */
        private fun bindSoundView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_kb_tab_sounds)
            val soundData = item.sound
            // Example: a null sound or a sound of type 1 shows the title and the placeholder, so
            // the row stays clickable.
            if (soundData != null && soundData.type != 1) {
                binding.ivFinish.show()
                binding.cardContent.show()
                binding.ivIcon.show()
                when (soundData.type) {
                    5 -> {
                        Glide.with(context)
                            .load(soundData.preview)
                            .placeholder(R.color.diy_item_res_place_holder)
                            .error(R.color.diy_item_res_place_holder)
                            .into(binding.ivIcon)
                    }

                    else -> {
                        val drawable = soundData.getLocalSoundDrawable(context)
                        binding.ivIcon.setImageDrawable(drawable)
                    }
                }
            } else {
                binding.ivDefault.show()
                binding.tvTitle.show()
            }
        }

        /**
         * isNeedAdd alone decides between the placeholder and the filled font preview.
         */
        private fun bindFontView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_kb_tab_fonts)
            if (item.isNeedAdd()) {
                binding.tvTitle.show()
                binding.ivDefault.show()
            } else {
                binding.cardContent.show()
                binding.ivFinish.show()
                setFontTypefaceView(context, item)
            }
        }

        /**
         * If fontInfo is null or createTypeface returns null, tvFont is still shown, but its
         * typeface is not set here.
         */
        private fun setFontTypefaceView(context: Context, item: DiyStayItem) {
            binding.tvFont.show()
            val fontInfo = item.fontInfo
            var typeFace: Typeface? = null
            if (fontInfo != null) {
                typeFace = fontInfo.createTypeface(context)
            }
            if (typeFace != null) {
                binding.tvFont.setTypeface(typeFace)
            }
        }

        /**
         * Unlike the key and background rows, this parses imgUrl into a Uri before loading it.
         */
        private fun bindEffectView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_kb_tab_effects)
            if (item.isNeedAdd()) {
                binding.ivDefault.show()
                binding.tvTitle.show()
            } else {
                binding.cardContent.show()
                binding.ivFinish.show()
                binding.ivIcon.show()
                Glide.with(context)
                    .load(Uri.parse(item.imgUrl))
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(binding.ivIcon)
            }
        }

        /**
         * The first non-empty source wins: a non-empty imgUrl, then a localImageRes above 0, and
         * otherwise the placeholder.
         */
        private fun bindButtonView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_kb_tab_keys)
            if (item.imgUrl.isNotEmpty()) {
                binding.cardContent.show()
                binding.ivFinish.show()
                binding.ivIcon.show()
                Glide.with(context)
                    .load(item.imgUrl)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                        // Returning false lets Glide go on and show the error colour.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean = false

                        // The drawable is set by hand, and returning true tells Glide that the
                        // target has been handled, so it does not set the image again.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.ivIcon.setImageDrawable(resource)
                            return true
                        }
                    })
                    .into(binding.ivIcon)
            } else if (item.localImageRes > 0) {
                binding.cardContent.show()
                binding.ivFinish.show()
                binding.ivIcon.show()
                // Cancels any Glide load still pending on this recycled view, so that a late
                // remote image cannot overwrite the local resource.
                Glide.with(context).clear(binding.ivIcon)
                binding.ivIcon.setImageResource(item.localImageRes)
            } else {
                binding.tvTitle.show()
                binding.ivDefault.show()
            }
        }

        /**
         * A non-empty imgUrl takes priority. If it is empty, localImageUri is used, and if that is
         * null too, the placeholder is shown.
         */
        private fun bindBackgroundView(context: Context, item: DiyStayItem) {
            binding.tvTitle.text = context.getString(R.string.diy_unlock_item_background)
            if (item.imgUrl.isEmpty()) {
                if (item.localImageUri == null) {
                    binding.ivDefault.show()
                    binding.tvTitle.show()
                } else {
                    binding.cardContent.show()
                    binding.ivFinish.show()
                    binding.ivBg.show()
                    // Skipping both the memory and disk caches makes each bind read the image from
                    // the uri instead of from a cached copy.
                    Glide.with(context)
                        .load(item.localImageUri)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.color.diy_item_res_place_holder)
                        .error(R.color.diy_item_res_place_holder)
                        .into(binding.ivBg)
                }
            } else {
                binding.cardContent.show()
                binding.ivFinish.show()
                binding.ivBg.show()
                Glide.with(context)
                    .load(item.imgUrl)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(binding.ivBg)
            }
        }

        /**
         * Each bind method then shows only the views it needs, so this list must include every
         * optional child of the row.
         */
        private fun hideAllChildView() {
            binding.tvTitle.hide()
            binding.cardContent.hide()
            binding.ivBg.hide()
            binding.ivIcon.hide()
            binding.tvFont.hide()
            binding.ivDefault.hide()
            binding.ivFinish.hide()
        }
    }

    /**
     * Returns the index of the first item that still needs adding, or -1 if there is none,
     * including when the list is empty. For example, [filled, needs add, needs add] gives 1.
     */
    fun getAddPos(): Int {
        items.forEachIndexed { index, diyStayItem ->
            if (diyStayItem.isNeedAdd()) {
                return index
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createDiyViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int = items.size

    /**
     * After bind, a row has a listener only if it is empty. In that case a handler that calls
     * itemClick with the same position is also attached through click.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is DiyStayViewHolder) {
            holder.bind(item, position)
            if (holder.itemView.hasOnClickListeners()) {
                holder.itemView.click {
                    itemClick?.invoke(position)
                }
            }
        }
    }

    /**
     * Copies the given items into the adapter's own list and redraws every row, because no finer
     * change is reported.
     */
    fun setData(list: List<DiyStayItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Set by the owner. While it is null, clicks on empty rows do nothing.
     */
    var itemClick: ((Int) -> Unit)? = null
}
