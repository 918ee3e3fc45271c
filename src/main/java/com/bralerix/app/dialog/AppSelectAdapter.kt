/*
 * Shows installed apps as rows with an icon and a name, and reports the row the user taps.
 * submitList replaces the whole backing list and redraws every row. Each view holder reads the
 * tapped item from that same list by its current adapter position. It then posts the item, wrapped
 * in ConsumableValue, to itemSelectEvent for an observer to handle.
 */
package com.bralerix.app.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.icon.AppInfo
import com.synovik.inputmethod.databinding.AppSelectItemBinding
import app.utils.ConsumableValue

class AppSelectAdapter : RecyclerView.Adapter<AppSelectAdapter.AppViewHolder>() {
    /**
     * Owned by the adapter; submitList copies the entries in, so later changes to the caller's
     * list are not seen here.
     */
    private val items = ArrayList<AppInfo>()

    private val _itemSelectEvent = MutableLiveData<ConsumableValue<AppInfo>>()
    val itemSelectEvent: LiveData<ConsumableValue<AppInfo>>
        get() = _itemSelectEvent

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<AppInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        items[position].let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val binding = AppSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppViewHolder(binding)
    }

    inner class AppViewHolder(
        private val binding: AppSelectItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is -1 while the holder has no bound position, and
                // getOrNull then gives null, so a tap during removal or rebinding is ignored
                // instead of throwing.
                val info = items.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                _itemSelectEvent.value = ConsumableValue(info)
            }
        }

        fun bind(appInfo: AppInfo) {
            // The icon is loaded through the package manager again on every bind.
            val icon = appInfo.activityInfo.loadIcon(itemView.context.applicationContext.packageManager)
            binding.iconIV.setImageDrawable(icon)
            binding.nameTV.text = appInfo.appName
        }
    }
}
