/*
 * Binds a widget row of the unlock dialog, used for view types 3 and 5. It keeps the
 * LayoutInflater passed to create so that bind can inflate a widget's element views into
 * elementContainer. bind sets the title, the unlock, apply and loading controls, the height and
 * the selection mark the same way as the other holders. It then fills ivContent either from a
 * resolved widget preview or from desc.
 */
package com.bralerix.app.detail.theme2.unlock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kk.widget.model.WidgetSize
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemPriveRixWidgetViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import priverix.PriveRixItem
import widget.inflate.WidgetResolver

/**
 * The inflater lives as long as the holder and is reused on every bind to inflate widget elements.
 */
class UnlockDialogWidgetViewHolder(private val inflater: LayoutInflater, private val binding: ItemPriveRixWidgetViewHolderBinding) : RecyclerView.ViewHolder(
    binding.root,
) {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): UnlockDialogWidgetViewHolder {
            val binding = ItemPriveRixWidgetViewHolderBinding.inflate(inflater, parent, false)
            return UnlockDialogWidgetViewHolder(inflater, binding)
        }
    }

    fun bind(item: PriveRixItem, pair: Pair<Int, Int>) {
        binding.tvTitle.text = item.text
        // When isVisible is true, the loading bar replaces both controls.
        if (item.isVisible) {
            binding.btnUnlock.hide()
            binding.applyTV.hide()
            binding.loadingBar.show()
        } else {
            binding.loadingBar.hide()
            binding.btnUnlock.visibility = if (item.isUnlocked) View.GONE else View.VISIBLE
            binding.applyTV.visibility = if (item.isUnlocked) View.VISIBLE else View.GONE
        }

        val layoutParams = binding.itemGroup.layoutParams
        layoutParams.height = if (item.isLoading) pair.first else pair.second
        binding.itemGroup.layoutParams = layoutParams
        binding.ivSelect.visibility = if (item.isLoading) View.VISIBLE else View.GONE

        // Type 5 items carry a widget whose preview and elements are rendered in place
        if (item.type == 5) {
            val widget = item.widget
            // The preview is resolved at WidgetSize.SMALL, the same size used to inflate the
            // elements below.
            val preview = if (widget != null) WidgetResolver.resolveResource(widget, WidgetSize.SMALL) else ""
            Glide.with(binding.ivContent).load(preview)
                .placeholder(R.color.bg_common_res_placeholder_color)
                .error(R.color.bg_common_res_placeholder_color)
                .into(binding.ivContent)
            // The container is cleared on every type-5 bind so a recycled holder doesn't keep a
            // previous widget's elements under the new ones.
            binding.elementContainer.removeAllViews()
            if (widget != null) {
                // create may return null; the container then stays empty and only the preview
                // image shows.
                val widgetInflater = WidgetResolver.create(widget, 1)
                widgetInflater?.inflate3(inflater, binding.elementContainer, widget, WidgetSize.SMALL)
            }
        } else {
            // Other types load desc as the image source, as the wallpaper holder does.
            Glide.with(binding.ivContent).load(item.desc)
                .placeholder(R.color.bg_common_res_placeholder_color)
                .error(R.color.bg_common_res_placeholder_color)
                .into(binding.ivContent)
        }
    }
}
