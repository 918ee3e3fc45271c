/*
 * Binds a row that shows two theme pack widgets side by side at the large size. bind passes each
 * non-null slot to its own helper. The helper loads the resolved image of the first widget config
 * with Glide, rebuilds that slot's overlay container, and sets a tap handler that reports the
 * slot's item through the shared callback.
 */
package com.bralerix.app.ui.widget.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.synovik.inputmethod.databinding.ItemWidgetBigGroup1x1Binding

import callback2.Callback

import widget.inflate.WidgetResolver

class WidgetBigGroup1x1Holder(
    private val binding: ItemWidgetBigGroup1x1Binding,
    private val inflater: LayoutInflater,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only the first entry of widgetConfigs is used. A missing content, list or entry leaves
     * widget null, so an empty string goes to Glide and no overlay is inflated.
     */
    private fun bindItem1(item: ThemePackItem, callback: Callback<ThemePackItem>?) {
        val context = binding.root.context
        val widget = item.widgetContent?.widgetConfigs?.getOrNull(0)
        val wallpaperUrl = if (widget != null) {
            WidgetResolver.resolveResource(widget, WidgetSize.LARGE)
        } else {
            ""
        }
        Glide.with(context)
            .load(wallpaperUrl)
            .into(binding.ivContent1)

        // Clearing first stops views from an earlier bind of this recycled holder from piling up
        // under the new ones.
        binding.elementContainer1.removeAllViews()
        if (widget != null) {
            // create may return null, and in that case the container stays empty.
            val control = WidgetResolver.create(widget, 1)
            control?.inflate3(
                inflater,
                binding.elementContainer1,
                widget,
                WidgetSize.LARGE
            )
        }

        // Set callback
        binding.ivContent1.setOnClickListener {
            // The handler reports this slot's item rather than the group. Because it sits on the
            // image, each half of the row is tapped separately.
            callback?.onResult(item)
        }
    }

    /**
     * Same steps as bindItem1, applied to the second slot's views.
     */
    private fun bindItem2(item: ThemePackItem, callback: Callback<ThemePackItem>?) {
        val context = binding.root.context
        val widget = item.widgetContent?.widgetConfigs?.getOrNull(0)
        val wallpaperUrl = if (widget != null) {
            WidgetResolver.resolveResource(widget, WidgetSize.LARGE)
        } else {
            ""
        }
        Glide.with(context)
            .load(wallpaperUrl)
            .into(binding.ivContent2)

        binding.elementContainer2.removeAllViews()
        if (widget != null) {
            val control = WidgetResolver.create(widget, 1)
            control?.inflate3(
                inflater,
                binding.elementContainer2,
                widget,
                WidgetSize.LARGE
            )
        }

        // Set callback
        binding.ivContent2.setOnClickListener {
            callback?.onResult(item)
        }
    }

    /**
     * A null first slot is skipped rather than cleared, so it keeps whatever an earlier bind drew
     * there. A null second slot is cleared.
     */
    fun bind(item: WidgetGroupViewItem?, callback: Callback<ThemePackItem>?) {
        val item1 = item?.item1
        val item2 = item?.item2

        if (item1 != null) {
            bindItem1(item1, callback)
        }
        if (item2 != null) {
            bindItem2(item2, callback)
        } else {
            // Resetting the image, overlay and listener keeps a recycled holder from showing or
            // reporting the previous row's second item.
            Glide.with(binding.root.context).clear(binding.ivContent2)
            binding.elementContainer2.removeAllViews()
            binding.ivContent2.setOnClickListener(null)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): WidgetBigGroup1x1Holder {
            val binding = ItemWidgetBigGroup1x1Binding.inflate(inflater, parent, false)
            return WidgetBigGroup1x1Holder(binding, inflater)
        }
    }
}
