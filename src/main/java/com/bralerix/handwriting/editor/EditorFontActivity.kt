/*
 * Shows the editing screen for one stored font: it reads the font key and tracking spec from the
 * launching intent, sets up the spaced list, and asks the view model to build the items in editor
 * mode. It observes the view model's item list to fill the adapter, and its feed-ad signal to
 * request a native ad. When that ad loads, the registered listener asks the view model to insert
 * it into the current list. Tapping a group or its add row opens the create-font screen for that
 * group index and closes this one.
 */
package com.bralerix.handwriting.editor

import android.content.Intent
import android.graphics.Rect
import androidx.activity.viewModels
import base.BindingActivity
import app.brinovik.FontNavigator
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityFontEditorBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ad.listener.AdListener2
import adsmanager.ResultNativeAd
import app.util.applicationViewModelFactory
import app.tracking.TrackSpecUtils

class EditorFontActivity : BindingActivity<ActivityFontEditorBinding>() {

    override fun getViewBinding(): ActivityFontEditorBinding
        = ActivityFontEditorBinding.inflate(layoutInflater, null, false)

    private val viewModel: EditorFontViewModel by viewModels {
        applicationViewModelFactory()
    }

    /**
     * Stays empty when the intent lacks the extra, and the empty key is still passed to attach.
     */
    private var fontKey = ""
    private val track = TrackSpec()
    private lateinit var listAdapter: FontEditorListAdapter

    private val itemListener: ItemListener = object : ItemListener {
        override fun onGroupClick(groupIndex: Int) {
            onItemEditor(groupIndex)
        }

        override fun onAddItemClick(groupIndex: Int) {
            onItemAdd(groupIndex)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Paired with removeListener in onDestroy so the listener is registered only while this
        // activity exists.
        ResultNativeAd.addListener(adListener)
        binding.ivBack.setOnClickListener { finish() }
        // Fires only when the view model found no cached ad while building the list.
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
        val intent: Intent? = intent
        if (intent != null) {
            fontKey = intent.getStringExtra("key_font_id") ?: ""
            val spec = TrackSpecUtils.getSpecFromIntent(intent)
            TrackSpecUtils.copyFrom(track, spec)
        }
        // listAdapter is lateinit and setFontList uses it, so the list is set up before the view
        // model is asked to load items.
        initEditorView()
        viewModel.attach(EditorFontViewModel.TYPE_EDITOR, fontKey)
    }

    override fun onDestroy() {
        super.onDestroy()
        ResultNativeAd.removeListener(adListener)
    }

    override fun onResume() {
        super.onResume()
        // Requests an ad on every resume; a loaded ad reaches the list through adListener and
        // insertFeedNativeAd.
        ResultNativeAd.loadAd(this)
    }

    override fun getHasDefaultStatusBar(): Boolean
        = false

    private fun initEditorView() {
        listAdapter = FontEditorListAdapter(this, itemListener)
        val recyclerList = binding.recyclerList
        val r = recyclerList.resources
        val firstMarginSpace = r.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
        val marginSpace = r.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
        // Rects are passed in first, default, last order; with a first space of 24 and a margin of
        // 8 they become (top 24, bottom 8), (8, 24) and (8, 8).
        val firstRect = Rect(0, firstMarginSpace, 0, marginSpace)
        val defaultRect = Rect(0, marginSpace, 0, firstMarginSpace)
        val lastRect = Rect(0, marginSpace, 0, marginSpace)
        recyclerList.addItemDecoration(MarginRectItemDecoration(firstRect, defaultRect, lastRect))
        recyclerList.adapter = listAdapter
        recyclerList.setHasFixedSize(true)
    }

    private val adListener: AdListener2 = object : AdListener2 {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onFeedAdLoaded()
        }
    }

    private fun onFeedAdLoaded() {
        // An ad can finish loading after the screen has started closing, and then nothing is
        // inserted.
        if (isFinishing) {
            return
        }
        viewModel.insertFeedNativeAd()
    }

    private fun onItemAdd(groupIndex: Int) {
        // The group index tells the create screen which part to open; finish drops this screen so
        // back does not return to a stale list.
        FontNavigator.openCreateFontWithPart(this, fontKey, groupIndex, track)
        finish()
    }

    private fun onItemEditor(groupIndex: Int) {
        FontNavigator.openCreateFontWithPart(this, fontKey, groupIndex, track)
        finish()
    }

    private fun setFontList(data: List<Item>) {
        listAdapter.setData(data)
    }
}
