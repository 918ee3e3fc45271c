/*
 * Keeps its own copy of the font list and binds each entry to a MyFontViewHolder. updateFontList
 * replaces all entries and redraws every row. Changing isInEditStatus rebinds the current rows so
 * their delete icons show or hide. deleteCallBack is handed to each holder when the holder is
 * created, so it should be set before any rows exist. Holders made earlier keep the old callback.
 */
package com.bralerix.app.main.mine.download.font

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.ContentFontItem
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding

class MyFontListAdapter(context: Context) : RecyclerView.Adapter<MyFontViewHolder>() {

    private val fontList = mutableListOf<ContentFontItem>()
    private val layoutInflater = LayoutInflater.from(context)

    var isInEditStatus: Boolean = false
        set(value) {
            field = value
            // Rebinds rows 0 through size minus one. With an empty list, nothing is notified.
            notifyItemRangeChanged(0, fontList.size)
        }

    var deleteCallBack: ((ContentFontItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return fontList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateFontList(fontList: List<ContentFontItem>) {
        // Clearing and then copying means later changes to the caller's list don't change the
        // adapter's rows.
        this.fontList.clear()
        this.fontList.addAll(fontList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyFontViewHolder, position: Int) {
        // Positions past the end of the list are skipped and the holder is left unbound.
        val font = fontList.getOrNull(position) ?: return
        holder.bind(font, isInEditStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFontViewHolder {
        return MyFontViewHolder(
            ItemDownloadFontListBinding.inflate(
                layoutInflater, parent, false
            ), deleteCallBack
        )
    }
}
