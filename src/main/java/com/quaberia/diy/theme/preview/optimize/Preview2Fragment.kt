/*
 * Drives a keyboard-theme preview screen where a horizontal cycling carousel offers one kind of
 * resource at a time, chosen by viewModel.resType: 0 background, 1 button, 2 font, 3 effect, 4
 * sound. onRefresh shows the matching control panel, builds or reuses the adapter for that kind,
 * scrolls the carousel to the selected item and slides the bottom panel in. A click is reported,
 * marked as selected or loading in the adapter, and passed to that resource's activity-scoped view
 * model. The download outcome comes back through the view model's downloadItems observer, which
 * selects the item or clears loading states. Theme edits go from the controls into
 * CreateThemeViewModel, whose events redraw kbLayout, and hiding the panel plays the reverse
 * animation before navigating back through DiyPageNavigation.
 */
package com.quaberia.diy.theme.preview.optimize

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.create.DiyPageNavigation
import com.quaberia.diy.theme.create.optimize.CycleCenterLayoutManager
import com.quaberia.diy.theme.preview.DiyListener
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewBackgroundAdapter
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewButtonAdapter
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewEffectAdapter
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewFontAdapter
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewSoundAdapter
import com.quaberia.diy.theme.res.bg.BackgroundViewModel
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.DiyButtonViewModel
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.effect.DiyEffectViewModel
import com.quaberia.diy.theme.res.font.DiyFontViewModel
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.DiySoundViewModel
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.unlockType
import com.bralerix.font.FontInfo
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentDiyPreview2Binding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.ClickUtils
import app.utils.BitmapLoader
import keyboard.sound.SoundManager
import app.diy.track.DiyTrackReporter
import app.util.applicationViewModelFactory
import ads.diy.DiyPreviewNaAd
import ad.events.UnlockNative
import app.graphics.ScreenUtils
import app.image.DeviceInfo

class Preview2Fragment : BindingFragment<FragmentDiyPreview2Binding>(), DiyListener {

    companion object {
        const val TAG = "Preview2Fragment"

        /**
         * Creates the fragment with an empty argument bundle; nothing in this class reads from it.
         */
        fun newInstance() = Preview2Fragment().apply {
            arguments = Bundle().apply { }
        }
    }

    /**
     * All six view models are scoped to the activity, so this preview shares their state with any
     * other fragment of the same activity that uses them.
     */
    private val viewModel: CreateThemeViewModel by activityViewModels { applicationViewModelFactory() }
    private val buttonViewModel: DiyButtonViewModel by activityViewModels { applicationViewModelFactory() }
    private val effectViewModel: DiyEffectViewModel by activityViewModels { applicationViewModelFactory() }
    private val fontViewModel: DiyFontViewModel by activityViewModels { applicationViewModelFactory() }
    private val soundViewModel: DiySoundViewModel by activityViewModels { applicationViewModelFactory() }
    private val backgroundViewModel: BackgroundViewModel by activityViewModels { applicationViewModelFactory() }

    /**
     * Each adapter is created on the first refresh of its type and kept for the fragment's
     * lifetime, so switching back to a type reuses it instead of rebuilding it.
     */
    private var backgroundAdapter: DiyPreviewBackgroundAdapter? = null
    private var buttonAdapter: DiyPreviewButtonAdapter? = null
    private var fontAdapter: DiyPreviewFontAdapter? = null
    private var effectAdapter: DiyPreviewEffectAdapter? = null
    private var soundAdapter: DiyPreviewSoundAdapter? = null
    /**
     * Resource type the carousel last showed; null until the first refresh. The button, font,
     * effect and sound download callbacks drop a result unless this matches their type (1, 2, 3 or
     * 4), so a late result never reaches an adapter that is no longer attached to rvList.
     */
    private var currentDiyType: Int? = null

    /**
     * Distance the bottom panel travels: 190 dp converted to pixels, used as the start of the
     * slide-in and the end of the slide-out.
     */
    private val animDistance = DeviceInfo.dpToPxScaled(190)
    /**
     * Built once per view and reused; onDestroyView cancels and nulls them because they target
     * views of that binding.
     */
    private var showAnimationSet: AnimatorSet? = null
    private var hideAnimationSet: AnimatorSet? = null
    private val animDuration = 300L
    /**
     * Empty listener: setting it on flKbControl makes the panel clickable, so it consumes taps
     * instead of letting them reach the views behind it.
     */
    private val penetrationClickListener = View.OnClickListener { }

    /**
     * Seeds the blur, alpha and text-colour controls from customTheme2 and passes each change
     * straight to CreateThemeViewModel, whose events (observed in initObservers) redraw the
     * keyboard. It also makes this fragment the DiyListener of all four control layouts, so their
     * ok action lands in okClick.
     */
    private fun initControlLayout() {
        val customTheme = viewModel.customTheme2
        // Every blur value, final or not, goes to setBgBlurBitmap, so the background is
        // regenerated while the slider moves.
        binding.diyBlurLayout.setBlurWithListener(customTheme.blur, object : DiyBgBlurLayout.BlurChangeListener {
            override fun onBlurChanged(blur: Float, final: Boolean) {
                viewModel.setBgBlurBitmap(blur)
            }
        })
        binding.diyAlphaLayout.setAlphaWithListener(
            customTheme.keyBorderOpacity,
            object : DiyButtonAlphaLayout.AlphaChangeListener {
                override fun onAlphaChanged(alpha: Int) {
                    viewModel.setButtonAlpha(alpha)
                }
            })
        binding.diyFontLayout.setColorWithListener(customTheme.textColor, object : DiyFontColorLayout.ColorChangeListener {
            override fun onColorChanged(@ColorInt color: Int) {
                viewModel.setTextColor(color)
                viewModel.recoverNinePatchDrawable()
            }
        })
        binding.diyBlurLayout.diyListener = this
        binding.diyFontLayout.diyListener = this
        binding.diySoundLayout.diyListener = this
        binding.diyAlphaLayout.diyListener = this
    }

    /**
     * Handles a button result from buttonViewModel.downloadItems. On failure every loading item in
     * the adapter is closed; on success the item with the result's id is selected, with true and
     * the result's info passed along.
     */
    private fun onDownloadButtonResult(it: LoadButtonResult) {
        // Dropped before the button adapter exists or while another type is on screen (1 is
        // buttons).
        val tempButtonAdapter = buttonAdapter ?: return
        if (currentDiyType != 1) return

        if (!it.hasSuccess) {
            tempButtonAdapter.closeAllLoadingItem()
            return
        }
        tempButtonAdapter.selectItem(it.itemId, true, it.info)
    }

    /**
     * Font counterpart of onDownloadButtonResult: success selects by FontInfo and updates the font
     * in the adapter, failure closes all loading items; applied only while fonts (type 2) are
     * shown.
     */
    private fun onDownloadItem(info: FontInfo, result: Boolean) {
        val tempFontAdapter = fontAdapter ?: return
        if (currentDiyType != 2) return

        if (result) {
            tempFontAdapter.selectItemUpdateFont(info)
        } else {
            tempFontAdapter.closeAllLoadingItem()
        }
    }

    /**
     * Sound counterpart, keyed by the sound name; applied only while type 4 is shown.
     */
    private fun onDownloadItemResult(name: String, isDownload: Boolean) {
        val tempSoundAdapter = soundAdapter ?: return
        if (currentDiyType != 4) return

        if (isDownload) {
            tempSoundAdapter.selectItem(name)
        } else {
            tempSoundAdapter.closeAllLoadingItem()
        }
    }

    /**
     * Unlike the other download callbacks, this one has no currentDiyType check; it only needs the
     * background adapter to exist.
     */
    private fun onDownloadItems(it: BgDownloadResult) {
        // Only the background the keyboard shows is marked: the last download, handed again to this observer
        // when the preview first starts, is not marked over a photo picked since.
        if (it.downloadUrl != viewModel.customTheme2.downloadUrl) return
        val currentBackgroundUri = it.imgLocalUri
        val id = it.downloadUrl
        backgroundAdapter?.let { adapter ->
            val imageLocalPath = BitmapLoader.uriToPath(currentBackgroundUri)
            adapter.selectItem(imageLocalPath, id, false)
        }
    }

    /**
     * Effect counterpart, keyed by the effect name; applied only while type 3 is shown.
     */
    private fun onDownloadResult(name: String, isDownload: Boolean) {
        val tempEffectAdapter = effectAdapter ?: return
        if (currentDiyType != 3) return

        if (isDownload) {
            tempEffectAdapter.selectItem(name)
        } else {
            tempEffectAdapter.closeAllLoadingItem()
        }
    }

    /**
     * Ignored while buttonViewModel.hasAlreadyDownload is set. Otherwise the click is reported
     * with type code 1. An item whose status is 1 is selected at once; any other shows a loading
     * state, and its outcome arrives later through buttonViewModel.downloadItems and
     * onDownloadButtonResult. The view model is told about the click last, after the adapter state
     * and scroll are set.
     */
    private fun onItemClick(item: DiyButtonItem, position: Int) {
        if (buttonViewModel.hasAlreadyDownload) return

        DiyTrackReporter.reportPreviewRsClick(1, "", item.title, item.lock.unlockType(), item.key)
        if (item.status == 1) {
            buttonAdapter?.selectItem(item.key, false, null)
        } else {
            buttonAdapter?.showDownloadLoading(item)
        }
        getRealBinding()?.rvList?.smoothScrollToPosition(position)
        buttonViewModel.updateOnItemClickEvent(item)
    }

    /**
     * An effect of type 0, or one that already has a preview path, is selected at once; any other
     * shows loading and waits for onDownloadResult. A null title or key is reported as an empty
     * string.
     */
    private fun onItemClick(item: ButtonEffectItem, position: Int) {
        if (effectViewModel.hasAlreadyDownload) return

        DiyTrackReporter.reportPreviewRsClick(3, "", item.title ?: "", item.lock.unlockType(), item.key ?: "")
        if (item.type == 0 || item.hasPreviewPath()) {
            effectAdapter?.selectItem(item.key)
        } else {
            effectAdapter?.showDownloadLoading(item)
        }
        getRealBinding()?.rvList?.smoothScrollToPosition(position)
        effectViewModel.updateOnItemClickEvent(item)
    }

    /**
     * The adapter position is converted with getRealPos for the view model, while the scroll still
     * uses the raw adapter position. When fontAdapter is null, only the report is sent.
     */
    private fun onItemClick(item: DiyFontInfoItem, position: Int) {
        if (fontViewModel.hasAlreadyDownload) return

        val info = item.info

        DiyTrackReporter.reportPreviewRsClick(2, "", info.font?.fontName, item.lock.unlockType(), info.font?.fontKey ?: "")
        fontAdapter?.let { adapter ->
            val realPosition = adapter.getRealPos(position)
            if (item.info.isDownloaded) {
                adapter.selectItem(item)
            } else {
                adapter.showDownloadLoading(item)
            }
            getRealBinding()?.rvList?.smoothScrollToPosition(position)
            fontViewModel.updateOnItemClickEvent(item, realPosition)
        }
    }

    /**
     * Only sounds of type 5 may need a download: they are selected when SoundManager already has
     * them and show loading otherwise. Every other type is selected at once by name, and a null
     * name becomes an empty string.
     */
    private fun onItemClick(item: DiySoundItem, position: Int) {
        if (soundViewModel.getHasAlreadyDownload()) return

        val soundName = item.sound.title ?: ""
        DiyTrackReporter.reportPreviewRsClick(4, "", soundName, item.lock.unlockType(), item.sound.key ?: "")
        if (item.sound.type == 5) {
            if (SoundManager.getInstance().isSoundDownloaded(item.sound)) {
                soundAdapter?.selectItem(item.sound.name ?: "")
            } else {
                soundAdapter?.showDownloadLoading(item.sound)
            }
        } else {
            soundAdapter?.selectItem(item.sound.name ?: "")
        }
        getRealBinding()?.rvList?.smoothScrollToPosition(position)
        soundViewModel.updateOnItemClickEvent(item)
    }

    /**
     * Reported with type 0 and the item's group title. Loading is shown unless the item is already
     * selected and has a non-empty local Uri. No selection is made here; it follows in
     * onDownloadItems once the view model reports a download for the theme's current URL.
     */
    private fun onItemClick(item: DiyBackgroundItem, position: Int) {
        if (backgroundViewModel.hasAlreadyDownload) return

        DiyTrackReporter.reportPreviewRsClick(0, item.groupTitle, item.title, item.lock.unlockType(), item.key ?: "")
        if (!item.hasSelect || item.imageLocalUri.isEmpty()) {
            backgroundAdapter?.showDownloadLoading(item)
        }
        getRealBinding()?.rvList?.smoothScrollToPosition(position)
        backgroundViewModel.updateOnItemClickEvent(item)
    }

    /**
     * Rebuilds the screen for viewModel.resType: control panel, key borders and carousel. With
     * needAnim, the panel slides in and the native ad appears when that animation ends; without
     * it, the ad is shown at once. initObservers calls it once per view, and because it is public
     * it can also be called with needAnim false.
     */
    fun onRefresh(needAnim: Boolean = true) {
        val resType = viewModel.resType
        showControlLayoutView()
        binding.kbLayout.setKeyBorderStyle(viewModel.customTheme2)
        refreshRecycleView(resType)
        if (needAnim) {
            showKbLayoutAnim()
        } else {
            DiyPreviewNaAd.show(binding.adContainer, activity)
        }
    }

    /**
     * Fills the shared rvList for one resource type from the list supplied by the
     * DiyPageNavigation host. It returns early, without updating currentDiyType, when there is no
     * view or the activity is missing or is not a DiyPageNavigation.
     */
    private fun refreshRecycleView(resType: Int) {
        getRealBinding() ?: return
        val activity = getActivity() ?: return
        val container = activity as? DiyPageNavigation ?: return
        val dataList = container.getList()
        // Only items of the type being shown count as the current selection
        val tempFirstIndex = dataList.indexOfFirst {
            val hasSelect = when (resType) {
                0 -> it is DiyBackgroundItem && it.hasSelect
                1 -> it is DiyButtonItem && it.hasSelect
                2 -> it is DiyFontInfoItem && it.isSelect
                3 -> it is ButtonEffectItem && it.isSelected
                4 -> it is DiySoundItem && it.sound.isSelect
                else -> false
            }
            return@indexOfFirst hasSelect
        }
        // No item of this type is selected, so positioning starts from list index 0.
        val firstIndex = if (tempFirstIndex == -1) 0 else tempFirstIndex
        currentDiyType = resType

        // The five branches differ only in adapter type; each adapter's onItemClick lambda
        // resolves to the onItemClick overload for that adapter's item type.
        when (resType) {
            /*背景*/
            0 -> {
                if (backgroundAdapter == null) {
                    backgroundAdapter = DiyPreviewBackgroundAdapter(activity).apply {
                        onItemClick = { item, position -> this@Preview2Fragment.onItemClick(item, position) }
                    }
                }
                val recyclerView = binding.rvList
                // A new CycleCenterLayoutManager is installed only when the adapter actually
                // changes, so refreshing the same type keeps the existing layout manager.
                if (recyclerView.adapter != backgroundAdapter) {
                    recyclerView.layoutManager = CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    recyclerView.adapter = backgroundAdapter
                }

                if (dataList.isNotEmpty()) {
                    backgroundAdapter?.apply {
                        // Takes a position near the middle of the adapter's count and shifts it to
                        // a position p with p % dataList.size == firstIndex. Example: itemCount
                        // 1000, 7 items, firstIndex 3: position 499, 499 % 7 = 2, realPosition 499
                        // + (3 - 2) = 500, and 500 % 7 = 3.
                        val position = itemCount / 2 - 1
                        val realPosition = position + (firstIndex - position % dataList.size)
                        setList(dataList)
                        // Jumps there instantly, then smooth-scrolls to the same position 100 ms
                        // later. The delayed block reads the binding again because the view may
                        // have been destroyed by then.
                        binding.rvList.scrollToPosition(realPosition)
                        binding.rvList.postDelayed({
                            getRealBinding()?.rvList?.smoothScrollToPosition(realPosition)
                        }, 100)
                    }
                }
            }
            /*按键*/
            1 -> {
                if (buttonAdapter == null) {
                    buttonAdapter = DiyPreviewButtonAdapter(activity).apply {
                        onItemClick = { item, position -> this@Preview2Fragment.onItemClick(item, position) }
                    }
                }
                val recyclerView = binding.rvList
                if (recyclerView.adapter != buttonAdapter) {
                    recyclerView.layoutManager = CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    recyclerView.adapter = buttonAdapter
                }
                if (dataList.isNotEmpty()) {
                    buttonAdapter?.apply {
                        val position = itemCount / 2 - 1
                        val realPosition = position + (firstIndex - position % dataList.size)
                        setList(dataList)
                        binding.rvList.scrollToPosition(realPosition)
                        binding.rvList.postDelayed({
                            getRealBinding()?.rvList?.smoothScrollToPosition(realPosition)
                        }, 100)
                    }
                }
            }
            /*字体*/
            2 -> {
                if (fontAdapter == null) {
                    fontAdapter = DiyPreviewFontAdapter(activity).apply {
                        onItemClick = { item, position -> this@Preview2Fragment.onItemClick(item, position) }
                    }
                }
                val recyclerView = binding.rvList
                if (recyclerView.adapter != fontAdapter) {
                    recyclerView.layoutManager = CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    recyclerView.adapter = fontAdapter
                }
                if (dataList.isNotEmpty()) {
                    fontAdapter?.apply {
                        val position = itemCount / 2 - 1
                        val realPosition = position + (firstIndex - position % dataList.size)
                        setList(dataList)
                        binding.rvList.scrollToPosition(realPosition)
                        binding.rvList.postDelayed({
                            getRealBinding()?.rvList?.smoothScrollToPosition(realPosition)
                        }, 100)
                    }
                }
            }
            /*特效*/
            3 -> {
                if (effectAdapter == null) {
                    effectAdapter = DiyPreviewEffectAdapter(activity).apply {
                        onItemClick = { item, position -> this@Preview2Fragment.onItemClick(item, position) }
                    }
                }
                val recyclerView = binding.rvList
                if (recyclerView.adapter != effectAdapter) {
                    recyclerView.layoutManager = CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    recyclerView.adapter = effectAdapter
                }
                if (dataList.isNotEmpty()) {
                    effectAdapter?.apply {
                        val position = itemCount / 2 - 1
                        val realPosition = position + (firstIndex - position % dataList.size)
                        setList(dataList)
                        binding.rvList.scrollToPosition(realPosition)
                        binding.rvList.postDelayed({
                            getRealBinding()?.rvList?.smoothScrollToPosition(realPosition)
                        }, 100)
                    }
                }
            }
            /*音效*/
            4 -> {
                if (soundAdapter == null) {
                    soundAdapter = DiyPreviewSoundAdapter(activity).apply {
                        onItemClick = { item, position -> this@Preview2Fragment.onItemClick(item, position) }
                    }
                }
                val recyclerView = binding.rvList
                if (recyclerView.adapter != soundAdapter) {
                    recyclerView.layoutManager = CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    recyclerView.adapter = soundAdapter
                }
                if (dataList.isNotEmpty()) {
                    soundAdapter?.apply {
                        val position = itemCount / 2 - 1
                        val realPosition = position + (firstIndex - position % dataList.size)
                        setList(dataList)
                        binding.rvList.scrollToPosition(realPosition)
                        binding.rvList.postDelayed({
                            getRealBinding()?.rvList?.smoothScrollToPosition(realPosition)
                        }, 100)
                    }
                }
            }
        }
    }

    /**
     * Shows exactly one control layout for type 1, 2 or 4 and for 0 or any unknown value, and none
     * for 3. Type 3 also swaps the panel background to bg_diy_blur_effect, so the default
     * background is set first on every call to undo that swap.
     */
    private fun showControlLayoutView() {
        binding.flKbControl.setBackgroundResource(R.drawable.bg_diy_blur)
        val resType = viewModel.resType
        when (resType) {
            /*按键*/
            1 -> {
                ViewVisibility.show(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyFontLayout)
                ViewVisibility.hide(binding.diySoundLayout)
            }
            /*字体*/
            2 -> {
                ViewVisibility.show(binding.diyFontLayout)
                ViewVisibility.hide(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diySoundLayout)
            }
            /*特效*/
            3 -> {
                binding.flKbControl.setBackgroundResource(R.drawable.bg_diy_blur_effect)
                ViewVisibility.hide(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diyFontLayout)
                ViewVisibility.hide(binding.diySoundLayout)
            }
            /*音效*/
            4 -> {
                ViewVisibility.show(binding.diySoundLayout)
                ViewVisibility.hide(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diyFontLayout)
            }
            /*背景*/
            else -> {
                ViewVisibility.show(binding.diyBlurLayout)
                ViewVisibility.hide(binding.diyAlphaLayout)
                ViewVisibility.hide(binding.diyFontLayout)
                ViewVisibility.hide(binding.diySoundLayout)
            }
        }

        // Re-reads blur and alpha from customTheme2 on every call, whichever control is visible.
        val customTheme = viewModel.customTheme2
        binding.diyBlurLayout.setBlur(customTheme.blur)
        binding.diyAlphaLayout.setAlphaValue(customTheme.keyBorderOpacity)
    }

    /*播放键盘布局动画*/
    private fun showKbLayoutAnim() {
        // A second call while the slide-in is still running is ignored.
        showAnimationSet?.let {
            if (it.isRunning) {
                return
            }
        }
        // Stops both animations and hides the ad container; the ad comes back in onAnimationEnd.
        showAnimationSet?.cancel()
        hideAnimationSet?.cancel()
        getRealBinding()?.kbLayout?.clearAnimation()
        getRealBinding()?.adContainer?.let { ViewVisibility.hide(it) }

        //显示动画
        if (showAnimationSet == null) {
            showAnimationSet = AnimatorSet()
            // llBottom slides up from animDistance to 0 while the ivPreview arrow turns from 0 to
            // 180 degrees, both over animDuration.
            val funLayoutAnim = ObjectAnimator.ofFloat(binding.llBottom, "translationY", animDistance, 0f)
            funLayoutAnim.duration = animDuration

            val arrowAnim = ObjectAnimator.ofFloat(binding.ivPreview, "rotation", 0f, 180f)
            arrowAnim.duration = animDuration

            showAnimationSet?.let {
                it.play(funLayoutAnim).with(arrowAnim)
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Android also calls onAnimationEnd after cancel(). The ad is shown only if
                    // the binding, its ad container and the activity still exist at that point.
                    override fun onAnimationEnd(animation: Animator) {
                        getRealBinding()?.let { binding ->
                            val container = binding.adContainer ?: return
                            val context = getActivity() ?: return
                            container.let { ViewVisibility.show(it) }
                            DiyPreviewNaAd.show(container, context)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            }
        }
        showAnimationSet?.start()
    }

    /*播放辅助布局动画*/
    fun hideKbLayoutAnim() {
        hideAnimationSet?.let {
            if (it.isRunning) {
                return
            }
        }

        showAnimationSet?.let {
            if (it.isRunning) {
                return
            }
        }

        // Returns before any animator is built when there is no view.
        getRealBinding() ?: return
        showAnimationSet?.cancel()
        binding.kbLayout.clearAnimation()

        if (hideAnimationSet == null) {
            hideAnimationSet = AnimatorSet()
            val funLayoutAnim = ObjectAnimator.ofFloat(binding.llBottom, "translationY", 0f, animDistance)
            funLayoutAnim.duration = animDuration

            val arrowAnim = ObjectAnimator.ofFloat(binding.ivPreview, "rotation", 180f, 0f)
            arrowAnim.duration = animDuration

            hideAnimationSet?.let {
                it.play(funLayoutAnim).with(arrowAnim)
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        (getActivity() as? DiyPageNavigation)?.onBack()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            }
        }
        hideAnimationSet?.start()
    }

    /**
     * Sets the keyboard's button effect and the click handlers, registers every LiveData observer,
     * then calls onRefresh to draw the current type with the slide-in. The observers are bound to
     * viewLifecycleOwner, so they stop with the view and are registered again for a new one.
     */
    override fun initObservers() {
        super.initObservers()

        val customTheme = viewModel.customTheme2
        binding.kbLayout.setCurrentButtonEffect(customTheme.buttonEffect)
        binding.flKbControl.setOnClickListener(penetrationClickListener)
        ClickUtils.setClickListener(binding.ivPreview) {
            hideKbLayoutAnim()
        }

        // Each theme event redraws only the part of kbLayout it concerns, without rebuilding the
        // whole keyboard.
        viewModel.adjustBitmapEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbBackground(it)
        }
        viewModel.buttonChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKeyBorderStyle(customTheme)
            binding.diyAlphaLayout.setAlphaValue(customTheme.keyBorderOpacity)
        }
        viewModel.textColorChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextColor(viewModel.customTheme2)
        }
        viewModel.textMarginEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.applyKeyBorders(viewModel.customTheme2)
        }
        viewModel.textFontChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextFont(viewModel.customTheme2)
        }
        viewModel.effectItemChangedEvent.observe(viewLifecycleOwner) {
            val buttonEffect = viewModel.customTheme2.buttonEffect
            binding.kbLayout.playButtonEffect(buttonEffect)
        }
        // Download results from the five resource view models. Each handler checks that its
        // adapter exists and, except for backgrounds, that its type is the one on screen.
        buttonViewModel.downloadItems.observe(viewLifecycleOwner) {
            onDownloadButtonResult(it)
        }
        // Effect and sound results arrive as pairs of a name and a success flag.
        effectViewModel.downloadItems.observe(viewLifecycleOwner) {
            onDownloadResult(it.first, it.second)
        }
        fontViewModel.downloadItems.observe(viewLifecycleOwner) {
            onDownloadItem(it.font, it.hasSuccess)
        }
        soundViewModel.downloadItems.observe(viewLifecycleOwner) {
            onDownloadItemResult(it.first, it.second)
        }
        backgroundViewModel.downloadItems.observe(viewLifecycleOwner) {
            onDownloadItems(it)
        }

        onRefresh()
    }

    /**
     * Runs the control setup, starts the arrow at 180 degrees (the end state of the slide-in), and
     * hides the carousel when no network is available.
     */
    override fun initViews() {
        super.initViews()
        initControlLayout()
        binding.ivPreview.rotation = 180f
        onNetworkChanged(ScreenUtils.isNetworkAvailable(context))
    }

    /**
     * The ok action from any of the four control layouts leaves the preview at once, without the
     * slide-out animation.
     */
    override fun okClick() {
        (getActivity() as? DiyPageNavigation)?.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Cancels and drops both animator sets before the view is torn down, since they hold the old
     * binding's views; show and hide build new ones on their next call.
     */
    override fun onDestroyView() {
        showAnimationSet?.cancel()
        hideAnimationSet?.cancel()
        showAnimationSet = null
        hideAnimationSet = null
        getRealBinding()?.llBottom?.clearAnimation()
        super.onDestroyView()
    }

    /**
     * Called from initViews and public. Hides the carousel while offline and does nothing when
     * there is no view.
     */
    fun onNetworkChanged(isConnected: Boolean) {
        getRealBinding()?.rvList?.let {
            ViewVisibility.setVisible(it, isConnected)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Loads the unlock native ad on every resume. The key border style is applied again in a block
     * posted to kbLayout, so it runs on a later pass of the main thread and is skipped if the view
     * is gone by then.
     */
    override fun onResume() {
        super.onResume()
        UnlockNative.loadAd(requireActivity())
        getRealBinding()?.kbLayout?.post {
            getRealBinding()?.kbLayout?.setKeyBorderStyle(viewModel.customTheme2)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * attachToParent is false because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentDiyPreview2Binding.inflate(inflater, container, false)

}
