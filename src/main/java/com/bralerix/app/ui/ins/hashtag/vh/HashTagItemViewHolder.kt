/*
 * Builds one hashtag-group card for a list. It paints the card with the given color set and shows
 * either the get or the copy button, depending on the lock flag. It lays the tags out in a
 * wrapping flexbox list. Before the tags reach the child adapter, getReSizeItem estimates line
 * breaks from measured text widths. When the tags would spill past four rows, it cuts the list and
 * appends a count item for the rest. Every clickable part reports the whole group to the same
 * listener.
 */
package com.bralerix.app.ui.ins.hashtag.vh

import android.content.res.Resources
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.bralerix.app.ui.ins.hashtag.list.HashTagChildListAdapter
import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.hashtag.model.HashTagNumberItem
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHashtagChildViewBinding
import com.synovik.inputmethod.databinding.ItemHashtagViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import listener.ItemListener
import app.image.DeviceInfo

class HashTagItemViewHolder(
    private val binding: ItemHashtagViewBinding,
    private val onItemListener: ItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A single child adapter belongs to each holder and is reused when the holder is rebound; bind
     * replaces its data every time.
     */
    private val listAdapter = HashTagChildListAdapter()

    companion object {
        const val MAX_COUNT = 4
        fun create(parent: ViewGroup, itemListener: ItemListener?): HashTagItemViewHolder {
            // Inflates with attachToRoot false, because the RecyclerView attaches the holder's
            // view itself.
            val binding = ItemHashtagViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HashTagItemViewHolder(binding, itemListener)
        }
    }

    // Returns the leading tags that fill three lines with room left for the count item;
    // an empty list means all tags are shown.
    private fun getReSizeItem(list: List<HashTagItem>): MutableList<Any> {
        val newList = ArrayList<Any>()
        val context = binding.flRoot.context
        val resource = binding.flRoot.context.resources
        // The usable row width is the screen width minus 24dp, minus the list's horizontal spacing
        // on both sides.
        var maxListWidth = (DeviceInfo.screenWidth - DeviceInfo.dpToPxInt(
            24
        )).toFloat()
        maxListWidth -= resource.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size) * 2.toFloat()
        // This child binding is inflated only to borrow its TextView paint, so measured widths use
        // the same text settings as the real tag chips.
        val binding = ItemHashtagChildViewBinding.inflate(LayoutInflater.from(context))
        var curListWidth = 0f
        // Each tag is charged its text width plus 24dp for chip padding.
        val textSize = DeviceInfo.dpToPxInt(24)
        val paint: Paint = binding.tvContent.paint
        // curLine is zero-based, so 3 is the fourth row and 4 means a fifth row has started.
        var curLine = 0
        var startReduceIndex = 0
        var i = 0
        val listSize = list.size
        while (i < listSize) {
            val title = list[i].title
            curListWidth += paint.measureText(title) + textSize
            // When a tag overflows, it opens a new row, and the running width restarts at that
            // tag's own width.
            if (curListWidth > maxListWidth) {
                curLine++
                curListWidth = paint.measureText(title) + textSize
            }
            // Records the index of the first tag on the fourth row; the zero check keeps the first
            // index found.
            if (curLine == 3 && startReduceIndex == 0) {
                startReduceIndex = i
            } else if (curLine == 4) {
                if (startReduceIndex + 1 < list.size) {
                    var position = 0
                    curListWidth = DeviceInfo.dpToPxInt(42).toFloat()
                    val size: Int = list.size
                    for (o in startReduceIndex until size) {
                        curListWidth += paint.measureText(list[o].title) + textSize
                        if (curListWidth > maxListWidth) {
                            position = o
                            break
                        }
                    }

                    if (position > 0) {
                        newList.addAll(list.subList(0, position))
                    }
                }
                // Returns as soon as a fifth row appears; no later tags are measured.
                return newList
            }
            i++
        }
        // Reached only when all tags fit in four rows, so the empty list tells bind to show
        // everything.
        return newList
    }

    fun bind(item: HashTagItemGroup, hashTagColor: HashTagColor) {
        // A group without content shows an empty tag list.
        val list: List<HashTagItem> = item.hashTagContent?.tags ?: ArrayList()
        val context = binding.flRoot.context
        val resource: Resources = binding.flRoot.context.resources
        binding.flRoot.background = ResourcesCompat.getDrawable(
            resource,
            hashTagColor.bgId,
            null
        )
        binding.llTop.background = ResourcesCompat.getDrawable(
            resource,
            hashTagColor.topBgId,
            null
        )
        binding.tvTitle.text = item.title ?: ""

        // A new FlexboxLayoutManager is attached on every bind, with rows wrapping from the start
        // and chips centered vertically.
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        manager.justifyContent = JustifyContent.FLEX_START
        manager.alignItems = AlignItems.CENTER

        binding.recyclerView.let {
            it.layoutManager = manager
            it.setHasFixedSize(true)
            it.adapter=listAdapter
        }

        if(item.isLocked) {
            binding.tvGet.show()
            binding.tvCopy.hide()
        } else {
            binding.tvGet.hide()
            binding.tvCopy.show()
        }
        val listNew = getReSizeItem(list)
        // The count argument is evaluated before the add, so it equals the number of hidden tags.
        // With 13 tags and 11 kept, the count is 2.
        if (listNew.size > 0) {
            listNew.add(HashTagNumberItem(list.size - listNew.size))
            listAdapter.setData(listNew, hashTagColor)
        } else {
            listAdapter.setData(list, hashTagColor)
        }

        // Tapping a chip, either button or the card itself sends the same group to the listener.
        listAdapter.onItemClick = {
            onItemListener?.onItemClick(item)
        }

        binding.tvGet.setOnClickListener{
            onItemListener?.onItemClick(item)
        }
        binding.tvCopy.setOnClickListener{
            onItemListener?.onItemClick(item)
        }
        binding.root.setOnClickListener {
            onItemListener?.onItemClick(item)
        }
    }
}
