/*
 * Lists story templates plus a gallery entry in a two-column staggered grid, fed by a view model.
 * The view model's loading flag and template list are observed, and the load is then requested.
 * Tapping the gallery entry opens the system content picker for images, and a chosen image opens
 * the story editor. Tapping a template opens the editor with that template. Each tap is tracked
 * through DIY parameters when the fragment was opened with the DIY flag, and through the
 * story-page reporter otherwise.
 */
package com.bralerix.app.ui.ins.story.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import base.BindingFragment

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.app.ui.ins.story.edit.InsStoryEditActivity
import com.synovik.inputmethod.databinding.FragmentInsStoryListBinding

import report.TrackManager

import app.util.getPageName
import app.util.launchInput
import app.tracking.InsTrackReporter

class InsStoryListFragment : BindingFragment<FragmentInsStoryListBinding>(),
    InsStoryListAdapter.OnItemClickListener {

    companion object {
        // 为 true 表示从 DIY 页面进入
        const val IS_DIY_PAGE = "is_diy_page"
        fun create(): InsStoryListFragment {
            return InsStoryListFragment()
        }
    }

    private val adapter = InsStoryListAdapter()
    private val viewModel: InsStoryListViewModel by viewModels()

    private var isFromDiy: Boolean = false
    private var getImageLauncher: ActivityResultLauncher<String>? = null

    /**
     * Falls back to "story_page" when there are no arguments or the stored page name is empty. For
     * example, getPageName("") returning "" yields "story_page".
     */
    private fun getReportPageName(): String {
        val pageName = arguments?.getPageName("")
        return if (pageName.isNullOrEmpty()) {
            "story_page"
        } else {
            pageName
        }
    }

    /**
     * Returns false if the activity is not a MainActivity or the parent is not a HomeInsFragment,
     * since the null-safe casts make either comparison fail.
     */
    private fun isCurrentTabFragment(): Boolean {
        // 主页当前选中的 tab 为 5
        val isMainTab = (activity as? MainActivity)?.currentMainTab == 5
        val isHomeTab = ((parentFragment as? HomeInsFragment)?.currentTabFragment
                is InsStoryListFragment)
        return isMainTab && isHomeTab
    }


    override fun initViews() {
        // A missing argument bundle or missing key both read as false, meaning not from DIY.
        isFromDiy = arguments?.getBoolean(IS_DIY_PAGE) ?: false
        adapter.setItemClickListener(this)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }


    override fun initObservers() {
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }
        viewModel.templateList.observe(viewLifecycleOwner) {
            adapter.setStoryItemList(it)
        }
        // The load is requested only after both observers are attached to the view lifecycle.
        viewModel.loadStoryTemplates()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The AndroidX result API requires registration before the fragment is created, which is
        // why this happens in onCreate rather than when the tile is tapped.
        getImageLauncher = registerForActivityResult(
            ActivityResultContracts.GetContent(),
            ActivityResultCallback {
                // If the fragment is no longer attached when the result arrives, the picked image
                // is dropped.
                activity?.let { activity ->
                    if (it != null) {
                        InsStoryEditActivity
                            .startWithGalleryImage(activity, it, getReportPageName())
                    }
                }
            })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentInsStoryListBinding.inflate(inflater)


    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        // The page-show event fires only when all three conditions hold, so DIY entry and
        // background tabs send nothing.
        if (isCurrentTabFragment() && isVisibleToUser && isFromDiy.not()) {
            InsTrackReporter.trackStoryPageShow()
        }
    }


    override fun onItemClick(item: Item) {
        // In both branches the tap is tracked before the picker or editor is launched. The gallery
        // branch passes an empty key.
        if (item is LoadingItem2) {
            if (isFromDiy) {
                TrackManager.track(
                    viewModel.buildDiyParams(
                        getReportPageName(),
                        "gallery",
                        ""
                    )
                )
            } else {
                InsTrackReporter.trackStoryPageRsClick(
                    "gallery",
                    ""
                )
            }
            // The launcher is null only before onCreate has run, and in that case the tap does
            // nothing.
            getImageLauncher?.launchInput("image/*")
        } else if (item is TemplateItem) {
            if (isFromDiy) {
                TrackManager.track(
                    viewModel.buildDiyParams(
                        getReportPageName(),
                        item.template.title,
                        item.template.key
                    )
                )
            } else {
                InsTrackReporter.trackStoryPageRsClick(item.template.title, item.template.key)
            }
            // The editor receives the same report page name that tracking used, so both record the
            // same source page.
            activity?.let  {  activity ->
                InsStoryEditActivity
                    .startWithTemplate(activity, item.template, getReportPageName())
            }
        }
    }
}
