/*
 * Backs a preview screen that fills a description text, a horizontal highlight list and an avatar
 * image from three LiveData streams of DiyInsPreviewResultViewModel. initViews reports the page
 * show, builds the list, wires back handling and attaches an icon recommendation fragment.
 * initObservers subscribes to the streams and then asks the view model to fetch. Both back paths
 * report the click, clear the DiyInsRepository cache and finish. A banner is shown again on every
 * resume.
 */
package com.quaberia.diy.ins.activity

import android.graphics.Rect
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.DiyHighlightSelectAdapter
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.quaberia.diy.ins.viewmodel.DiyInsPreviewResultViewModel
import com.bralerix.app.ui.icon.recommend.IconRecommendListFragment
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ActivityDiyInsPreviewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ad.placement2.HomepageBannerPlacement
import app.utils.click
import app.util.getPageName
import app.util.putPageName
import app.image.DeviceInfo

/**
 * ins镜像Activity
 */
class DiyInsPreviewActivity :

    BindingActivity<ActivityDiyInsPreviewBinding>() {

    /**
     * Nullable because it is only created in initListView; the highlight observer uses ?. and
     * skips a list that arrives while it is still null.
     */
    private var selectListAdapter: DiyHighlightSelectAdapter? = null
    private val viewModel by viewModels<DiyInsPreviewResultViewModel>()
    /**
     * The instance is created along with the activity, but it is only given arguments and added in
     * initIconFragment.
     */
    private val iconRecommendListFragment = IconRecommendListFragment()

    /**
     * Used by the system back callback; it runs the same steps as the ivBack click handler.
     */
    private fun finishActivity() {
        viewModel.reportBackClick(intent)
        // 清缓存
        DiyInsRepository.clearCache()
        finish()
    }

    /**
     * 初始化icon fragment
     */
    private fun initIconFragment() {
        // The source page read from the intent goes to the fragment twice, as its page name and
        // under key_source.
        val fromPage = intent.getPageName("")
        val bundle = Bundle().apply {
            putPageName(fromPage)
            putString("key_source", fromPage)
            putBoolean("click", true)
        }
        // Arguments are set before the existence check, so this instance gets them even when it is
        // not added.
        iconRecommendListFragment.arguments = bundle
        // After recreation the fragment manager restores the earlier fragment into the container,
        // and this return keeps a second one from being stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.iconFragmentContainer) != null) return
        supportFragmentManager.beginTransaction()
            .add(
                R.id.iconFragmentContainer,
                iconRecommendListFragment
            )
            .commit()
    }

    /**
     * 列表
     */
    private fun initListView() {
        selectListAdapter = DiyHighlightSelectAdapter(this)
        binding.rvHighLight.also { recyclerView ->
            recyclerView.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // Tells RecyclerView that adapter changes do not resize the list itself.
            recyclerView.setHasFixedSize(true)
            // With these values the three rects are 16dp left/8dp right, 8dp left/16dp right, and
            // 8dp on both sides. MarginRectItemDecoration decides which items get which rect.
            val startSpace = DeviceInfo.dpToPxRounded(8)
            val spaceFitMaxCount = DeviceInfo.dpToPxRounded(16)
            recyclerView.addItemDecoration(
                MarginRectItemDecoration(
                    Rect(spaceFitMaxCount, 0, startSpace, 0),
                    Rect(startSpace, 0, spaceFitMaxCount, 0),
                    Rect(startSpace, 0, startSpace, 0),
                )
            )

            recyclerView.adapter = selectListAdapter
        }
    }

    private fun initListener() {
        binding.ivBack.click {
            viewModel.reportBackClick(intent)
            // 清缓存
            DiyInsRepository.clearCache()
            finish()
        }

        // The callback is tied to this activity's lifecycle and replaces the default finish with
        // finishActivity.
        onBackPressedDispatcher.addCallback(this) {
            /**
             * 点击返回按钮
             */
            finishActivity()
        }
    }

    override fun initObservers() {
        super.initObservers()
        // A null inner content shows as an empty description rather than failing.
        viewModel.bioLiveData.observe(this) { bioListItem ->
            binding.tvDesc.text = bioListItem.content.content ?: ""
        }
        viewModel.highlightItems.observe(this) { highlight ->
            selectListAdapter?.setList(highlight)
            // Each new list resets the horizontal scroll to the first item.
            binding.rvHighLight.scrollToPosition(0)

        }
        viewModel.avatarLiveData.observe(this) { avatar ->
            Glide.with(binding.ivFakeLogo)
                .load(avatar.url)
                .into(binding.ivFakeLogo)
        }
        // fetch is called only after all three observers are registered.
        viewModel.fetch()
    }

    override fun initViews() {
        super.initViews()
        viewModel.reportPageShow(intent)
        initListView()
        initListener()
        initIconFragment()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner is requested again when the user returns from
        // another screen.
        HomepageBannerPlacement.show(binding.adContainer, this)
    }

    /**
     * The base class uses this binding as the activity's content.
     */
    override fun getViewBinding(): ActivityDiyInsPreviewBinding {
        return ActivityDiyInsPreviewBinding.inflate(layoutInflater)
    }
}
