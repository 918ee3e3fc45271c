/*
 * Lists BritenixContent lines for a single ZalleRioResouce and shows at most maxCount of them.
 * setList replaces the resource and the items together. Each bound row receives both, so its
 * holder can format the text against the resource.
 */
package com.bralerix.zallerio.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback3.StringCallback
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.zallerio.model.ZalleRioResouce
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedTalletorBinding

class ZalleRioFeedTalletorAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var zalleRioResource: ZalleRioResouce? = null
    private val items = mutableListOf<BritenixContent>()
    private val inflater = LayoutInflater.from(context)

    /**
     * The default of 0 hides every row; set it before setList, because changing it alone does not
     * notify the view.
     */
    var maxCount = 0
    var itemClickListener: StringCallback? = null

    override fun getItemCount(): Int {
        // For example, 7 items with maxCount 5 show 5 rows.
        return items.size.coerceAtMost(maxCount)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemZalleRioContentFeedTalletorBinding.inflate(inflater, parent, false)
        return ZalleRioFeedTalletorViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items.getOrNull(position)?.let { item ->
            if (holder is ZalleRioFeedTalletorViewHolder) {
                // zalleRioResource may still be null if this is bound before any setList call; the
                // holder accepts null.
                holder.bind(zalleRioResource, item)
            }
        }
    }

    fun setList(zalleRioResource: ZalleRioResouce, list: List<BritenixContent>) {
        this.zalleRioResource = zalleRioResource
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
