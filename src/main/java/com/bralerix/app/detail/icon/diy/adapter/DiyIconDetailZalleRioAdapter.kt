/*
 * Drives a list of ZalleRio font choices for a DIY icon, where each tile shows the current app
 * name formatted with that font's resource. setList fills the list, then setSelect or the
 * two-argument updateAppInfo move the isSelect flag by matching resource mID. The ViewHolder reads
 * that flag to pick its stroke color and show the check mark. appInfo is shared by all rows, so
 * changing it rebinds every row, and taps reach onItemClick with the bound item.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.synovik.inputmethod.databinding.ItemDiyIconDetailZalleRioBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.diy.icon.DiyIconDetailZalleRioItem
import app.image.DeviceInfo
import app.utils.setOnSafeClickListener

class DiyIconDetailZalleRioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 缓存颜色List(纯色)
    private val bgColorList = listOf(
        R.color.diy_icon_font_bg_solid_1,
        R.color.diy_icon_font_bg_solid_2,
        R.color.diy_icon_font_bg_solid_3,
        R.color.diy_icon_font_bg_solid_4,
        R.color.diy_icon_font_bg_solid_5,
        R.color.diy_icon_font_bg_solid_6,
    )


    /**
     * Holds references to the caller's item objects, whose isSelect flag the select methods change
     * in place.
     */
    private val items = ArrayList<DiyIconDetailZalleRioItem>()
    var appInfo: AppInfo? = null
    var onItemClick: ((DiyIconDetailZalleRioItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return createZalleRioViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is DiyIconDetailZalleRioViewHolder) {
            holder.bind(item, appInfo, position)
            // The listener is set again on every bind so that it captures the item now at this
            // position, not one from an earlier bind.
            holder.itemView.setOnSafeClickListener(300) {
                onItemClick?.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun createZalleRioViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): DiyIconDetailZalleRioViewHolder {
        val binding = ItemDiyIconDetailZalleRioBinding.inflate(inflater, parent, false)
        return DiyIconDetailZalleRioViewHolder(binding, bgColorList)
    }

    fun setList(list: List<DiyIconDetailZalleRioItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelect(selectItem: DiyIconDetailZalleRioItem) {
        val preChangeList = ArrayList<Int>()
        val changeList = ArrayList<Int>()
        // Clears every selected item and selects each item whose resource mID equals selectItem's,
        // where two null resources also compare equal. Both index lists are then notified, so only
        // the old and new rows rebind.
        items.forEachIndexed { index, item ->
            if (item.isSelect) {
                preChangeList.add(index)
                item.isSelect = false
            }
            if (selectItem.item.resource?.mID == item.item.resource?.mID) {
                changeList.add(index)
                item.isSelect = true
            }
        }
        preChangeList.forEach { if (it >= 0) notifyItemChanged(it) }
        changeList.forEach { if (it >= 0) notifyItemChanged(it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAppInfo(appInfo: AppInfo?) {
        this.appInfo = appInfo
        notifyDataSetChanged()
    }

    class DiyIconDetailZalleRioViewHolder(
        private val binding: ItemDiyIconDetailZalleRioBinding,
        private val bgColorList: List<Int>,
    ) : RecyclerView.ViewHolder(binding.rootView) {

        private fun getBackground(
            item: DiyIconDetailZalleRioItem,
            position: Int,
        ): GradientDrawable {
            val shape = GradientDrawable().apply {
                setStroke(
                    DeviceInfo.dpToPxInt(1),
                    ResourcesCompat.getColor(
                        binding.rootView.resources,
                        if (item.isSelect) {
                            R.color.diy_icon_font_bg_stroke_select
                        } else {
                            R.color.diy_icon_font_bg_stroke_default
                        },
                        null
                    )
                )
                // Row 0 gets its own fill, and later rows cycle through bgColorList offset by one;
                // with six colors, position 7 gives (7 - 1) % 6 = 0, the first color.
                if (position == 0) {
                    setColor(
                        ResourcesCompat.getColor(
                            binding.rootView.resources,
                            R.color.diy_icon_font_bg_solid_default,
                            null
                        )
                    )
                } else {
                    val fixedPosition = (position - 1) % bgColorList.size
                    setColor(
                        ResourcesCompat.getColor(
                            binding.rootView.resources,
                            bgColorList[fixedPosition],
                            null
                        )
                    )
                }
                cornerRadius = DeviceInfo.dpToPxInt(14).toFloat()
            }
            return shape
        }

        fun bind(
            item: DiyIconDetailZalleRioItem,
            appInfo: AppInfo?,
            position: Int,
        ) {
            if (position < 0)
                return
            binding.rootView.background = getBackground(item, position)
            binding.ivSelected.isVisible = item.isSelect
            var appName = appInfo?.appName
            val resource = item.item.resource
            // With no app name, the title is "Default" for a row without a resource, or else the
            // resource preview. With a name, ZalleRioManager formats it against the resource, or
            // the name is shown plain when there is no resource.
            val title = if (appName.isNullOrEmpty()) {
                if (resource == null) "Default" else resource.preview
            } else {
                if (resource != null)
                    ZalleRioManager.getInstance().formatHint(appName, resource)
                else appName
            }
            binding.tvTitle.text = title

        }
    }

    /**
     * Sets appInfo and moves the selection to rows whose resource mID equals resouce's; when
     * resouce is null, rows with a null resource match. All rows rebind because the app name
     * appears in every title.
     */
    fun updateAppInfo(appInfo: AppInfo?, resouce: ZalleRioResouce?) {
        this.appInfo = appInfo
        items.forEachIndexed { index, item ->
            if (item.isSelect) {
                item.isSelect = false

            }
            if (resouce?.mID == item.item.resource?.mID) {
                item.isSelect = true

            }

        }
        notifyDataSetChanged()
    }

}
