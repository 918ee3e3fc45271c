/*
 * Shows a dismissable keyboard banner whose background image and click destination are both chosen
 * by an integer target value taken from the intent in onNewIntent. onCreateView inflates the
 * layout and wires the close and banner clicks. It also schedules an auto-hide after 15 seconds
 * and starts a main-scope coroutine. That coroutine reads a JSON list of SceneRes on the IO
 * dispatcher and hands the matching entry's image URL to Glide. A banner tap starts LaunchActivity
 * carrying a packed MainActivity or RecommendActivity intent, and onDestroy cancels both the scope
 * and the pending hide.
 */
package com.bralerix.inputmethod.keyboard.ui.module.extra

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.AppContextHolder
import board.BoardModule
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.recommend.RecommendActivity
import com.bralerix.utils.IntentPacker
import com.synovik.inputmethod.databinding.LayoutExtraResourceBannerBinding
import app.common.Analytics
import app.graphics.RemoteConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.event.ActivityTracker
import britenix.CategoryType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.modules.ModuleType
import app.keyboard.suggestion.InputBoardHelper
import utils.RawResourceReader
import app.utils.setClickListener

class ExtraResourceBannerModule : BoardModule(), CoroutineScope by MainScope() {

	private var binding: LayoutExtraResourceBannerBinding? = null
	/**
	 * Stays 0 until onNewIntent runs; a null intent or a missing extra also gives 0, which matches
	 * no branch in openTargetPage.
	 */
	private var targetValue = 0
	private var handler: Handler? = null

	private val hideRunnable = Runnable {
		hideBanner()
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		targetValue = intent?.getIntExtra("target_value", 0) ?: 0
		reportEvent("show", "$targetValue")
	}

	override fun onCreateView(parent: ViewGroup): View {
		binding = LayoutExtraResourceBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		// getSceneRes reads targetValue when this coroutine runs, not when the view is created, so
		// a value set by onNewIntent before then picks the image.
		launch {
			val sceneRes = getSceneRes()
			binding?.let {
				Glide.with(it.bg)
					.asDrawable()
					.load(sceneRes?.imgUrl)
					.into(BannerImageTarget(it))
			}
		}
		binding!!.ivBannerClose.setClickListener {
			onCloseClicked(it)
		}
		binding!!.root.setClickListener {
			onBannerClicked(it)
		}
		// The no-argument Handler binds to the looper of the thread calling onCreateView, so
		// hideRunnable runs on that thread.
		handler = Handler()
		handler?.postDelayed(hideRunnable, 15000L)
		return binding!!.root
	}

	override fun onDestroy() {
		super.onDestroy()
		// Cancelling the MainScope stops a lookup or image load still in flight, so it cannot
		// touch the banner after destruction.
		cancel()
		handler?.removeCallbacks(hideRunnable)
	}

	private fun hideBanner() {
		InputBoardHelper.hideBoard(ModuleType.EXTRA_RESOURCE_BANNER)
	}

	private fun onCloseClicked(view: View) {
		hideBanner()
	}

	private fun onBannerClicked(view: View) {
		openTargetPage(view.context)
		reportEvent("click", "$targetValue")
	}

	/**
	 * The event name becomes kb_port_banner_show or kb_port_banner_click; a null type is logged as
	 * an empty string.
	 */
	private fun reportEvent(event: String, type: String?) {
		val bundle = ActivityTracker.newExtras().apply {
			put("type", type ?: "")
		}.bundle
		Analytics.getInstance().logEventWithFlags(
			"kb_port_banner_${event}", bundle, 2
		)
	}

	private suspend fun getSceneRes(): SceneRes? {
		return withContext(Dispatchers.IO) {
			var sceneResJson: String? = RemoteConfig.getInstance().getString("keyboard_banner_image")
			// A null or blank remote value falls back to the bundled raw resource.
			if (sceneResJson == null || sceneResJson.isBlank()) {
				sceneResJson = RawResourceReader.read(
					AppContextHolder.getInstance().context,
					R.raw.keyboard_banner_image
				)
			}
			// A parse error or a null parse result (the !! throws inside the try) gives an empty
			// list, so the lookup returns null.
			val sceneResList: List<SceneRes> = try {
				if (sceneResJson.isNullOrEmpty()) {
					emptyList<SceneRes>()
				} else {
					val type = object : TypeToken<List<SceneRes>>() {}.type
					gson.fromJson<List<SceneRes>>(sceneResJson, type)!!
				}
			} catch (e: Exception) {
				emptyList<SceneRes>()
			}
			var sceneResult: SceneRes? = null
			// The first entry whose type equals targetValue wins, so of two entries with type 3
			// only the earlier one is used.
			for (sceneRes in sceneResList) {
				if (targetValue == sceneRes.type) {
					sceneResult = sceneRes
					break
				}
			}
			sceneResult
		}
	}

	private fun openTargetPage(context: Context) {
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
		val launcherIntent = Intent(context, LaunchActivity::class.java).apply {
			putExtra("launcher_type", "0")
			putExtra("open_type", "keyboard_banner")
			addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
		}
		val targetIntent = Intent(context, MainActivity::class.java)
		// targetValue selects which page the launch intent forwards to
		when (targetValue) {
			1 -> {
				targetIntent.putExtra("key_target", 0)
			}

			2 -> {
				targetIntent.putExtra("key_target", 0)
				targetIntent.putExtra("key_child_tab", 2)
				targetIntent.putExtra("extra_britenix_type", CategoryType.TEXT_ART.value)
			}

			3 -> {
				targetIntent.putExtra("key_target", 1)
			}

			4 -> {
				targetIntent.putExtra("key_target", 2)
			}

			5 -> {
				targetIntent.putExtra("key_target", 5)
			}

			6 -> {
				targetIntent.putExtra("key_target", 5)
				targetIntent.putExtra("position", 2)
			}

			7 -> {
				targetIntent.putExtra("key_target", 5)
				targetIntent.putExtra("position", 3)
			}

			8 -> {
				// Case 8 keeps the same intent object but retargets it to RecommendActivity.
				targetIntent.setClass(context, RecommendActivity::class.java)
				targetIntent.putExtra("key_source", "rs_apply_page")
			}
		}
		// Only LaunchActivity is started directly; the target intent travels packed under
		// key_intent.
		launcherIntent.putExtra("key_intent", IntentPacker.pack(targetIntent))
		context.startActivity(launcherIntent)
	}

	override fun isShowing(): Boolean {
		// This is false before onCreateView, because binding is still null.
		return binding?.root?.visibility == View.VISIBLE
	}

	companion object {
		/**
		 * A single Gson is shared by all instances; serializeNulls only affects writing JSON, and
		 * here Gson only reads it.
		 */
		private val gson: Gson by lazy {
			GsonBuilder().serializeNulls().create()
		}
	}

	/**
	 * Glide's result becomes the background of the bg view rather than an image source.
	 */
	private class BannerImageTarget(
		private val binding: LayoutExtraResourceBannerBinding,
	) : SimpleTarget<Drawable>() {
		override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
			binding.bg.background = resource
		}
	}

}
