/*
 * Shows one festival text entry with an optional delete icon. The caller's isSelectManager flag
 * decides whether the icon appears, and a tap on the icon hands the bound item to the
 * ManagerDeleteListener, which is required.
 */
package halloween.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemFestivalManagerBinding
import halloween.data.module.FestivalViewItem

class FestivalManagerViewHolder(
    private val mBinding: ItemFestivalManagerBinding,
    private val mListener: ManagerDeleteListener
) : RecyclerView.ViewHolder(mBinding.root) {

    interface ManagerDeleteListener {
        fun onDeleteClick(item: FestivalViewItem)
    }

    fun bind(item: FestivalViewItem, isSelectManager: Boolean) {
        // A null content becomes an empty string, which replaces any text left over from a
        // recycled row.
        mBinding.tvContent.text = item.content ?: ""
        if (isSelectManager) {
            mBinding.ivDel.visibility = View.VISIBLE
            // The click handler is set only in manager mode, and it captures the item from this
            // bind.
            mBinding.ivDel.setOnClickListener {
                mListener.onDeleteClick(item)
            }
        } else {
            mBinding.ivDel.visibility = View.GONE
        }
    }

    companion object FestivalManagerFactory {
        fun create(parent: ViewGroup, listener: ManagerDeleteListener): FestivalManagerViewHolder {
            // The view is inflated without attaching it, and RecyclerView adds it later.
            val binding = ItemFestivalManagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FestivalManagerViewHolder(binding, listener)
        }
    }

}
