/*
 * Shows the result of a handwriting-font creation flow as a list and routes the user to edit or
 * add a part, to a keyboard tryout, or out through an exit interstitial. initViews reads the font
 * key, part type and tracking spec from the intent and attaches the view model. initObservers then
 * watches its items, font info and feed-ad LiveData. A listener registered on ResultNativeAd
 * inserts a feed ad into the list once one loads, and onDestroy unregisters it. The add, edit and
 * try-now paths each log a tracking event built by the view model and then finish this screen.
 */
package com.bralerix.handwriting.result

import ad.listener.AdListener2
import app.ads.BannerAd
import adsmanager.ResultExitInterstitial
import adsmanager.ResultNativeAd
import app.analytics2.AnalyticsEvents
import android.graphics.Rect
import androidx.activity.addCallback
import androidx.activity.viewModels
import base.BindingActivity
import app.list.ObjectCache
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.sticker.StickerDesignGuide
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.editor.EditorFontViewModel
import com.bralerix.handwriting.editor.FontEditorListAdapter
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityFontResultBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.brinovik.ZalleRioPartTypes
import app.brinovik.FontNavigator
import app.tracking.DiyFontTrack
import app.tracking.TrackSpecUtils
import app.util.applicationViewModelFactory

class CreateFontResultActivity : BindingActivity<ActivityFontResultBinding>() {
    private val viewModel: EditorFontViewModel by viewModels { applicationViewModelFactory() }
    private lateinit var listAdapter: FontEditorListAdapter

    /**
     * Stays as the empty string when the intent lacks the extra; it is passed both to the view
     * model and to the editor navigator.
     */
    private var fontKey: String = ""
    /**
     * Defaults to 0 when the extra is missing.
     */
    private var characterPartType = 0
    /**
     * Filled from the intent once in initViews; buildOriginDiyTrack copies it rather than editing
     * it.
     */
    private val track = TrackSpec()


    override fun getViewBinding(): ActivityFontResultBinding {
        return ActivityFontResultBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Returns false, and initViews sets a transparent status bar itself instead.
     */
    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        // With a null intent the key, part type and track keep their defaults.
        intent?.let {
            fontKey = it.getStringExtra("key_font_id").orEmpty()
            characterPartType = it.getIntExtra("font_character_part_type", 0)
            val temp = TrackSpecUtils.getSpecFromIntent(it)
            TrackSpecUtils.copyFrom(track, temp)
        }

        initEditorView()
        viewModel.attach(2, fontKey)
        viewModel.attachReportTrack(track, characterPartType)
    }

    private fun initEditorView() {
        // setFontList uses this lateinit, so it must be set before the items observer delivers
        // data.
        listAdapter = FontEditorListAdapter(this, itemListener)
        binding.run {
            val recyclerView = binding.recyclerList

            val firstItemSpace = recyclerView.resources
                .getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
            val space = recyclerView.resources
                .getDimensionPixelSize(R.dimen.font_create_item_margin_space)

            // The first rect pads firstItemSpace above and space below, the second swaps those,
            // and the third uses space on both sides.
            val top = Rect(0, firstItemSpace, 0, space)
            val mid = Rect(0, space, 0, firstItemSpace)
            val bottom = Rect(0, space, 0, space)

            recyclerView.addItemDecoration(MarginRectItemDecoration(top, mid, bottom))
        }
        binding.recyclerList.adapter = listAdapter
        // Tells RecyclerView that adapter changes do not alter its own size.
        binding.recyclerList.setHasFixedSize(true)

        // The colour-design hint shows only while the guide flag is on, and its close button turns
        // the flag off for good.
        if (StickerDesignGuide.fontDesignEnabled) {
            binding.ivColorPop.show()
            binding.ivColorPopClose.show()
        }
    }

    override fun initObservers() {
        super.initObservers()
        ResultNativeAd.addListener(adListener)
        binding.run {
            ivBack.setOnClickListener {
                finishActivity()
            }
            tvTryNow.setOnClickListener {
                onTryNow()
            }
            ivEditColor.setOnClickListener {
                // Does nothing until fontInfoEvent has emitted a value.
                val info = viewModel.fontInfoEvent.value ?: return@setOnClickListener
                val fontItem = ContentFontItem(info.key, info)
                // The font item reaches StickerDesignActivity through ObjectCache under this key,
                // not through intent extras.
                ObjectCache.put("param_font_item", fontItem)
                val previewText = getString(R.string.font_home_normal_preview_text)
                startActivity(
                    StickerDesignActivity.newIntent(this@CreateFontResultActivity,
                        previewText, "diy_font_result_page")
                )
            }
            ivColorPopClose.setOnClickListener {
                ivColorPop.hide()
                ivColorPopClose.hide()
                StickerDesignGuide.setFontDesignEnabled(false)
            }
        }
        // Each emission requests a native ad, and the result arrives through
        // adListener.onAdLoaded.
        viewModel.loadFeedAd.observe(this) {
            ResultNativeAd.loadAdWithCallback(this)
        }
        viewModel.items.observe(this) {
            setFontList(it)
        }
        // Logs a result-show event every time the font info is emitted.
        viewModel.fontInfoEvent.observe(this) {
            val spec = viewModel.buildReportTrackSpec(true)
            DiyFontTrack.trackResultShow(spec)
        }
        // The system back press goes through finishActivity, so it shows the interstitial just
        // like the back icon.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    private val itemListener = object : ItemListener {
        override fun onAddItemClick(partType: Int) {
            onItemAdd(partType)
        }

        override fun onGroupClick(partType: Int) {
            onItemEditor(partType)
        }
    }

    private fun finishActivity() {
        // The interstitial is shown before finish so it appears as the page closes.
        ResultExitInterstitial.show(this)
        finish()
    }

    private fun onItemAdd(type: Int) {
        // The editor is opened for the tapped part, and then this page finishes, so returning from
        // the editor does not land here.
        val intent = buildOriginDiyTrack("diy_font_add")
        FontNavigator.openCreateFontWithPart(this, fontKey, type, intent)
        val spec = viewModel.buildReportTrackSpec()
        // The int part type is mapped to its tracking type before logging.
        spec.type = ZalleRioPartTypes.typeOf(type)
        spec.pageName = "diy_font_result_page"
        DiyFontTrack.trackAddClick(spec)
        finish()
    }

    private fun onItemEditor(type: Int) {
        val intent = buildOriginDiyTrack("diy_font_edit")
        FontNavigator.openCreateFontWithPart(this, fontKey, type, intent)
        val spec = viewModel.buildReportTrackSpec()
        spec.type = ZalleRioPartTypes.typeOf(type)
        spec.pageName = "diy_font_result_page"
        DiyFontTrack.trackEditResult(spec)
        finish()
    }

    // Copy of the incoming track for the editor, without the per-character extras.
    private fun buildOriginDiyTrack(source: String): TrackSpec {
        // Works on a fresh TrackSpec so the shared track field keeps its per-character extras for
        // later calls.
        val temp = TrackSpec()
        TrackSpecUtils.copyFrom(temp, track)
        temp.pageName = "diy_font_result_page"
        TrackSpecUtils.putSource(temp, source).putExtra("diy_type", "font")
        temp.removeExtras(
            "current_word_code",
            "lowercase_letter",
            "uppercase_letter",
            "number",
            "special_characters"
        )
        return temp
    }

    private fun onTryNow() {
        val intent = TryoutKeyboardActivity.newTryoutIntent(this, 19, "")
        startActivity(intent)
        val spec = viewModel.buildReportTrackSpec(true)
        DiyFontTrack.trackTryFontClick(spec)
        // A try-now tap counts both as a try-font click and as a saved DIY font.
        AnalyticsEvents.trackDiyFontSave()
        finish()
    }

    private fun onFeedAdLoaded() {
        // An ad may finish loading after the page starts closing; in that case it is not inserted.
        if (isFinishing) {
            return
        }
        viewModel.insertFeedNativeAd()
    }

    private fun setFontList(items: List<Item>) {
        listAdapter.setData(items)
    }


    /**
     * Only onAdLoaded adds behaviour here; every other callback just defers to the interface
     * default.
     */
    private val adListener = object : AdListener2 {

        override fun onAdLoadFailed(placement: String, message: String?) {
            super.onAdLoadFailed(placement, message)
        }

        override fun onAdClicked(placement: String, adId: String?) {
            super.onAdClicked(placement, adId)
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onFeedAdLoaded()
        }

        override fun onAdClosed(placement: String) {
            super.onAdClosed(placement)
        }

        override fun onAdHidden(placement: String) {
            super.onAdHidden(placement)
        }

        override fun onAdOpened(placement: String) {
            super.onAdOpened(placement)
        }

        override fun onAdImpression(placement: String?) {
            super.onAdImpression(placement)
        }

        override fun onAdLoadStart(placement: String) {
            super.onAdLoadStart(placement)
        }

        override fun onBannerAdLoaded(ad: BannerAd) {
            super.onBannerAdLoaded(ad)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so ResultNativeAd stops calling back into a destroyed activity.
        ResultNativeAd.removeListener(adListener)
    }


    override fun onResume() {
        super.onResume()
        // Both ads are requested on every resume, so a feed ad and an exit interstitial can be
        // ready again after returning from another screen.
        ResultNativeAd.loadAdWithCallback(this)
        ResultExitInterstitial.loadAd(this)
    }
}
