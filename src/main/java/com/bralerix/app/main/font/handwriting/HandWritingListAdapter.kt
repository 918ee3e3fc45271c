/*
 * RecyclerView adapter for the handwriting font list, showing font rows and a feed ad row from a
 * private copy of the items. setFontList replaces that copy and rebinds everything. The edit
 * toggles, preview text and deleteFont update it in place with narrower notifications. Font
 * holders receive the preview text at bind time and the listener at creation time.
 */
package com.bralerix.app.main.font.handwriting

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.font.vh.HomeDravoZoViewHolder
import com.bralerix.app.main.font.vh.HomeFontViewHolder
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.ContentFontItem
import com.synovik.inputmethod.databinding.ItemHomeDravoZoBinding
import com.synovik.inputmethod.databinding.ItemHomeFontViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HandWritingListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_FONT_ITEM = 0
        private const val VIEW_TYPE_AD_ITEM = 1
        const val GROUP_MY_FONT = 0L
    }

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Holds the caller's items by reference, so flag changes made elsewhere on those items show at
     * the next bind.
     */
    private val fontList = ArrayList<Item>()
    val normalText = context.getString(R.string.font_home_normal_preview_text)
    private var previewText = normalText
    var stateListener: FontItemListener? = null

    override fun getItemCount(): Int {
        return fontList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = fontList[position]
        return when (item) {
            is ContentAdItem -> VIEW_TYPE_AD_ITEM
            is ContentFontItem -> VIEW_TYPE_FONT_ITEM
            else -> {
                // The default type is 0, so any other item kind gets a font holder and binds with
                // a null font item.
                super.getItemViewType(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = fontList[position]
        if (holder is HomeFontViewHolder) {
            holder.bind(item as? ContentFontItem, previewText)
        } else if (holder is HomeDravoZoViewHolder) {
            holder.bind(item as? ContentAdItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AD_ITEM -> {
                val binding = ItemHomeDravoZoBinding.inflate(layoutInflater, parent, false)
                HomeDravoZoViewHolder.create(binding)
            }
            else -> {
                val binding = ItemHomeFontViewBinding.inflate(layoutInflater, parent, false)
                // Passes the listener current at creation, so setting stateListener later does not
                // reach holders already created.
                HomeFontViewHolder.create(binding, stateListener)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFontList(items: List<Item>) {
        fontList.clear()
        if (items.isNotEmpty()) {
            // Copies the elements into the adapter's own list, so later changes to the caller's
            // list are not seen.
            fontList += items
        }
        notifyDataSetChanged()
    }

    // 展开编辑，显示删除框
    fun openFontListEdit() {
        fontList.forEach {
            if (it is ContentFontItem) {
                it.isEdit = true
            }
        }
        // 使用 notifyItemRangeChanged 进行部分数据更新
        notifyItemRangeChanged(0, fontList.size)
    }

    // 关闭字体编辑
    fun closeFontListEdit() {
        fontList.forEach {
            if (it is ContentFontItem) {
                it.isEdit = false
            }
        }
        // 使用 notifyItemRangeChanged 进行部分数据更新
        notifyItemRangeChanged(0, fontList.size)
    }

    fun isOpenEdit(): Boolean {
        // Edit state is read from the first font row. A list with no font rows reads as
        // not editing.
        val itemState = fontList.firstOrNull { it is ContentFontItem }
        if (itemState is ContentFontItem) {
            return itemState.isEdit
        }
        return false
    }

    fun deleteFont(fontKey: String) {
        val pos = fontList.indexOfFirst { it is ContentFontItem && it.fontKey == fontKey }
        // A key with no matching font row gives -1 and is ignored; only the first match is
        // removed.
        if (pos in 0..fontList.lastIndex) {
            fontList.removeAt(pos)
            notifyItemRemoved(pos)
        }
    }

    fun setPreviewContent(text: String) {
        // An empty text falls back to the default preview string, then all rows are rebound to
        // show it.
        previewText = if (text.isEmpty()) normalText else text
        notifyItemRangeChanged(0, fontList.size)
    }
}
