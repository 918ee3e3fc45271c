/*
 * Builds a recommendation screen with sections for buzzwords, highlights, keyboards, ZalleRio
 * items and theme packs, each shown in a RecyclerView that the view model fills through LiveData.
 * initViews must run initConfig before the adapters are created, because each adapter receives
 * loadingDrawable, and initConfig sets that drawable either from the remote "recommend_style" JSON
 * or from local resources. The observers move data from the view model into the adapters and
 * toggle the status page. Scrolling to the bottom of the NestedScrollView asks the view model for
 * another page of theme packs, which is appended to the theme adapter.
 */
package com.bralerix.recommend

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.graphics.DensityUtils
import app.graphics.RemoteConfig
import app.util.intentViewModelFactory
import base.BindingActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.inputmethod.keyboard.GridSpacingItemDecoration
import com.bralerix.model.RecommendConfig
import com.bralerix.recommend.adapter.BaseNothingAdapter
import com.bralerix.recommend.adapter.RecommendBuzzwordAdapter
import com.bralerix.recommend.adapter.RecommendZalleRioAdapter
import com.bralerix.recommend.adapter.RecommendHighLightAdapter
import com.bralerix.recommend.adapter.RecommendKeyboardAdapter
import com.bralerix.recommend.adapter.RecommendThemeAdapter
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityRecommendLayoutBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class RecommendActivity : BindingActivity<ActivityRecommendLayoutBinding>() {

    companion object {
        /**
         * Builds the launch intent; showBuzzword defaults to false and source to null, stored
         * under "KEY_SHOW_BUZZWORD" and "key_source".
         */
        fun newIntent(context: Context, showBuzzword: Boolean = false, source: String? = null): Intent {
            val intent = Intent(context, RecommendActivity::class.java)
            intent.putExtra("KEY_SHOW_BUZZWORD", showBuzzword)
            intent.putExtra("key_source", source)
            return intent
        }
    }

    private val recommendViewModel: RecommendViewModel by viewModels { intentViewModelFactory() }
    private lateinit var highLightAdapter: RecommendHighLightAdapter
    private lateinit var keyboardAdapter: RecommendKeyboardAdapter
    private lateinit var zalleRioAdapter: RecommendZalleRioAdapter
    private lateinit var themePackAdapter: RecommendThemeAdapter

    /**
     * Read by every adapter constructor, so it must be assigned by initConfig before the
     * init*Adapter methods run; it stays null only if the resource is not a GradientDrawable.
     */
    var loadingDrawable: GradientDrawable? = null

    private val pageName = "RecommendActivity"
    override fun getPageName(): String {
        return pageName
    }

    override fun getViewBinding(): ActivityRecommendLayoutBinding {
        return ActivityRecommendLayoutBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setupStatusBar(this)

        // Order matters: initConfig sets loadingDrawable, then the section initializers hand it to
        // their adapters, and setupScrollListener relies on themePackAdapter already existing.
        initConfig()
        initClickEvent()
        initHighLight()
        initKeyboard()
        initZalleRio()
        initThemePack()

        setupScrollListener()

        preloadAd()
    }

    override fun initObservers() {
        super.initObservers()
        // The loading indicator follows the view model flag; initialFinish below hides it
        // unconditionally and reveals the content area.
        recommendViewModel.initialLoading.observe(this) {
            binding.statusPage.setLoadingVisible(it)
        }
        recommendViewModel.initialFinish.observe(this) {
            binding.statusPage.setLoadingVisible(false)
            binding.content.show()
        }
        recommendViewModel.error.observe(this) {
            binding.statusPage.setErrorVisible(it)
        }
        // The pair's first value picks which section heading receives the text in second; any
        // value other than 4, 7 or 6 is ignored.
        recommendViewModel.title.observe(this) {
            when (it.first) {
                4 -> {
                    binding.tvWallPaper.text = it.second
                }
                7 -> {
                    binding.tvZalleRio.text = it.second
                }
                6 -> {
                    binding.tvTheme.text = it.second
                }
            }
        }
        recommendViewModel.buzzwordList.observe(this) {
            // Null or empty lists leave the buzzword section hidden, since only initBuzzword calls
            // show on clBuzzword.
            if (!it.isNullOrEmpty()) {
                initBuzzword(it)
            }
        }
        recommendViewModel.highLightList.observe(this) {
            if (!it.isNullOrEmpty()) {
                highLightAdapter.setData(it)
            }
        }
        recommendViewModel.keyboardList.observe(this) {
            if (!it.isNullOrEmpty()) {
                // The category key is set before the data so items bound by setData already see
                // it.
                keyboardAdapter.categoryKey = recommendViewModel.keyKeyboardRecommend
                keyboardAdapter.setData(it)
            }
        }
        recommendViewModel.zalleRioList.observe(this) {
            zalleRioAdapter.setData(it)
        }
        recommendViewModel.themePackList.observe(this) {
            // The first emission replaces the list; every later one is treated as a further page
            // and appended, so the view model is expected to emit only the new items.
            if (themePackAdapter.dataList.isEmpty()) {
                themePackAdapter.submitList(it)
            } else {
                themePackAdapter.appendItems(it)
            }
        }
    }

    /**
     * Lays the words out four per row and makes the section visible; the adapter is created here
     * rather than in initViews because the section exists only when words arrive.
     */
    private fun initBuzzword(list: List<String>) {
        binding.clBuzzword.show()
        val adapter = RecommendBuzzwordAdapter()
        val manager = GridLayoutManager(this, 4)
        binding.rvBuzzword?.let {
            with(it) {
                layoutManager = manager
                this.adapter = adapter
                setHasFixedSize(true)
                addItemDecoration(GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.main_tab_indicator_margin_bottom), false))
            }
        }
        adapter.setData(list)
    }

    /**
     * Two-column grid for highlight items, with spacing taken from a dimension resource.
     */
    private fun initHighLight() {
        highLightAdapter = RecommendHighLightAdapter(loadingDrawable)
        val manager = GridLayoutManager(this, 2)
        binding.rvSticker?.let {
            with(it) {
                layoutManager = manager
                adapter = highLightAdapter
                setHasFixedSize(true)
                addItemDecoration(GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.main_tab_indicator_margin_bottom), false))
            }
        }
    }

    /**
     * Horizontal single-row list; the three rects passed to the decoration are built from 10dp and
     * 4dp, giving left 10dp, then left 4dp with right 10dp, then left 4dp.
     */
    private fun initKeyboard() {
        keyboardAdapter = RecommendKeyboardAdapter(loadingDrawable)
        val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTheme?.let {
            with(it) {
                layoutManager = manager
                adapter = keyboardAdapter
                setHasFixedSize(true)
                val spacing = DensityUtils.dp2pxInt(this@RecommendActivity, 4f)
                val space = DensityUtils.dp2pxInt(this@RecommendActivity, 10f)
                addItemDecoration(MarginRectItemDecoration(Rect(space, 0, 0, 0), Rect(spacing, 0, space, 0), Rect(spacing, 0, 0, 0)))
            }
        }
    }

    private fun initZalleRio() {
        zalleRioAdapter = RecommendZalleRioAdapter(loadingDrawable)
        val manager = GridLayoutManager(this, 2)
        binding.rvZalleRio?.let {
            with(it) {
                layoutManager = manager
                adapter = zalleRioAdapter
                setHasFixedSize(true)
                addItemDecoration(GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.main_tab_indicator_margin_bottom), false))
            }
        }
    }

    private fun initThemePack() {
        // Anonymous subclass so a tap opens the theme pack preview with "recommend_page" as its
        // source.
        themePackAdapter = object : RecommendThemeAdapter(loadingDrawable) {
            override fun onItemClick(item: ThemePackItem) {
                ThemePackPreviewActivity.start(this@RecommendActivity, item, "recommend_page")
            }
        }
        // No layout manager is set here; setupScrollListener only installs the span lookup if the
        // one already attached to rvThemePack is a GridLayoutManager.
        binding.rvThemePack.let {
            with(it) {
                adapter = themePackAdapter
                setHasFixedSize(true)
                addItemDecoration(GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.theme_pack_space), false))
            }
        }
    }

    /**
     * One handler is shared by all clickable views; matching is by view identity, so each text and
     * its icon lead to the same view model action.
     */
    private fun onClick(view: View) {
        when (view) {
            binding.ivClose -> finish()
            binding.tvBuzzwordMore, binding.ivBuzzwordMore -> {
                recommendViewModel.onClickBuzzword(this)
            }
            binding.tvStickerMore, binding.ivStickerMore -> {
                recommendViewModel.onClickHighlightMore(this)
            }
            binding.tvThemeMore, binding.ivThemeMore -> {
                recommendViewModel.onClickThemeMore(this)
            }
            binding.tvZalleRioMore, binding.ivZalleRioMore -> {
                recommendViewModel.onClickZalleRio(this)
            }
        }
    }

    private fun initConfig() {
        // An empty config selects the bundled placeholder and images; otherwise the string is
        // parsed as RecommendConfig JSON.
        val config = RemoteConfig.getInstance().getString("recommend_style")
        if (TextUtils.isEmpty(config)) {
            loadingDrawable = resources.getDrawable(R.drawable.background_recommend_placeholder) as? GradientDrawable
            binding.ivMika.setBackgroundResource(R.drawable.img_recommend_mika)
            binding.ivTitle.setBackgroundResource(R.drawable.img_recommend_title)
        } else {
            runCatching {
                // Destructuring is positional: components three to seven are the mika image, title
                // image, gradient start and end colors, and loading color.
                val (_, _, mika, title, startColor, endColor, loadingColor) = Gson().fromJson(
                    config,
                    RecommendConfig::class.java
                )

                val radius = DensityUtils.dp2px(this, 20f).toFloat()
                val gradientDrawable =
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
                    ).apply {
                        // Values are x and y radius pairs for top-left, top-right, bottom-right
                        // and bottom-left, so only the top two corners are rounded by 20dp.
                        cornerRadii = floatArrayOf(
                            radius, radius,
                            radius, radius,
                            0f, 0f,
                            0f, 0f
                        )
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                    }

                binding.container.background = gradientDrawable

                // Replaces loadingDrawable with a solid 10dp-rounded shape in the configured
                // loading color.
                loadingDrawable = GradientDrawable().apply {
                    setColor(Color.parseColor(loadingColor))
                    cornerRadius = DensityUtils.dp2px(this@RecommendActivity, 10.0f).toFloat()
                }

                // Remote images fall back to the bundled drawables through error if loading fails.
                Glide.with(this).asBitmap().load(mika)
                    .error(R.drawable.img_recommend_mika).into(binding.ivMika)
                Glide.with(this).asBitmap().load(title)
                    .error(R.drawable.img_recommend_title).into(binding.ivTitle)

            }.onFailure {
                loadingDrawable = resources.getDrawable(R.drawable.background_recommend_placeholder) as? GradientDrawable
                binding.ivMika.setBackgroundResource(R.drawable.img_recommend_mika)
                binding.ivTitle.setBackgroundResource(R.drawable.img_recommend_title)
            }
        }
    }

    private fun initClickEvent() {
        // Retry hides the error state first, then asks the view model to reload the page data.
        binding.statusPage.setRetryListener {
            binding.statusPage.setErrorVisible(false)
            recommendViewModel.fetchKeyboardPageData()
        }

        // Every one of these views routes to onClick; a view added to onClick must also be listed
        // here to receive taps.
        arrayOf(
            binding.ivClose, binding.tvBuzzwordMore, binding.ivBuzzwordMore, binding.tvStickerMore,
            binding.ivStickerMore, binding.tvThemeMore, binding.ivThemeMore, binding.tvZalleRioMore,
            binding.ivZalleRioMore
        ).forEach {
            it.setOnClickListener { view -> onClick(view) }
        }
    }

    private fun setupScrollListener() {
        // Load more theme packs once the scroll view reaches its bottom
        binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                // Posting defers the adapter change until after the current scroll pass, and
                // canLoadMore gates both the loading row and the fetch.
                v.post {
                    if (recommendViewModel.canLoadMore()) {
                        themePackAdapter.showItemLoading()
                        recommendViewModel.fetchThemePack()
                    }
                }
            }
        }

        val layoutManager = binding.rvThemePack.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = themePackAdapter.getItemViewType(position)
                    // The loading row spans the full width, for example all 3 columns when
                    // spanCount is 3, while every other item takes one column.
                    return if (viewType == BaseNothingAdapter.TYPE_WEB_LOADING) layoutManager.spanCount else 1
                }
            }
        }
    }

    private fun preloadAd() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced on every API level except 26, where the requested orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Data loading starts once the activity is created; results arrive through the observers
        // registered in initObservers.
        recommendViewModel.initData()
    }

}
