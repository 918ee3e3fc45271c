/*
 * Adapter for a fixed five-row list: positions 0 and 4 are empty Space spacers, and positions 1 to
 * 3 are widget previews whose WidgetSize WidgetSizeCalculator derives from the adapter position
 * minus one. A click-change widget preview shows one image from the widget's list for that size.
 * Any other widget shows the resolved background plus inflated element views. Tapping a preview
 * passes its size to onItemClick, and for widget type 24 it first rebinds that row. changeList
 * keeps a per-size cursor across rebinds, so each rebind moves to the next image.
 */
package com.bralerix.app.ui.widget.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.isClickChange
import com.bralerix.app.ui.widget.model.ClickSwitchItem
import com.bralerix.app.widget.adapter.WidgetChoiceAdapter
import com.synovik.inputmethod.databinding.ItemWidgetContentChoiceBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.graphics.ScreenUtils
import com.bumptech.glide.request.target.ImageViewTarget
import widget.inflate.WidgetResolver

@SuppressLint("NotifyDataSetChanged")
class WidgetContentAdapter(context: Context,
                           val widget: Widget,
                           val onItemClick: (WidgetSize) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "WidgetContentAdapter"
    }

    /**
     * Built once from the constructor context and reused for the preview bindings and for element
     * inflation in setupElement.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * 点击组件发生changeType
     */
    private val changeList = ArrayList<ClickSwitchItem>()


    /**
     * Refreshes the item at [position].
     */
    private fun changeItemWidget(position: Int) {
        // Rebinding runs bind again, which calls getChangeUrlBySize and advances the cursor, so
        // each tap on a type 24 widget shows the next image.
        notifyItemChanged(position)
    }

    /**
     * Returns the image at the switch item's current index, falling back to the first image,
     * and advances the item's index.
     */
    private fun getAndIncrementShowUrl(clickChangeItem: ClickSwitchItem?,
                                       images: List<String>?): String? {
        // With three images and index 2, this returns images[2] and stores 3; on the next call 3
        // >= size, so it returns images[0] and stores 1, wrapping around. A null or empty list
        // gives size 0, so the index becomes 1 and the result is null. A null resource also makes
        // let return null, so the elvis falls back to images[0].
        val index = clickChangeItem?.let {
            val change = it.index
            val size = images?.run { size } ?: 0
            // out-of-range index falls back to 0
            val currentIndex = if (change < 0 || change >= size) {
                0
            } else {
                change
            }
            val resource = images?.getOrNull(currentIndex)
            it.index = currentIndex + 1
            resource
        } ?: images?.getOrNull(0)
        return index
    }

    /**
     * click change widget, holder history
     */
    private fun getChangeItem(widgetSize: WidgetSize, index: Int): ClickSwitchItem {
        // Entries are matched by widgetSize alone. The first call for a size creates and stores
        // the entry, and later calls reuse it, so the cursor survives rebinding; the index
        // argument only matters on that first call.
        return changeList.firstOrNull { it.widgetSize == widgetSize } ?: ClickSwitchItem(index, widgetSize, 0).apply {
            changeList.add(this)
        }
    }

    /**
     * change widget for widget content item
     */
    private fun getChangeUrlBySize(widgetSize: WidgetSize, position: Int): String? {
        val clickChangeItem = getChangeItem(widgetSize, position)
        // Each size reads its own image list but shares nothing else, so cycling one size never
        // moves another size's cursor.
        return when (widgetSize) {
            WidgetSize.SMALL -> {
                getAndIncrementShowUrl(clickChangeItem, widget.imagesS)
            }
            WidgetSize.MEDIUM -> {
                getAndIncrementShowUrl(clickChangeItem, widget.imagesM)
            }
            WidgetSize.LARGE -> {
                getAndIncrementShowUrl(clickChangeItem, widget.imagesL)
            }
        }
    }


    /**
     * Positions 1, 2 and 3 get view type 1 (widget previews). Positions 0 and 4 get type 0
     * (spacers).
     */
    override fun getItemViewType(position: Int): Int = 1.takeIf { position < 4 && position >= 1 } ?: 0

    /**
     * Fixed layout: spacer, three widget sizes, spacer.
     */
    override fun getItemCount(): Int = 5

    /**
     * The as? cast yields null for the spacer holders, so only preview rows are bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? WidgetViewHolder)?.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return WidgetViewHolder(ItemWidgetContentChoiceBinding.inflate(inflater, parent, false))
        }
        val resources = parent.resources
        val widthPx = resources.getDimensionPixelSize(R.dimen.widget_content_choice_small_size)
        val leftPadding = resources.getDimensionPixelSize(R.dimen.widget_choice_root_padding)
        // Half of the screen width left over after one small-size item and the root padding on
        // both sides. For example, screen 1080, item 300 and padding 40 give (1080 - 300 - 80) / 2
        // = 350 px; the height is 0.
        val width = (ScreenUtils.getScreenWidth() - widthPx - leftPadding * 2) / 2
        val layoutParams = RecyclerView.LayoutParams(width, 0)
        val space = Space(parent.context).apply {
            this.layoutParams = layoutParams
        }
        return WidgetChoiceAdapter.SpaceViewHolder(space)
    }


    inner class WidgetViewHolder(private val binding: ItemWidgetContentChoiceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each call advances the size's cursor. The custom target sets the loaded drawable as the
         * view background rather than its image content.
         */
        private fun bindClickChangeView(widgetSize: WidgetSize, position: Int) {
            val url = getChangeUrlBySize(widgetSize, position)
            Glide.with(itemView.context)
                .load(url)
                .into(object : ImageViewTarget<Drawable>(binding.bgIV) {
                    override fun setResource(resource: Drawable?) {
                        binding.bgIV.background = resource
                    }
                })
        }

        private fun computeWidgetSize(): WidgetSize {
            // Uses the holder's current adapter position, not the position passed to bind, so rows
            // 1 to 3 map to ordinals 0 to 2.
            return WidgetSizeCalculator.sizeFromOrdinal(bindingAdapterPosition - 1)
        }

        private fun setupBg(widget: Widget, size: WidgetSize) {
            val bg = WidgetResolver.resolveResource(widget, size)
            Glide.with(itemView.context).load(bg)
                .placeholder(R.color.placeholder_color)
                .into(binding.bgIV)
        }

        private fun setupElement(widget: Widget, size: WidgetSize) {
            // Cleared first so a rebind does not stack a second set of element views. If
            // WidgetResolver.create returns null, the container stays empty.
            binding.elementContainer.removeAllViews()
            val widgetInflater = WidgetResolver.create(widget, 1)
            widgetInflater?.inflate3(inflater, binding.elementContainer, widget, size)
        }

        private fun setupLayout(size: WidgetSize) {
            // MEDIUM cards get ratio 2 and the others 1. SMALL uses the small width, while MEDIUM
            // and LARGE share the medium width dimension.
            binding.cardView.setRatio(2f.takeIf { size == WidgetSize.MEDIUM } ?: 1f)
            itemView.layoutParams = itemView.layoutParams.apply {
                width = when (size) {
                    WidgetSize.SMALL -> {
                        itemView.resources.getDimensionPixelSize(R.dimen.widget_content_choice_small_size)
                    }
                    else -> {
                        itemView.resources.getDimensionPixelSize(R.dimen.widget_content_choice_medium_width)
                    }
                }
            }
        }

        fun bind(position: Int) {
            val size = computeWidgetSize()
            setupLayout(size)
            // Click-change widgets skip setupBg and setupElement entirely and show only the cycled
            // image.
            if (widget.isClickChange()) {
                bindClickChangeView(size, position)
            } else {
                setupBg(widget, size)
                setupElement(widget, size)
            }

            // The listener captures the position and size from this bind. For type 24 the row is
            // rebound before the size is reported.
            binding.cardView.setOnClickListener {
                if (widget.type == 24) changeItemWidget(position)
                onItemClick(size)
            }
            if (DebugConfig.debug) {
                Log.i(TAG, "bind: size: $size")
            }
        }
    }
}
