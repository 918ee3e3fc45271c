/*
 * Shows a font preview in sticker style and lets the user pick a text color and a background for
 * it, then saves that choice to the font and either applies or unlocks it. initViews hands the
 * cached font item to the view model, wires the apply button and builds the two horizontal color
 * lists. initObservers then listens to the view model and starts the fetch. When the config
 * arrives, each list preselects the font's stored key and applies it to the preview.
 * onApplyResource writes both keys onto the font inside a coroutine, then either opens the tryout
 * page or marks the font unlocked.
 */
package com.bralerix.app.sticker

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bumptech.glide.Glide
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.StickerDesignInfo
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.WrapLinearLayoutManager
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.FragmentStickerDesignBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.event2.EventMessage
import app.brinovik.FontManager
import app.graphics.DensityUtils
import app.list.ObjectCache
import app.tracking.StickerFontTrack
import app.unlock.BioUnlockNativeAd
import app.util.getOpenType
import app.utils.setClickListener
import telsavan.EditBannerPlacement
import telsavan.UnlockRewardPlacement
import kotlinx.coroutines.launch
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import org.greenrobot.eventbus.EventBus

/**
 * Implements UnlockController, so the unlock bottom sheet can use the ad, title and apply or
 * unlock callbacks defined below.
 */
class StickerDesignFragment : BindingFragment<FragmentStickerDesignBinding>(), UnlockController {
    /**
     * Set through setResourceListener and notified only on the unlock path of onApplyResource,
     * never after applyResource.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null
    private var fontColorAdapter: StickerColorListAdapter? = null
    private var bgColorAdapter: StickerColorListAdapter? = null
    private val viewModel by viewModels<StickerDesignViewModel>()

    /**
     * Returns the index of the first item whose key equals the font's stored background key. It
     * returns 0 when there is no font item, no stored key or no match: for keys [a, b, c], a
     * stored "b" gives 1 and a stored "z" gives -1, so 0. It also returns 0 for an empty list, so
     * callers use getOrNull.
     */
    private fun getSelectBgPos(list: List<StickerColorItem>): Int {
        viewModel.fontItem?.stickerFontBgKey?.let { key ->
            list.indexOfFirst { it.key == key }.apply {
                if (this >= 0) {
                    return this
                }
            }
        }
        return 0
    }

    /**
     * Same lookup as getSelectBgPos, but against the stored font color key.
     */
    private fun getSelectColorPos(list: List<StickerColorItem>): Int {
        viewModel.fontItem?.stickerFontColorKey?.let { key ->
            list.indexOfFirst { it.key == key }.apply {
                if (this >= 0) {
                    return this
                }
            }
        }
        return 0
    }

    /**
     * Read from the bundle that newInstance builds, and null if the fragment was created without
     * it.
     */
    private val content
        get() = arguments?.getString("param_content")

    /**
     * The tryout page is skipped only when the view model's page name equals
     * "diy_font_result_page".
     */
    private fun canGoToTryPage(): Boolean {
        return viewModel.pageName != "diy_font_result_page"
    }

    private fun goToTryPage() {
        // The hosting activity is finished in every case, and the tryout page is started only when
        // canGoToTryPage allows it.
        activity?.finish()
        if (canGoToTryPage()) {
            // other fonts open the tryout page with their own type
            val tryoutType = if (viewModel.fontItem is FontOtherItem) 20 else 19
            startActivity(
                TryoutKeyboardActivity.newTryoutIntent(
                    requireContext(),
                    tryoutType,
                    viewModel.pageName
                )
            )
        }
    }

    private fun initBackgroundRecycler() {
        bgColorAdapter = StickerColorListAdapter(requireContext())
        // Stores the pick on the view model, redraws the preview background and tracks the click
        // with the item's title and key.
        bgColorAdapter?.onItemClick = {
            viewModel.backgroundItem = it
            onBackgroundItemClick(it)
            StickerFontTrack.trackStickerFontResourceClick(it.title, it.key)
        }
        binding.rvBg.run {
            layoutManager = WrapLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = bgColorAdapter
            // A rect with only an 8dp right margin, passed as all three arguments of the
            // decoration.
            val rect = Rect(0, 0, DensityUtils.dp2px(requireContext(), 8F), 0)
            addItemDecoration(MarginRectItemDecoration(rect, rect, rect))
        }
    }

    private fun initFontRecycler() {
        fontColorAdapter = StickerColorListAdapter(requireContext())
        fontColorAdapter?.onItemClick = {
            viewModel.fontColorItem = it
            onFontColorItemClick(it)
            StickerFontTrack.trackStickerFontResourceClick(it.title, it.key)
        }
        binding.rvFont.run {
            layoutManager = WrapLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = fontColorAdapter
            val rect = Rect(0, 0, DensityUtils.dp2px(requireContext(), 8F), 0)
            addItemDecoration(MarginRectItemDecoration(rect, rect, rect))
        }
    }

    private fun initPreview() {
        binding.tvPreview.text = content
        // The typeface is null when no font item was attached.
        binding.tvPreview.setTypeface(viewModel.fontItem?.typeface)
    }

    /**
     * Ad placements and titles the unlock flow reads through UnlockController.
     */
    override fun getEmbeddedAd(): SubscriptionAwareAd = BioUnlockNativeAd

    override fun getPageName() = "StickerDesignFragment"

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd = UnlockRewardPlacement

    override fun getUnlockedTitle(): String = getString(R.string.apply_successfully)

    fun getResourcePage(): FragmentActivity = requireActivity()

    /**
     * Leaves the page (and may open the tryout page), then reports the apply using the activity's
     * intent.
     */
    override fun applyResource() {
        goToTryPage()
        viewModel.reportApplied(activity?.intent)
    }

    /**
     * fetch is called last, after every observer is registered, so the loading, error and config
     * results reach these observers. Retry calls the same fetch.
     */
    override fun initObservers() {
        binding.pageStatus.setRetryListener {
            viewModel.fetch()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.pageStatus.setErrorVisible(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }
        // Each list gets the config data with its preselected position. The selected item is then
        // stored and drawn as if clicked, but without tracking. A list is skipped if its adapter
        // is still null, and an empty list selects nothing.
        viewModel.stickerConfig.observe(viewLifecycleOwner) { config ->
            fontColorAdapter?.let { adapter ->
                val selectColorPos = getSelectColorPos(config.fontColor)
                adapter.setData(config.fontColor, selectColorPos)
                config.fontColor.getOrNull(selectColorPos)?.let { item ->
                    viewModel.fontColorItem = item
                    onFontColorItemClick(item)
                }
            }
            bgColorAdapter?.let { adapter ->
                val selectBgPos = getSelectBgPos(config.stickerBackground)
                adapter.setData(config.stickerBackground, selectBgPos)
                config.stickerBackground.getOrNull(selectBgPos)?.let { item ->
                    viewModel.backgroundItem = item
                    onBackgroundItemClick(item)
                }
            }
        }
        // Only a true subscription state acts on the page: it hides the ad container and, unless
        // the view model reports the font as locked, saves the current choice through the unlock
        // path. A false state changes nothing.
        SubscribeManager.subscribeStateLiveData.observe(viewLifecycleOwner) {
            if (!it) {
                return@observe
            }
            binding.adContainer.hide()
            if (!viewModel.isLocked()) {
                unlockResource()
            }
        }
        viewModel.status.observe(viewLifecycleOwner) {
            when (it) {
                // Any other status value leaves the button text as it is.
                viewModel.UN_LOCK -> binding.tvApply.text = getString(R.string.keyboards_apply)
                viewModel.LOCKED -> binding.tvApply.text = getString(R.string.try_font)
            }
        }
        viewModel.fetch()
    }

    /**
     * isWithAd picks what happens after saving. True runs applyResource, which leaves the page.
     * False marks the font unlocked, reports it and notifies the download listener. The call does
     * nothing while hasAlreadyShare is set, and the wait status opens before the coroutine and
     * closes after the save.
     */
    private fun onApplyResource(isWithAd: Boolean) {
        if (viewModel.hasAlreadyShare) {
            return
        }
        viewModel.fontItem?.run {
            // Either return exits onApplyResource itself, because run is inline. Nothing is saved
            // unless both lists have a selection.
            val fontColorKey = fontColorAdapter?.getSelectItem()?.key ?: return
            val bgKey = bgColorAdapter?.getSelectItem()?.key ?: return
            // Font items of any other type fall through, and nothing is saved.
            when (this) {
                is ContentFontItem -> {
                    viewModel.waitAlreadyShareFont()
                    this@StickerDesignFragment.lifecycleScope.launch {
                        // The keys are attached to the font info before it is passed to
                        // FontManager, so the saved font carries this design.
                        fontInfo.extra = (
                            FontInfoExtra(
                                StickerDesignInfo(
                                    fontColorKey,
                                    bgKey
                                )
                            )
                        )
                        FontManager.alreadyShareHandwriteFont(fontInfo)
                        viewModel.closeWaitShareStatus()
                        if (isWithAd) {
                            applyResource()
                        } else {
                            viewModel.unlockResrouce()
                            viewModel.reportUnlocked(activity?.intent)
                            resourceDownloadListener?.onDownloaded()
                        }
                    }
                }
                is FontOtherItem -> {
                    viewModel.waitAlreadyShareFont()
                    this@StickerDesignFragment.lifecycleScope.launch {
                        // The item itself takes the extra, goes to FontOtherManager, and is then
                        // posted as an OTHER_FONT_CHANGED event.
                        extra = FontOtherExtra(StickerDesignInfo(fontColorKey, bgKey))
                        FontOtherManager.setLockSticker(this@run)
                        EventBus.getDefault().post(
                            EventMessage(
                                EventMessage.EventType.OTHER_FONT_CHANGED,
                                this@run
                            )
                        )
                        viewModel.closeWaitShareStatus()
                        if (isWithAd) {
                            applyResource()
                        } else {
                            viewModel.unlockResrouce()
                            viewModel.reportUnlocked(activity?.intent)
                            resourceDownloadListener?.onDownloaded()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the sheet from this fragment and the track spec, then writes three titles into its
     * arguments. If the sheet has no arguments bundle, the titles are not set.
     */
    private fun showUnlockDialog() {
        val unlockTitle = getString(R.string.sticker_font_unlock_title)
        val applyButtonTitle = getString(R.string.try_font)
        val unlockedTitle = getUnlockedTitle()
        val trackSpec = viewModel.buildTrackSpec(activity?.intent)
        val unlockFragment = UnlockBottomSheetFragment.setMode(0)
            .putSpecInIntent(trackSpec)
            .createWithExtras(this)
        unlockFragment.arguments?.apply {
            putString("extra_unlock_title", unlockTitle)
            putString("extra_apply_btn_title", applyButtonTitle)
            putString("extra_apply_title", unlockedTitle)
        }
        UnlockBottomSheetFragment.show(unlockFragment, childFragmentManager)
    }

    private fun onBackgroundItemClick(item: StickerColorItem) {
        // This is the preview's width at the time of the call, and the height is 158 - 26 = 132dp
        // converted to pixels.
        val width = binding.tvPreview.width
        val height = DensityUtils.dp2px(requireContext(), 158 - 26F)
        Glide.with(this).asDrawable().load(item.resourceURL)
            .override(width, height).centerCrop()
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // realBinding is used because the load may finish after the view is gone. In
                    // that case the background is simply not set.
                    realBinding?.tvPreview?.run {
                        post {
                            background = resource
                        }
                    }
                }
            })
    }

    override fun initViews() {
        // The font item comes from ObjectCache under "param_font_item", and the open type falls
        // back to "" when the intent has none.
        val fontItem =
            ObjectCache.getOrDefault<BaseFontItem?>("param_font_item")
        val openType = activity?.intent?.getOpenType() ?: ""
        viewModel.attach(fontItem, openType)
        // Subscribers always take the apply path. Other users also take it when isStartSelect
        // accepts the current keys, which may be null. Otherwise the unlock sheet opens and the
        // click is reported.
        binding.tvApply.setClickListener {
            if (SubscribeManager.isSubscribed()) {
                onApplyResource(true)
            } else {
                val fontColorKey = fontColorAdapter?.getSelectItem()?.key
                val bgKey = bgColorAdapter?.getSelectItem()?.key
                if (viewModel.isStartSelect(fontColorKey, bgKey)) {
                    onApplyResource(true)
                } else {
                    showUnlockDialog()
                    viewModel.reportUnlockClick(activity?.intent)
                }
            }
        }
        initPreview()
        initFontRecycler()
        initBackgroundRecycler()
    }

    private fun onFontColorItemClick(item: StickerColorItem) {
        // If the color string fails to parse, the error is swallowed and the preview keeps its
        // previous text color.
        runCatching {
            binding.tvPreview.setTextColor(Color.parseColor(item.color))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner is shown again each time the page returns to the
        // foreground.
        EditBannerPlacement.show(binding.adContainer, requireActivity())
    }

    /**
     * A null value clears the listener, so a later unlock notifies no one.
     */
    override fun setResourceListener(resourceDownloadListener: UnlockDownloadListener?) {
        this.resourceDownloadListener = resourceDownloadListener
    }

    override fun unlockResource() {
        onApplyResource(false)
    }

    companion object {
        const val FILE_NAME_HEADER_FIELD = "sticker_font_"
        const val FILE_NAME_TAIL_FIELD = ".png"

        /**
         * Stores the preview text under "param_content", the key that content reads.
         */
        fun newInstance(content: String): StickerDesignFragment {
            return StickerDesignFragment().apply {
                val bundle = Bundle()
                bundle.putString("param_content", content)
                arguments = bundle
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStickerDesignBinding {
        // The binding is inflated without attaching it to the container.
        return FragmentStickerDesignBinding.inflate(inflater, container, false)
    }
}
