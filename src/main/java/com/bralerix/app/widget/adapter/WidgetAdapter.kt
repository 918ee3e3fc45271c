/*
 * Displays a mixed list of widgets, theme packs, section titles, a find-more row and spacers in a
 * RecyclerView, and reports taps through LiveData events. Each item's class picks a layout
 * resource id that also serves as the view type, and onCreateViewHolder turns that id back into a
 * holder. All rows are read from one private list, which submitList replaces and onItemDeleted
 * shortens. Widget rows get their size from the constructor's position callback. The edit-mode
 * flag, changed through enableEditMode and disableEditMode, decides whether delete icons can
 * appear.
 */
package com.bralerix.app.widget.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.common.TitleViewHolder
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.theme.ThemePackItemViewHolder
import com.synovik.inputmethod.databinding.WidgetItemBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import widget.inflate.WidgetResolver
import app.utils.ConsumableValue

/**
 * widgetSizeLookup is called with an adapter position both when a widget row binds and when it is
 * clicked, so it must answer for the same positions as the list given to submitList; hideCta and
 * hideAddedIcons are fixed for the adapter's lifetime, while editMode can change later.
 */
class WidgetAdapter(
    private val widgetSizeLookup: (position: Int) -> WidgetSize,
    private val hideCta: Boolean = false,
    private val hideAddedIcons: Boolean = false,
    private var editMode: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds items of any type; an item's class alone decides its row layout, and anything that is
     * not a Widget, ThemePackItem, String or FindMore is shown as a spacer.
     */
    private val items = ArrayList<Any>()

    /**
     * Every click event is a fresh ConsumableValue, so two taps on the same widget still count as
     * two separate events for observers.
     */
    private val _installClickEvent = MutableLiveData<ConsumableValue<Pair<Widget, WidgetSize>>>()
    val installClickEvent: LiveData<ConsumableValue<Pair<Widget, WidgetSize>>> = _installClickEvent

    private val _unlockClickEvent = MutableLiveData<ConsumableValue<Pair<Widget, WidgetSize>>>()
    val unlockClickEvent: LiveData<ConsumableValue<Pair<Widget, WidgetSize>>> = _unlockClickEvent

    private val _deleteClickEvent = MutableLiveData<ConsumableValue<Widget>>()
    val deleteClickEvent: LiveData<ConsumableValue<Widget>> = _deleteClickEvent

    private val _themePackItemClickEvent = MutableLiveData<ConsumableValue<ThemePackItem>>()
    val themePackItemClickEvent: LiveData<ConsumableValue<ThemePackItem>> = _themePackItemClickEvent

    private val _findMoreClickEvent = MutableLiveData<ConsumableValue<Unit>>()
    val findMoreClickEvent: LiveData<ConsumableValue<Unit>> = _findMoreClickEvent

    /**
     * The early return skips a full rebind when the mode is already off; otherwise every row
     * rebinds so each delete icon is re-evaluated.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun disableEditMode() {
        if (editMode.not()) return
        editMode = false
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun enableEditMode() {
        if (editMode) return
        editMode = true
        notifyDataSetChanged()
    }

    /**
     * Returns null for any out-of-range position, including -1, instead of throwing.
     */
    fun getItem(position: Int): Any? {
        return items.getOrNull(position)
    }

    override fun getItemCount() = items.size

    /**
     * The returned layout ids must match the cases in onCreateViewHolder; for example a String
     * item yields section_item, which creates a TitleViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Widget ->
                R.layout.widget_item
            is ThemePackItem ->
                R.layout.theme_list_item
            is String ->
                R.layout.section_item
            is FindMore ->
                R.layout.find_more_item
            else ->
                R.layout.space_item
        }
    }

    /**
     * Theme and find-more click listeners are set again on every bind, so each listener captures
     * the item currently shown; the find-more branch does not check the item's type, and spacer
     * rows get no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            holder is WidgetViewHolder && item is Widget ->
                holder.bind(item)
            holder is ThemePackItemViewHolder && item is ThemePackItem -> {
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    _themePackItemClickEvent.value = ConsumableValue(item)
                }
            }
            holder is TitleViewHolder && item is String ->
                holder.bind(item)
            holder is FindMoreViewHolder -> {
                holder.itemView.setOnClickListener {
                    _findMoreClickEvent.value = ConsumableValue(Unit)
                }
            }
            else ->
                Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.find_more_item ->
                FindMoreViewHolder.create(parent)
            R.layout.section_item ->
                TitleViewHolder.create(parent)
            R.layout.theme_list_item ->
                ThemePackItemViewHolder.create(parent)
            R.layout.widget_item -> {
                val binding = WidgetItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                WidgetViewHolder(binding)
            }
            else ->
                SpaceViewHolder.create(parent)
        }
    }

    /**
     * Matches by key, not by identity, and refreshes only the first matching row; an unknown key
     * is ignored.
     */
    fun onItemChanged(widget: Widget) {
        val index = items.indexOfFirst {
            it is Widget && it.key == widget.key
        }
        if (index == -1) return
        notifyItemChanged(index)
    }

    /**
     * Removing from items before notifyItemRemoved keeps getItemCount consistent with the removal
     * the RecyclerView is told about.
     */
    fun onItemDeleted(widget: Widget) {
        val index = items.indexOfFirst {
            it is Widget && it.key == widget.key
        }
        if (index == -1) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * The list's elements are copied into items, so changing the caller's list afterwards has no
     * effect until submitList is called again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Declared inner so the listeners can read items and post to the adapter's LiveData fields.
     */
    inner class WidgetViewHolder(private val binding: WidgetItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // Listeners are set once per holder, so the widget is looked up at click time from
                // the holder's current position; a position of -1 or a non-widget item ends the
                // click with no event.
                val widget = items.getOrNull(bindingAdapterPosition) as? Widget ?: return@setOnClickListener
                // Unlocked widgets go to installClickEvent and locked ones to unlockClickEvent,
                // each paired with the size the lookup gives at click time.
                val item = ConsumableValue(Pair(widget, widgetSizeLookup.invoke(bindingAdapterPosition)))
                if (widget.unlocked) {
                    _installClickEvent.value = item
                } else {
                    _unlockClickEvent.value = item
                }
            }

            binding.deleteIV.setOnClickListener {
                val widget = items.getOrNull(bindingAdapterPosition) as? Widget ?: return@setOnClickListener
                _deleteClickEvent.value = ConsumableValue(widget)
            }

            // hideCta cannot change, so the CTA's visibility is set once per holder rather than on
            // every bind.
            binding.ctaTV.isVisible = hideCta.not()
        }

        private fun setupBg(widget: Widget, size: WidgetSize) {
            val resource = WidgetResolver.resolveResource(widget, size)
            Glide.with(itemView.context)
                .load(resource)
                .placeholder(R.color.placeholder_color)
                .into(binding.bgIV)
        }

        private fun setupCta(widget: Widget) {
            val unlocked = widget.unlocked
            val ctaBg = if (unlocked) R.drawable.bg_shape_cor_20_solid_btn_second_color else R.drawable.bg_shape_cor_20_solid_btn_first_color
            val ctaText = if (unlocked) R.string.install else R.string.unlock
            binding.ctaTV.setBackgroundResource(ctaBg)
            binding.ctaTV.setText(ctaText)
        }

        /**
         * The container is emptied first so a recycled holder does not keep the previous widget's
         * views; if the resolver returns null, the container stays empty.
         */
        private fun setupElement(widget: Widget, size: WidgetSize) {
            binding.elementContainer.removeAllViews()
            val inflater = LayoutInflater.from(binding.elementContainer.context)
            WidgetResolver.create(widget)?.inflate3(inflater, binding.elementContainer, widget, size)
        }

        private fun setupLayout(size: WidgetSize) {
            binding.cardView.setRatio(if (size == WidgetSize.MEDIUM) 2f else 1f)
        }

        /**
         * A widgetId other than 0 counts as added; the delete icon shows only in edit mode for a
         * widget that is not added, and the added icon shows for added widgets unless
         * hideAddedIcons is set.
         */
        private fun setupStateIcons(widget: Widget) {
            val isAdded = widget.widgetId != 0
            binding.addedIV.isVisible = hideAddedIcons.not() && isAdded
            binding.deleteIV.isGone = editMode.not() || isAdded
        }

        /**
         * The size is fetched once and shared by the layout, background and element steps, so all
         * three draw the same size.
         */
        fun bind(widget: Widget) {
            val size = widgetSizeLookup.invoke(bindingAdapterPosition)
            setupLayout(size)
            setupBg(widget, size)
            setupCta(widget)
            setupStateIcons(widget)
            setupElement(widget, size)
        }
    }
}
