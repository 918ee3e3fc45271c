/*
 * Shows the child entries of one hashtag group in a RecyclerView, with plain tags as text chips
 * and HashTagNumberItem entries as a "+count" badge. The layout resource id doubles as the view
 * type, so getItemViewType and onCreateViewHolder must stay in sync. setData replaces the whole
 * list together with the color scheme and redraws every row. Tapping a row passes its item, of
 * either kind, to onItemClick.
 */
package com.bralerix.app.ui.ins.hashtag.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagNumberItem
import com.synovik.inputmethod.databinding.ItemHashtagChildNumberBinding
import com.synovik.inputmethod.databinding.ItemHashtagChildViewBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HashTagChildListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Any so that tags and number badges can share one list. An element of any other type
     * gets a plain tag holder but is never bound.
     */
    private val items = mutableListOf<Any>()
    private var hashTagColor: HashTagColor? = null
    var onItemClick: ((Any) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.item_hashtag_child_number -> {
                val binding = ItemHashtagChildNumberBinding.inflate(inflater, parent, false)
                HashTagChildNumberViewHolder(binding)
            }

            else -> {
                val binding = ItemHashtagChildViewBinding.inflate(inflater, parent, false)
                HashTagChildViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any element that is not a HashTagNumberItem, including unknown types, maps to the plain tag
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is HashTagNumberItem -> R.layout.item_hashtag_child_number
            else -> R.layout.item_hashtag_child_view
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The as? casts skip binding, instead of throwing, when the holder type does not match the
        // item.
        if (item is HashTagNumberItem) {
            (holder as? HashTagChildNumberViewHolder)?.bind(item, hashTagColor)
        } else if (item is HashTagItem) {
            (holder as? HashTagChildViewHolder)?.bind(item, hashTagColor)
        }

        // The click listener is set again on every bind and reads onItemClick only at tap time.
        // Assigning a new onItemClick later therefore still reaches rows already on screen.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    inner class HashTagChildViewHolder(private val binding: ItemHashtagChildViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HashTagItem, color: HashTagColor?) {
            binding.tvContent.text = item.title
            // Without a color only the text is set, so a recycled view keeps the background from
            // its previous bind.
            color ?: return
            val tvContent = binding.tvContent
            tvContent.setBackgroundResource(color.contentBgId)
        }
    }

    inner class HashTagChildNumberViewHolder(private val binding: ItemHashtagChildNumberBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HashTagNumberItem, color: HashTagColor?) {
            // For a count of 3 the badge reads "+3".
            binding.tvNumber.text = "+" + item.count
            color ?: return
            val tvNumber = binding.tvNumber
            tvNumber.setBackgroundResource(color.numberBgId)
            val res  = tvNumber.resources
            tvNumber.setTextColor(ResourcesCompat.getColor(res, color.numberTextColorId, null))
        }
    }

    /**
     * The color is stored before notifyDataSetChanged so that every rebind uses the new scheme.
     */
    fun setData(list: List<Any>, hashTagColor: HashTagColor) {
        this.hashTagColor = hashTagColor
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
