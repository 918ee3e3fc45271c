/*
 * Renders one widget row and routes its taps to an optional WidgetManager. bind asks the manager
 * for the size at this position, then sets the card ratio, background, buttons and inflated
 * element views. A row tap toggles on the widget's unlocked flag, while each button always calls
 * one fixed manager method; with no manager, taps do nothing.
 */
package com.bralerix.app.detail.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.widget.WidgetItem
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemWidgetContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import widget.inflate.WidgetResolver
import widget.host.WidgetManager

class WidgetItemViewHolder(
    private val binding: ItemWidgetContentBinding,
    private val stateListener: WidgetManager?
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            stateListener: WidgetManager?
        ): WidgetItemViewHolder {
            return WidgetItemViewHolder(
                ItemWidgetContentBinding.inflate(inflater, parent, false),
                stateListener
            )
        }
    }

    /**
     * An unlocked widget goes to removeWidget and a locked one to addWidget, both with the
     * position captured at bind time.
     */
    private fun onClick(widget: Widget, position: Int) {
        if (widget.unlocked) {
            stateListener?.removeWidget(position, widget)
        } else {
            stateListener?.addWidget(position, widget)
        }
    }

    private fun setupBg(widget: Widget, size: WidgetSize) {
        // The drawable depends on both widget and size, so one widget can show different
        // backgrounds per size; the placeholder colour shows until Glide loads it.
        val resId = WidgetResolver.resolveResource(widget, size)
        Glide.with(itemView.context)
            .load(resId)
            .placeholder(R.color.placeholder_color)
            .into(binding.bgIV)
    }

    private fun setupElement(widget: Widget, size: WidgetSize) {
        // Clears views left from an earlier bind of this reused holder; if create returns null the
        // container stays empty.
        binding.elementContainer.removeAllViews()
        val inflater = LayoutInflater.from(binding.elementContainer.context)
        WidgetResolver.create(widget)?.inflate3(inflater, binding.elementContainer, widget, size)
    }

    private fun setupCta(widget: Widget, item: WidgetItem) {
        val unlocked = widget.unlocked
        // While loading, both buttons hide behind the progress bar; otherwise exactly one shows,
        // e.g. unlocked true shows btnInstall only.
        if (item.loading) {
            ViewVisibility.hide(binding.btnUnlock)
            ViewVisibility.hide(binding.btnInstall)
            ViewVisibility.show(binding.loadingBar)
            return
        }
        ViewVisibility.hide(binding.loadingBar)
        binding.btnUnlock.isVisible = !unlocked
        binding.btnInstall.isVisible = unlocked
    }

    private fun setupLayout(size: WidgetSize) {
        val ratio = if (size == WidgetSize.MEDIUM) 2f else 1f
        binding.cardView.setRatio(ratio)
    }

    fun bind(item: WidgetItem?, position: Int) {
        // A null item returns before any view or listener is changed.
        val widget = item?.widget ?: return
        // Falls back to MEDIUM when there is no manager or it reports no size.
        val size = stateListener?.getWidgetSize(position) ?: WidgetSize.MEDIUM
        setupLayout(size)
        setupBg(widget, size)
        setupCta(widget, item)
        setupElement(widget, size)

        itemView.setOnClickListener {
            onClick(widget, position)
        }

        binding.btnUnlock.setOnClickListener {
            stateListener?.addWidget(position, widget)
        }
        binding.btnInstall.setOnClickListener {
            stateListener?.removeWidget(position, widget)
        }
    }
}
