/*
 * Shows a list of hashtag groups from InsHashTagListViewModel, with paging and feed ads. initViews
 * sets up the adapter callbacks, item spacing and the DIY card. initObservers links the view
 * model's LiveData to the adapter and the page status view, then starts the first load. Scrolling
 * near the end shows a loading row and asks for more items. Ad slots the adapter reports go
 * through the view model and come back as ads placed by position, and onResume re-reads unlocked
 * state from HashTagRepository.
 */
package com.bralerix.app.ui.ins.hashtag.list

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagEditActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.inputmethod.hashtag.app.details.HashTagDetailsActivity
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.synovik.inputmethod.databinding.FragmentInsHashtagBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import hashtag.HashtagDetailEnter
import hashtag.HashtagDetailExit
import kotlinx.coroutines.launch
import app.hashtag.track.HashTagRepository
import app.tracking.InsTrackReporter
import app.utils.FragmentUtils

class InsHashTagListFragment : BindingFragment<FragmentInsHashtagBinding>() {

    companion object {
        fun newInstance() = InsHashTagListFragment()
    }

    private val viewModel: InsHashTagListViewModel by viewModels()
    /**
     * The adapter is created once per fragment instance, so it keeps its items and callbacks for
     * as long as the fragment object exists, not just the current view.
     */
    private val listAdapter = InsHashTagListAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentInsHashtagBinding.inflate(inflater)

    override fun initViews() {
        super.initViews()

        // 设置广告回调
        listAdapter.setOnAdListener { position ->
            viewModel.enqueueAdRequest(position)
        }

        // Each tap sends a tracking event first. Locked items copy their tags to the clipboard;
        // unlocked items open the detail page.
        listAdapter.setOnItemListener { item ->
            if (item.isLocked) {
                InsTrackReporter.trackHashtagCopy(item)
                onCopy(item)
            } else {
                InsTrackReporter.trackHashtagRsClick(item)
                goToDetailPage(item)
            }
        }

        // 设置 RecyclerView
        binding.recyclerView.apply {
            // The first item gets double top space and the last item gets double bottom space; for
            // example, a space of 8px gives the first item 16px on top and 8px below.
            val space = resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val horizontalSpace = resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
            addItemDecoration(
                MarginRectItemDecoration(
                    firstRect = Rect(horizontalSpace, space * 2, horizontalSpace, space),
                    lastRect = Rect(horizontalSpace, space, horizontalSpace, space * 2),
                    defaultRect = Rect(horizontalSpace, space, horizontalSpace, space)
                )
            )
            adapter = listAdapter
        }

        // 设置 DIY 按钮点击
        binding.cardCustom.setOnClickListener {
            InsTrackReporter.trackHashtagDiyIconClick()
            val trackSpec = TrackSpec().apply {
                pageName = "highlight_page_hashtag"
                type = "hashtag"
            }
            // The DIY click event is tracked even when the fragment is detached and no screen is
            // opened.
            val activity = activity ?: return@setOnClickListener
            startActivity(
                InsHashTagEditActivity.createIntent(activity, trackSpec)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The unlocked list is re-read on every resume, so the adapter's lock status follows
        // changes made while this fragment was paused.
        lifecycleScope.launch {
            val songList = HashTagRepository.getUnlockedList()
            listAdapter.refreshStatus(songList)
        }

        // 加载 HashTag 详情相关广告
        if (!Subscribe2.isSubscribed()) {
            HashtagDetailEnter.loadAd(requireActivity())
            HashtagDetailExit.loadAd(requireActivity())
        }
    }

    override fun initObservers() {
        super.initObservers()

        // 观察初始数据
        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter.submitList(items!!)
        }

        // 观察后续加载的更多项（加载完成后添加到列表末尾）
        viewModel.moreItems.observe(viewLifecycleOwner) { moreItems ->
            listAdapter.appendItems(moreItems!!)
        }

        // 加载状态
        viewModel.initialLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.recyclerView.isVisible = !isLoading
            binding.pageStatus.setLoadingVisible(isLoading)
        }

        // 错误状态
        viewModel.error.observe(viewLifecycleOwner) { hasError ->
            binding.pageStatus.setErrorVisible(hasError)
        }

        // 加载信息流广告
        viewModel.loadingFeedAd.observe(viewLifecycleOwner) { position ->
            if (position != null) {
                viewModel.loadAd(requireActivity(), position)
            }
        }
        viewModel.feedAdLoaded.observe(viewLifecycleOwner) { loaded ->
            val (position, nativeAd) = loaded ?: return@observe
            listAdapter.updateFeedAd(position, nativeAd)
        }

        // 重试按钮
        binding.pageStatus.setRetryListener {
            viewModel.reload()
        }

        // 设置滚动监听
        setupScrollListener()

        // 开始加载
        viewModel.loadInitial()
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            InsTrackReporter.trackHashtagShow()
        }
    }

    /**
     * 设置滚动监听，判断是否需要加载下一批数据
     */
    private fun setupScrollListener() {
        // If the layout manager is not a LinearLayoutManager, no paging listener is added and
        // loadMore is never called from scrolling.
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // 当快看到底部时触发加载
                if (lastVisibleItem + layoutManager.childCount >= totalItemCount) {
                    // The work is posted so the adapter is not changed inside the scroll callback.
                    // realBinding is null-checked in case the view is already gone.
                    realBinding?.recyclerView?.post {
                        // 添加加载指示器
                        listAdapter.showItemLoading()
                        viewModel.loadMore()
                    }
                }
            }
        })
    }

    private fun goToDetailPage(item: HashTagItemGroup) {
        val context = context ?: return
        // Items without a key do not open a page.
        val key = item.key ?: return
        val trackSpec = TrackSpec().apply {
            // The page name includes the localized hashtag title string.
            pageName =
                "highlight_page_${context.getString(R.string.home_ins_hashtag_title)}"
            type = "hashtag"
        }
        context.startActivity(
            HashTagDetailsActivity.createIntent(context, key, item, trackSpec)
        )
    }

    /**
     * 处理复制操作
     */
    private fun onCopy(item: HashTagItemGroup) {
        // Nothing is copied when the item has no hashtag content.
        val content = item.hashTagContent ?: return
        val sb = StringBuilder()

        // 将标签内容拼接
        content.tags?.forEachIndexed { index, tag ->
            sb.append(tag.title)
            if (index != content.tags.lastIndex) {
                sb.append(" ")
            }
        }

        val text = sb.toString()

        try {
            // Any exception from the clipboard or the toast is swallowed. The toast still shows if
            // no clipboard manager was obtained.
            val clipboardManager = activity?.getSystemService(ClipboardManager::class.java)
            clipboardManager?.setPrimaryClip(ClipData.newPlainText("insHashTag", text))
            FragmentUtils.showToastRes(this, R.string.copy_remind)
        } catch (e: Exception) {
            // ignore
        }
    }
}
