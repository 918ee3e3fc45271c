/*
 * Shows a fixed cool-font keyboard banner that hides through InputBoardHelper under
 * EXTRA_COOL_FONT_BANNER. It hides after 15 seconds or when the close button is tapped.
 * onCreateView wires the clicks, schedules the hide and logs a show event, and a banner tap opens
 * MainActivity through HostEntryManager and logs a click. onDestroy removes the pending hide.
 */
package com.bralerix.inputmethod.keyboard.ui.module.extra

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import board.BoardModule
import com.bralerix.app.main.MainActivity
import com.synovik.inputmethod.databinding.LayoutExtraZalleRioBannerBinding
import app.common.Analytics
import app.keyboard.entry.HostEntryManager
import app.event.ActivityTracker
import app.modules.ModuleType
import app.keyboard.suggestion.InputBoardHelper

class ZalleRioBannerModule : BoardModule() {

	private var binding: LayoutExtraZalleRioBannerBinding? = null
	private var handler: Handler? = null

	private val hideRunnable = Runnable {
		hideBanner()
	}

	override fun onCreateView(parent: ViewGroup): View {
		binding = LayoutExtraZalleRioBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		binding?.ivBannerClose?.setOnClickListener {
			hideBanner()
		}
		binding?.root?.setOnClickListener {
			openMainPage(it.context)
		}
		// The Handler binds to the calling thread's looper; onDestroy removes hideRunnable so it
		// cannot fire after destruction.
		handler = Handler()
		handler?.postDelayed(hideRunnable, 15000L)
		reportShow()
		return binding!!.root
	}

	override fun onDestroy() {
		super.onDestroy()
		handler?.removeCallbacks(hideRunnable)
	}

	private fun hideBanner() {
		InputBoardHelper.hideBoard(ModuleType.EXTRA_COOL_FONT_BANNER)
	}

	private fun openMainPage(context: Context) {
		HostEntryManager.launchWithOpenType(
			MainActivity.newIntent(context, 0, 0),
			"keyboard_page_banner",
			"menu_cool_font_banner"
		)
		// The click is logged only after launchWithOpenType returns, so if that call throws, no
		// click is recorded.
		reportClick()
	}

	private fun reportShow() {
		reportEvent("show")
	}

	private fun reportClick() {
		reportEvent("click")
	}

	/**
	 * Show and click events share the type cool_font and differ only in the name suffix.
	 */
	private fun reportEvent(event: String) {
		val bundle = ActivityTracker.newExtras().apply {
			put("type", "cool_font")
		}.bundle
		Analytics.getInstance().logEventWithFlags(
			"kb_port_banner_${event}", bundle, 2
		)
	}

	override fun isShowing(): Boolean {
		return binding?.root?.visibility == View.VISIBLE
	}

	companion object
}
