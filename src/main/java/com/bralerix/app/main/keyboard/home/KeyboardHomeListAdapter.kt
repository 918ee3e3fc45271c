/*
 * Feeds a keyboard theme grid to a RecyclerView, mixing theme cards with wide ad, activation and
 * loading rows. updateThemeList resets the list and appendPageThemes adds the next page; both go
 * through wrapData, whose theme and ad counters carry across pages so ad and activation slots keep
 * their places. Ad slots start empty, and binding one reports its position through onAdAbsent so
 * the caller can load a BannerAd and hand it to updateEmbeddedAd. A loading row always ends the
 * list, and appendPageThemes removes it first, so updateThemeList must run before any append.
 */
package com.bralerix.app.main.keyboard.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerAd
import app.common.SetupWizardManager
import app.graphics.ScreenUtils
import base.AppContextHolder
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.AppHostUIHelper
import com.synovik.inputmethod.databinding.ItemKeyboardsActiveBinding
import com.synovik.inputmethod.databinding.ItemKeyboardsThemeAdBinding
import com.synovik.inputmethod.databinding.ItemKeyboardsThemeListBinding
import com.synovik.inputmethod.databinding.ItemListLoadingBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class KeyboardHomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Pairs a row's view type with its payload: a KeyboardListItem for themes, a BannerAd or null
     * for ads, and a Boolean for activation and loading rows.
     */
    data class ListViewDataHolder<T>(val viewType: Int, val data: T)

    companion object {
        const val POSITION_AD = 6
        const val VIEW_TYPE_THEME = 1
        const val VIEW_TYPE_AD = 2
        const val VIEW_TYPE_LOADING = 3
        const val VIEW_TYPE_ACTIVATE = 4

        const val POSITION_ACTIVATE = 8 // 第 8 个主题之后插入激活卡片

        const val MAX_AD_COUNT = 3 // 最大广告卡片个数

        private const val MIN_PERIOD_AD = 8

        private var adPeriod: Int = 0
        /**
         * The result is never below MIN_PERIOD_AD, so it is worked out on the first call and
         * cached after that. It estimates how many theme rows fit on screen and returns twice
         * that, at least 8. Example: a 1080px screen where 36dp is 108px gives cardWidth 486 and
         * cardHeight about 354.7; with 1650px left after the tab height that is 4 full rows plus
         * 1, so 5 rows and a period of 10.
         */
        fun getAdPeriod(): Int {
            if (adPeriod < MIN_PERIOD_AD) {
                val realChildViewHeight = AppHostUIHelper.getMainRealChildViewHeight()
                val cardWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.intDpToPx(36))/2
                val cardHeight = cardWidth / 1.37f
                val visibleCardCount = ((realChildViewHeight - AppContextHolder.getInstance().context.resources.getDimension(
                    R.dimen.tab_keyboards_height
                ))/cardHeight).toInt() + 1
                adPeriod = (visibleCardCount*2).coerceAtLeast(MIN_PERIOD_AD)
            }
            return adPeriod
        }
    }

    private val viewDataList = ArrayList<ListViewDataHolder<*>>()

    private var adCount: Int = 0
    /**
     * Reset only in setupListViewData, so appended pages keep counting from the themes already
     * shown.
     */
    private var resourceCount = 0  // 碎片信息总数（不包含广告和激活等卡片）

    private var onThemeClickListener: ThemeClickListener? = null

    /**
     * Themes take one span and every other row type takes two, so those rows fill a two-column
     * grid.
     */
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when(getItemViewType(position)) {
                    VIEW_TYPE_THEME -> 1
                    else -> 2
                }
            }
        }

    /**
     * Read fresh on every access; true while keyboard setup is incomplete, which shows the
     * activation card.
     */
    private val showKeyboardActivated: Boolean
        get() = SetupWizardManager.isImeSetupIncomplete(AppContextHolder.getInstance().context)

    /**
     * Receives the adapter position of an ad row that was bound without a banner.
     */
    var onAdAbsent: ((Int)->Unit)? = null

    private fun getThemeByPosition(position: Int): KeyboardListItem? {
        return viewDataList.getOrNull(position)?.data as? KeyboardListItem
    }

    /**
     * Counters are cleared before wrapping so ad and activation positions start again from the
     * first theme.
     */
    private fun setupListViewData(list: List<KeyboardListItem>) {
        viewDataList.clear()
        resourceCount = 0
        adCount = 0
        viewDataList.addAll(wrapData(list))
        // The loading row starts hidden (false) until updatePageLoading shows it.
        viewDataList.add(viewDataList.size, ListViewDataHolder(VIEW_TYPE_LOADING, false))
        notifyDataSetChanged()
    }

    private fun wrapData(list: List<KeyboardListItem>): MutableList<ListViewDataHolder<*>> {
        val result = mutableListOf<ListViewDataHolder<*>>()
        for (item in list) {
            result.add(ListViewDataHolder(VIEW_TYPE_THEME, item))
            resourceCount++
            if (adCount < MAX_AD_COUNT) {
                // 从第 POSITION_AD 个主题起，每隔 getAdPeriod() 个主题插入一个广告
                if ((resourceCount-POSITION_AD) % getAdPeriod() == 0) {
                    // With a period of 10, ads follow the 6th, 16th and 26th themes, and
                    // MAX_AD_COUNT stops further ads. No ad comes before the 6th theme, because
                    // the remainder runs from -5 to -1 there and the period is at least 8.
                    result.add(ListViewDataHolder(VIEW_TYPE_AD, null))
                    adCount++
                }
            }
            // resourceCount equals POSITION_ACTIVATE only once between resets, so at most one
            // activation card exists.
            if (resourceCount == POSITION_ACTIVATE) {
                result.add(ListViewDataHolder(VIEW_TYPE_ACTIVATE, showKeyboardActivated))
            }
        }
        return result
    }

    fun updateThemeList(themes: List<KeyboardListItem>) {
        setupListViewData(themes)
    }

    fun appendPageThemes(themes: List<KeyboardListItem>) {
        // Drops the trailing loading row; this throws on an empty list, so setupListViewData must
        // have run.
        viewDataList.removeLast()
        val startIdx = viewDataList.size
        val list = wrapData(themes)
        viewDataList.addAll(list)
        viewDataList.add(ListViewDataHolder(VIEW_TYPE_LOADING, false))
        // The loading row removed and added again counts as the same item, so this range insert at
        // the old end leaves it at the new end.
        this.notifyItemRangeInserted(startIdx, list.size)
    }

    override fun getItemCount(): Int {
        return viewDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions fall back to the theme type.
        return viewDataList.getOrNull(position)?.let {
            return it.viewType
        }?: VIEW_TYPE_THEME
    }

    /**
     * Themes in display order, leaving out ad, activation and loading rows.
     */
    val keyboardList: List<KeyboardListItem>
        get() { return viewDataList.map { it.data }.filterIsInstance<KeyboardListItem>() }

    fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
        return spanSizeLookup
    }

    /**
     * Keeps every ad slot but drops its banner, so each slot hides on its next bind and then fires
     * onAdAbsent again.
     */
    fun hideAllAds() {
        val idRangeToUpdate = mutableListOf<Int>()
        viewDataList.forEachIndexed { idx, vt ->
            if (vt.viewType == VIEW_TYPE_AD) {
                viewDataList[idx] = ListViewDataHolder(VIEW_TYPE_AD, null)
                idRangeToUpdate.add(idx)
            }
        }
        idRangeToUpdate.forEach { pos ->
            notifyItemChanged(pos)
        }
    }
    /**
     * Each branch casts the holder with as?, so a holder of the wrong type is left unbound instead
     * of throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = viewDataList.getOrNull(position)?.let {
            return@let it.viewType
        }?:VIEW_TYPE_THEME
        when (viewType) {
            VIEW_TYPE_THEME -> {
                (getThemeByPosition(position)?.let { theme ->
                    holder as? ThemeListViewHolder
                })?.bind(getThemeByPosition(position)!!)
            }
            VIEW_TYPE_AD -> {
                (holder as? AdViewHolder)?.let {
                    // Ad data is either a BannerAd from updateEmbeddedAd or null.
                    val embeddedAd = ((viewDataList.getOrNull(position)?.data)) as BannerAd?
                    it.setEmbeddedAd(embeddedAd)
                    if (embeddedAd == null) {
                        onAdAbsent?.invoke(position)
                    }
                }
            }
            VIEW_TYPE_ACTIVATE -> {
                (holder as? ActiveViewHolder)?.let {
                    it.setActivate(viewDataList.getOrNull(position)?.data as Boolean)
                }
            }
            VIEW_TYPE_LOADING -> {
                (holder as? LoadingViewHolder)?.let {
                    it.setLoading(viewDataList.getOrNull(position)?.data as Boolean)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AD -> AdViewHolder(ItemKeyboardsThemeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_ACTIVATE -> ActiveViewHolder(ItemKeyboardsActiveBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_LOADING -> LoadingViewHolder(ItemListLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> ThemeListViewHolder(ItemKeyboardsThemeListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    fun setOnThemeClickListener(listener: ThemeClickListener) {
        onThemeClickListener = listener
    }

    // 刷新广告
    fun updateEmbeddedAd(position: Int, embeddedAd: BannerAd) {
        // Ignores positions that no longer hold an ad row, for example after the list was reset
        // while an ad loaded.
        if (viewDataList.getOrNull(position)?.viewType == VIEW_TYPE_AD) {
            viewDataList[position] = ListViewDataHolder(VIEW_TYPE_AD, embeddedAd)
            notifyItemChanged(position)
        }
    }

    // 激活状态刷新
    fun updateKeyboardActivate() {
        // Updates only the first activation row; wrapData never adds more than one.
        viewDataList.indexOfFirst { it.viewType == VIEW_TYPE_ACTIVATE }.let { pos ->
            if (pos >= 0) {
                viewDataList[pos] = ListViewDataHolder(VIEW_TYPE_ACTIVATE, showKeyboardActivated)
                notifyItemChanged(pos)
            }
        }
    }

    // 底部 Loading 状态更新
    fun updatePageLoading(isLoading: Boolean) {
        // Targets the last loading row, which is the trailing one added after each reset or
        // append.
        viewDataList.indexOfLast { it.viewType == VIEW_TYPE_LOADING }.let { pos ->
            if (pos >= 0) {
                viewDataList[pos] = ListViewDataHolder(VIEW_TYPE_LOADING, isLoading)
                notifyItemChanged(pos)
            }
        }
    }

    inner class ThemeListViewHolder(val binding: ItemKeyboardsThemeListBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Loads the thumbnail with Glide; clicks pass the theme to the listener from
         * setOnThemeClickListener and do nothing if none is set.
         */
        fun bind(theme: KeyboardListItem) {
            Glide.with(itemView).load(theme.thumb).into(binding.imgThemeItem)
            binding.imgThemeItem.setOnClickListener {
                (onThemeClickListener as? ThemeClickListener)?.onThemeClick(theme)
            }
        }
    }

    class AdViewHolder(val binding: ItemKeyboardsThemeAdBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null banner hides the container, leaving the ad row with no visible content.
         */
        fun setEmbeddedAd(embeddedAd: BannerAd?) {
            if (embeddedAd == null) {
                binding.cardAdContainer.visibility = View.GONE
            } else {
                binding.cardAdContainer.visibility = View.VISIBLE
                embeddedAd.show(binding.cardAdContainer)
            }
        }
    }

    class ActiveViewHolder(val binding: ItemKeyboardsActiveBinding) : RecyclerView.ViewHolder(binding.root) {

        fun setActivate(showActive: Boolean) {
            // The card shows only while setup is incomplete; a tap opens SetupKeyboardActivity
            // with an empty Bundle.
            binding.imgKeyboardActivate.visibility = if (showActive) View.VISIBLE else View.GONE
            binding.imgKeyboardActivate.setOnClickListener {
                it.context.startActivity(SetupKeyboardActivity.createIntent(it.context, Bundle()))
            }
        }
    }

    class LoadingViewHolder(val binding: ItemListLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

        fun setLoading(isLoading: Boolean) {
            // The animation runs only while the view is visible and is cancelled when it is
            // hidden.
            binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
            if (isLoading) {
                binding.loadingView.playAnimation()
            } else {
                binding.loadingView.cancelAnimation()
            }
        }
    }

    /**
     * Implemented by the screen that hosts the grid to react to a tapped theme.
     */
    interface ThemeClickListener {
        fun onThemeClick(item: KeyboardListItem)
    }

}
