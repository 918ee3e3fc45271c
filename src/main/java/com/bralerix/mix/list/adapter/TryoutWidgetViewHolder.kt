/*
 * Shows one widget row in two layers. One is a Glide-loaded preview image for the first widget
 * config at small size. The other is that widget's own views, inflated into elementContainer. A
 * tap on the row calls the listener with the item plus the adapter's layout and view type.
 */
package com.bralerix.mix.list.adapter

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemTryoutWidgetBinding
import widget.inflate.WidgetResolver

class TryoutWidgetViewHolder(
    val binding: ItemTryoutWidgetBinding,
    val layoutInflater: LayoutInflater,
    val listener: MixClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemePackItem, parentLayout: Int, viewType: Int) {
        val context = binding.root.context
        val widget = item.widgetContent?.widgetConfigs?.getOrNull(0)
        // With no widget content or an empty config list, the URL falls back to an empty string
        // and the resolver is not called.
        val previewUrl = if (item.widgetContent == null || widget == null) "" else WidgetResolver.resolveResource(widget, WidgetSize.SMALL)
        Glide.with(context).load(previewUrl).into(binding.ivContent)
        // Clears views left from the item this recycled row showed before, so two widgets never
        // stack.
        binding.elementContainer.removeAllViews()
        if (widget != null) {
            // create may return null, and then the container stays empty.
            val inflater = WidgetResolver.create(widget, 1)
            inflater?.inflate3(layoutInflater, binding.elementContainer, widget, WidgetSize.SMALL)
        }
        binding.root.setOnClickListener {
            listener?.onItemClick(item, parentLayout, viewType)
        }
    }
}
