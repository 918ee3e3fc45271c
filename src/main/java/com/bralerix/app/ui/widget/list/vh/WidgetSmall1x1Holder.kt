/*
 * Fills a small single-widget list row. The item's first widget config is resolved at the small
 * size into an image URL for Glide and into overlay views inflated into elementContainer. Tapping
 * the root view passes the item to the callback.
 */
package com.bralerix.app.ui.widget.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import com.synovik.inputmethod.databinding.ItemWidgetSmall1x1Binding

import callback2.Callback

import widget.inflate.WidgetResolver

class WidgetSmall1x1Holder(
    private val binding: ItemWidgetSmall1x1Binding,
    private val inflater: LayoutInflater,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: WidgetViewItem?, callback: Callback<ThemePackItem>?) {
        // With a null item nothing is reset, so the previous row's image, overlay and click
        // handler stay in place.
        if (item != null) {
            val innerItem = item.item
            if (innerItem != null) {
                val context = binding.root.context
                // Only index 0 of widgetConfigs is read. A missing entry gives an empty URL and
                // skips the overlay.
                val widget = innerItem.widgetContent?.widgetConfigs?.getOrNull(0)
                val wallpaperUrl = if (widget != null) {
                    WidgetResolver.resolveResource(widget, WidgetSize.SMALL)
                } else {
                    ""
                }
                Glide.with(context)
                    .load(wallpaperUrl)
                    .into(binding.ivContent)

                binding.elementContainer.removeAllViews()
                if (widget != null) {
                    val control = WidgetResolver.create(widget, 1)
                    control?.inflate3(
                        inflater,
                        binding.elementContainer,
                        widget,
                        WidgetSize.SMALL
                    )
                }

                // Set callback
                binding.root.setOnClickListener {
                    // The listener is replaced on each non-null bind, so a tap reports the item
                    // from the latest such bind.
                    callback?.onResult(innerItem)
                }
            }
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): WidgetSmall1x1Holder {
            val binding = ItemWidgetSmall1x1Binding.inflate(inflater, parent, false)
            return WidgetSmall1x1Holder(binding, inflater)
        }
    }
}
