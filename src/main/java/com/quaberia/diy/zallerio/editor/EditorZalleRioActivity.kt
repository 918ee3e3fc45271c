/*
 * Shows an editable list of items for the key passed in the launching intent, and sends taps to a
 * create screen. initViews reads the "key_cool_font_id" extra and the tracking spec, then sets up
 * the RecyclerView and attaches the view model in editor mode. initObservers pushes the view
 * model's item list into the adapter and turns its feed-ad signals into ad loads. An ad listener
 * is registered in initObservers and removed in onDestroy. When an ad loads, the view model is
 * asked to insert a native ad entry into the list.
 */
package com.quaberia.diy.zallerio.editor

import adsmanager.ResultNativeAd
import ad.listener.AdListener2
import androidx.activity.viewModels
import app.tracking.TrackSpecUtils
import app.util.applicationViewModelFactory
import base.BindingActivity
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityEditorZalleRioBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import zallerio.ZalleRioNavigator
import android.graphics.Rect

class EditorZalleRioActivity : BindingActivity<ActivityEditorZalleRioBinding>() {

    private lateinit var listAdapter: ZalleRioEditorListAdapter
    private val viewModel: ZalleRioEditorViewModel by viewModels { applicationViewModelFactory() }
    /**
     * Empty when the intent has no such extra; the same value goes to viewModel.attach and to
     * every navigation call.
     */
    private var coolKey: String = ""

    /**
     * Filled from the intent's tracking spec in initViews and forwarded unchanged to the create
     * screen.
     */
    private val track = TrackSpec()
    /**
     * Group taps and add taps lead to the same navigation with the tapped part type.
     */
    private val itemListener = object : ItemListener {
        override fun onGroupClick(partType: Int) {
            onItemEditor(partType)
        }

        override fun onAddItemClick(partType: Int) {
            onItemAdd(partType)
        }
    }

    override fun getViewBinding(): ActivityEditorZalleRioBinding {
        return ActivityEditorZalleRioBinding.inflate(layoutInflater, null, false)
    }

    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    override fun initObservers() {
        super.initObservers()
        ResultNativeAd.addListener(adListener)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // The emitted value is ignored, and each emission only starts a new ad load.
        viewModel.loadFeedAd.observe(this) {
            ResultNativeAd.loadAd(this)
        }

        viewModel.items.observe(this) {
            setFontList(it)
        }
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        val intent = intent
        // Without an intent, coolKey stays empty and track keeps its defaults.
        if (intent != null) {
            coolKey = intent.getStringExtra("key_cool_font_id") ?: ""
            val spec = TrackSpecUtils.getSpecFromIntent(intent)
            TrackSpecUtils.copyFrom(track, spec)
        }
        initEditorView()
        // listAdapter must exist before the items observer delivers a list, because setFontList
        // uses the lateinit adapter.
        viewModel.attach(ZalleRioEditorViewModel.TYPE_EDITOR, coolKey)
    }

    private fun initEditorView() {
        listAdapter = ZalleRioEditorListAdapter(this, itemListener)
        val recyclerList = binding.recyclerList
        val resources = recyclerList.resources

        val firstVerticalSpace =
            resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
        val verticalSpace =
            resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
        // Rect takes left, top, right and bottom. For example, with a first space of 24px and a
        // space of 8px, the three rects give 24/8, 8/24 and 8/8 top/bottom px.
        val firstItemRect = Rect(0, firstVerticalSpace, 0, verticalSpace)
        val rect = Rect(0, verticalSpace, 0, firstVerticalSpace)
        val lastItemRect = Rect(0, verticalSpace, 0, verticalSpace)
        val itemDecoration = MarginRectItemDecoration(firstItemRect, rect, lastItemRect)
        recyclerList.addItemDecoration(itemDecoration)
        recyclerList.adapter = listAdapter
        recyclerList.setHasFixedSize(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        ResultNativeAd.removeListener(adListener)
    }

    override fun onResume() {
        super.onResume()
        // A load runs on every resume, in addition to the loads triggered by loadFeedAd.
        ResultNativeAd.loadAd(this)
    }

    private fun onFeedAdLoaded() {
        // An ad callback can arrive after finish(), for example after a navigation tap, so the
        // insert is skipped then.
        if (isFinishing) return
        viewModel.insertFeedNativeAd()
    }

    private fun onItemAdd(partType: Int) {
        ZalleRioNavigator.openCreateZalleRioWithKey(this, coolKey, partType, track)
        finish()
    }

    /**
     * Behaves exactly like onItemAdd: it opens the create screen and closes this one.
     */
    private fun onItemEditor(partType: Int) {
        ZalleRioNavigator.openCreateZalleRioWithKey(this, coolKey, partType, track)
        finish()
    }

    private fun setFontList(list: List<Item> ) {
       listAdapter.setData(list)
    }

    private val adListener = object : AdListener2 {
        // Any ad id triggers the insert, because oid is not checked.
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onFeedAdLoaded()
        }
    }
}
