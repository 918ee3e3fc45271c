/*
 * Shows a list that mixes icon rows and native ad slots, and keeps a set of selected locked icons
 * for batch unlocking. submitList replaces the rows, picks up to three locked icons ahead of time
 * and reports the selection to OnIconChangedListener. When an ad slot is bound without an ad,
 * onAdAbsentListener receives its position, and insertFeedAd can then fill that slot. All row
 * holders share checkedIcons, and checkIcon and uncheckIcon report every change to it. Clicks on a
 * row are sent to the listener using the holder's position at the moment of the click.
 */
package com.bralerix.app.detail.icon

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import app.image.DeviceInfo
import callback2.IntCallback
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.bralerix.modularization.ZalleRio
import com.synovik.inputmethod.databinding.IconListItemBinding
import com.synovik.inputmethod.databinding.ItemIconFeedAdBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class IconsAdapter(
    context: Context,
    val changedListener: OnIconChangedListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once from the constructor context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Backing rows in adapter order; each entry is either a DiyIconItem or a NativeAdItem, and
     * every position-based method indexes into this list.
     */
    private val items = mutableListOf<Item>()
    /**
     * Locked icons currently selected; the listener is given this same list object each time, not
     * a copy.
     */
    private val checkedIcons = mutableListOf<DiyIconItem>()

    /**
     * When true, checkbox clicks return early and leave checkedIcons unchanged.
     */
    var hasIgnoreCheckbox: Boolean = false
    /**
     * Called from onBindViewHolder on every bind of an ad slot that has no ad, so it can fire more
     * than once for the same position.
     */
    var onAdAbsentListener: IntCallback? = null

    private fun checkIcon(item: DiyIconItem) {
        checkedIcons.add(item)
        changedListener?.onCheckedIconsChanged(checkedIcons)
    }

    /**
     * Removing an item that is not in the list changes nothing, but the listener is still
     * notified.
     */
    private fun uncheckIcon(item: DiyIconItem) {
        checkedIcons.remove(item)
        changedListener?.onCheckedIconsChanged(checkedIcons)
    }

    /**
     * Returns null for an out-of-range position and for an ad slot.
     */
    fun getItem(position: Int): DiyIconItem? {
        return items.getOrNull(position) as? DiyIconItem
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is NativeAdItem) {
            VIEW_TYPE_AD
        } else {
            VIEW_TYPE_ICON
        }
    }

    fun hasLockedIcons(): Boolean {
        if (items.isEmpty()) {
            return false
        }

        // Items that are not a DiyIconItem, such as a NativeAdItem slot, are skipped.
        items.forEach {
            if (it is DiyIconItem && !it.icon.unlocked) {
                return true
            }
        }
        return false
    }

    /**
     * Only the first NativeAdItem in the list is a candidate, and it is replaced only while it
     * holds no ad; once it has one, later calls do nothing, even if later slots are empty.
     */
    fun insertFeedAd(ad: BannerAd) {
        val insertIndex = items.indexOfFirst { it is NativeAdItem }
        if (insertIndex == -1) return

        if (items.getOrNull(insertIndex) !is NativeAdItem
            || (items.getOrNull(insertIndex) as NativeAdItem).ad == null
        ) {
            items[insertIndex] = NativeAdItem(ad)
            notifyItemChanged(insertIndex)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is IconAdViewHolder) {
            val nativeAdItem = item as? NativeAdItem
            holder.bind(nativeAdItem)
            // A bound ad slot without an ad asks the host to load one for this position.
            if (nativeAdItem?.ad == null) {
                onAdAbsentListener?.onResult(position)
            }
            return
        }

        if (holder is IconsViewHolder) {
            holder.bind(item as? DiyIconItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_AD) {
            val binding = ItemIconFeedAdBinding.inflate(inflater, parent, false)
            return IconAdViewHolder(binding)
        }

        val binding = IconListItemBinding.inflate(inflater, parent, false)
        return IconsViewHolder(binding)
    }

    /**
     * Changes no state; it only redraws the first row whose icon url matches, so any unlocked flag
     * must already be set on that row's icon.
     */
    fun onIconUnlocked(item: DiyIconItem) {
        val index = items.indexOfFirst { it is DiyIconItem && it.icon.url == item.icon.url }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    /**
     * Copies the entries into items, so later edits to the caller's list are not seen, although
     * the item objects are shared.
     */
    fun submitList(list: List<Item>) {
        items.clear()
        items.addAll(list)

        // Pre-select up to 3 locked icons
        checkedIcons.clear()
        // Example: for [ad, locked A, unlocked B, locked C, locked D, locked E], A, C and D are
        // selected and the loop stops after D.
        for (item in list) {
            if (item is DiyIconItem && !item.icon.unlocked) {
                checkedIcons.add(item)
            }
            // The size is checked after each add, so the loop ends as soon as the third icon is
            // added.
            if (checkedIcons.size >= 3) {
                break
            }
        }
        changedListener?.onCheckedIconsChanged(checkedIcons)
        notifyDataSetChanged()
    }

    /**
     * After the full refresh, binding sees unlocked as true and removes the icon from
     * checkedIcons.
     */
    fun unlockItemByPosition(position: Int) {
        val item = items.getOrNull(position) as? DiyIconItem ?: return
        item.icon.unlocked = true
        notifyDataSetChanged()
    }

    /**
     * The row is refreshed even when the position holds an ad slot, although only icon items
     * receive the AppInfo.
     */
    fun updateAppInfo(position: Int, appInfo: AppInfo) {
        val item = items.getOrNull(position) ?: return
        if (item is DiyIconItem) {
            item.icon.appInfo = appInfo
        }
        notifyItemChanged(position)
    }

    /**
     * Every icon row gets the same resource, and tvName is re-rendered with it on the next bind.
     */
    fun updateZalleRio(item: DiyIconZalleRioItem) {
        items.forEach {
            if (it is DiyIconItem) {
                it.zalleRio = item.resource
            }
        }
        notifyDataSetChanged()
    }

    inner class IconAdViewHolder(val binding: ItemIconFeedAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NativeAdItem?) {
            val banner = item?.ad
            if (banner != null) {
                banner.show(binding.adContainer)
            }
            // Hides the container when there is no ad, so a recycled holder shows no leftover
            // content.
            binding.adContainer.isVisible = banner != null
        }

    }

    inner class IconsViewHolder(val binding: IconListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DiyIconItem?, position: Int) {
            // A null item returns before any view is touched, so the row keeps whatever it last
            // displayed.
            val icon = item?.icon ?: return

            // The first row has no top margin; every other row gets 10 dp converted to pixels.
            val topMargin = if (position == 0) 0 else DeviceInfo.instance.dpToPxInt(10)
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = topMargin
            }

            val unlocked = icon.unlocked
            binding.installTV.isVisible = unlocked
            binding.unlockLayout.isVisible = !unlocked
            // Uses invisible rather than gone, so the checkbox's space stays reserved on unlocked
            // rows.
            binding.checkbox.isInvisible = unlocked
            if (!unlocked) {
                binding.checkbox.isChecked = checkedIcons.contains(item)
            } else if (checkedIcons.contains(item)) {
                uncheckIcon(item)
            }

            Glide.with(itemView.context)
                .load(icon.url)
                .placeholder(R.color.theme_pack_detail_tab_bg_color)
                .into(binding.srcIV)


            val appInfo = icon.appInfo
            // When the chosen app's activity icon loads, it is drawn on a transparent card;
            // otherwise a white card with an add image is shown.
            val drawable = appInfo?.activityInfo?.loadIcon(
                itemView.context.applicationContext.packageManager
            )
            val resources = binding.root.resources
            if (drawable != null) {
                binding.dstCard.setCardBackgroundColor(
                    ResourcesCompat.getColor(resources, R.color.transparent, null)
                )
                binding.dstIV.background = null
                binding.dstIV.setImageDrawable(drawable)
            } else {
                binding.dstCard.setCardBackgroundColor(
                    ResourcesCompat.getColor(resources, R.color.white, null)
                )
                binding.dstIV.background =
                    ResourcesCompat.getDrawable(binding.root.resources, R.drawable.bg_shape_cor_10_ebebeb_stroke, null)
                binding.dstIV.setImageResource(R.drawable.ic_icon_add)
            }
            val appName = appInfo?.appName ?: ""
            binding.tvTargetName.text = appName
            val zalleRio = item.zalleRio
            // With a zalleRio resource, the shown name is built by ZalleRio from the app name;
            // with no app set, the name is empty.
            binding.tvName.text = if (zalleRio != null) {
                ZalleRio.getInstance().getZalleRioString(appName, zalleRio)
            } else {
                appName
            }
        }

        /**
         * The listeners are set once per holder and read bindingAdapterPosition at click time, so
         * a recycled holder acts on the row it currently shows.
         */
        init {
            binding.dstIV.setOnClickListener {
                changedListener?.onItemClicked(bindingAdapterPosition)
            }
            binding.editIV.setOnClickListener {
                changedListener?.onItemClicked(bindingAdapterPosition)
            }
            binding.installTV.setOnClickListener {
                val item = items.getOrNull(bindingAdapterPosition) as? DiyIconItem ?: return@setOnClickListener
                changedListener?.onInstallClicked(item)
            }
            binding.unlockLayout.setOnClickListener {
                val item = items.getOrNull(bindingAdapterPosition) as? DiyIconItem ?: return@setOnClickListener
                changedListener?.onUnlockClicked(item, bindingAdapterPosition)
            }

            binding.checkbox.setOnClickListener { view ->
                if (hasIgnoreCheckbox) {
                    return@setOnClickListener
                }
                val item = items.getOrNull(bindingAdapterPosition) as? DiyIconItem ?: return@setOnClickListener
                if (checkedIcons.contains(item)) {
                    uncheckIcon(item)
                    return@setOnClickListener
                }

                // At most 8 icons can be selected by clicking, while submitList selects at most 3
                // ahead of time.
                if (checkedIcons.size < 8) {
                    checkIcon(item)
                } else if (view is CompoundButton) {
                    // Limit reached: revert the checkbox and show a hint
                    view.postDelayed({
                        // The checkbox has already turned itself on by the time this listener
                        // runs, so 250 ms later it is set back to unchecked and the limit message
                        // is shown.
                        try {
                            view.isChecked = false
                            Toast.makeText(
                                view.context.applicationContext,
                                R.string.batch_unlock_limit,
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Throwable) {
                        }
                    }, 250)
                }
            }
        }
    }

    /**
     * Implemented by the host screen, which receives row clicks and every change to the selected
     * icons.
     */
    interface OnIconChangedListener {
        fun onItemClicked(position: Int)
        fun onCheckedIconsChanged(list: List<DiyIconItem>)
        fun onUnlockClicked(item: DiyIconItem, position: Int)
        fun onInstallClicked(item: DiyIconItem)
    }

    companion object {
        /**
         * Returned by getItemViewType and used by onCreateViewHolder to choose the layout to
         * inflate.
         */
        private const val VIEW_TYPE_ICON = 0
        private const val VIEW_TYPE_AD = 1
    }
}
