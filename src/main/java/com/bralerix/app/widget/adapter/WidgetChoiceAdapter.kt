package com.bralerix.app.widget.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.isClickChange
import com.bralerix.app.ui.widget.model.ClickSwitchItem
import com.synovik.inputmethod.databinding.WidgetItemChoiceBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import widget.inflate.WidgetResolver
import com.bumptech.glide.request.target.ImageViewTarget
import app.graphics.ScreenUtils

/**
 * Always five rows: a spacer, three sized previews of the same widget, and a spacer.
 */
class WidgetChoiceAdapter(context: Context, val widget: Widget, val onItemClick: (WidgetSize) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val changeList = ArrayList<ClickSwitchItem>()

    private fun changeItemWidget(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Cycles through the URLs. It returns list[index] and advances the cursor, and an out-of-range
     * cursor wraps to the first URL and sets the cursor to 1. With 3 URLs the results are 0, 1, 2,
     * 0, 1… A null or empty list yields null.
     */
    private fun getAndIncrementShowUrl(item: ClickSwitchItem?, list: List<String>?): String? {
        if (item == null) {
            return list?.getOrNull(0)
        }
        val index = item.index
        val listSize = list?.size ?: 0
        return if (index in 0 until listSize) {
            list?.getOrNull(index).also {
                item.index += 1
            }
        } else {
            list?.getOrNull(0).also {
                item.index = 1
            }
        }
    }

    /**
     * One cursor entry is kept per size and created on first request. The index argument only
     * matters at creation, and later calls reuse the stored entry.
     */
    private fun getChangeItem(size: WidgetSize, index: Int): ClickSwitchItem {
        var item = changeList.firstOrNull { it.widgetSize == size }
        if (item == null) {
            item = ClickSwitchItem(index, size, 0)
            changeList.add(item)
        }
        return item
    }

    private fun getChangeUrlBySize(size: WidgetSize, index: Int): String? {
        val item = getChangeItem(size, index)
        return when (size) {
            WidgetSize.SMALL -> {
                getAndIncrementShowUrl(item, widget.imagesS)
            }
            WidgetSize.MEDIUM -> {
                getAndIncrementShowUrl(item, widget.imagesM)
            }
            WidgetSize.LARGE -> {
                getAndIncrementShowUrl(item, widget.imagesL)
            }
        }
    }

    override fun getItemCount(): Int {
        return 5
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Positions 1–3 hold the previews. Positions 0 and 4 are spacers.
            1, 2, 3 -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WidgetViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            // Leading and trailing spacers sized so a small item can sit in the middle of the screen
            val totalSpace =
                (
                    parent.resources.getDimensionPixelSize(R.dimen.widget_choice_small_size)
                        + parent.resources.getDimensionPixelSize(R.dimen.widget_choice_root_padding) * 2
                    )
            // Example: screen 1080px, small size 300px, root padding 20px gives total 340 and a
            // spacer width of (1080 − 340) / 2 = 370.
            val padding = (ScreenUtils.getScreenWidth() - totalSpace) / 2
            // Zero height, so the spacer only takes horizontal room.
            val layoutParams = RecyclerView.LayoutParams(padding, 0)
            val space = Space(parent.context).also { it.layoutParams = layoutParams }
            return SpaceViewHolder(space)
        }
        val viewBinding = WidgetItemChoiceBinding.inflate(inflater, parent, false)
        return WidgetViewHolder(viewBinding)
    }

    inner class WidgetViewHolder(private val binding: WidgetItemChoiceBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun bindClickChangeView(size: WidgetSize, position: Int) {
            // Every bind advances this size's cursor, so rebinding the row shows the next image.
            val url = getChangeUrlBySize(size, position)
            Glide.with(itemView.context).load(url).into(object : ImageViewTarget<Drawable>(binding.bgIV) {
                override fun setResource(result: Drawable?) {
                    binding.bgIV.background = result
                }
            })
        }

        private fun computeWidgetSize(): WidgetSize {
            // Positions 1, 2 and 3 map to ordinals 0, 1 and 2.
            val ordinal = bindingAdapterPosition - 1
            return WidgetSizeCalculator.sizeFromOrdinal(ordinal)
        }

        private fun setupBg(widget: Widget, size: WidgetSize) {
            val resource = WidgetResolver.resolveResource(widget, size)
            Glide.with(itemView.context)
                .load(resource)
                .placeholder(R.color.placeholder_color)
                .into(binding.bgIV)
        }

        private fun setupElement(widget: Widget, size: WidgetSize) {
            binding.elementContainer.removeAllViews()
            WidgetResolver.create(widget)?.inflate3(inflater, binding.elementContainer, widget, size)
        }

        private fun setupLayout(size: WidgetSize) {
            binding.cardView.setRatio(if (size == WidgetSize.MEDIUM) 2f else 1f)
            // Only SMALL gets the small width. MEDIUM and LARGE share the medium width, with LARGE
            // kept square by its 1:1 ratio.
            itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = when (size) {
                    WidgetSize.SMALL ->
                        itemView.resources.getDimensionPixelSize(R.dimen.widget_choice_small_size)
                    else ->
                        itemView.resources.getDimensionPixelSize(R.dimen.widget_choice_medium_width)
                }
            }
        }

        fun bind(position: Int) {
            val size = computeWidgetSize()

            setupLayout(size)

            if (widget.isClickChange) {
                bindClickChangeView(size, position)
            } else {
                setupBg(widget, size)
                setupElement(widget, size)
            }

            binding.cardView.setOnClickListener {
                if (widget.type == 24) {
                    // Rebinding this row advances its image cursor. The position is the one
                    // captured at bind time.
                    changeItemWidget(position)
                }
                onItemClick.invoke(size)
            }
        }
    }

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
