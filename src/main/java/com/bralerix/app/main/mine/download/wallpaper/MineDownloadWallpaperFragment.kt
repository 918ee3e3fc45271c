/*
 * Shows downloaded wallpapers, and any recommended themes after them, in a list fed by
 * DownloadedWallpaperViewModel. It routes adapter events by item type: a wallpaper opens the
 * set-as dialog, a theme opens its preview, and FindMore or the empty status page opens
 * MainActivity with 2. The base class switches edit mode through toEditStatus and confirmEdit.
 * Delete requests go through confirmDelete before the view model removes the item. Each emission
 * of LocalDataSource.resultLiveData reloads the list, and a scroll listener keeps
 * MinePageTrack.wallpaperRecommend up to date until the fragment is destroyed.
 */
package com.bralerix.app.main.mine.download.wallpaper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.ui.wallpaper.set.WallpaperSetAsFragment
import com.synovik.inputmethod.databinding.FragmentMineWallpaperBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.tracking.MinePageTrack
import app.utils.click

class MineDownloadWallpaperFragment :
    EditableBindingFragment<FragmentMineWallpaperBinding>() {

    private val viewModel by viewModels<DownloadedWallpaperViewModel>()

    private val adapter = WallpaperAdapter()

    override fun confirmEdit() {
        adapter.disableEditMode()
    }

    /**
     * Reads the item from the latest delete event with peek when the user confirms, so it acts on
     * whichever item the last delete request carried. Items that are not WallContent are ignored.
     */
    private val onDeleteConfirmed = {
        val consumedContent = adapter.itemDeleteEvent.value?.peek()
        if (consumedContent is WallContent) {
            viewModel.deleteWallpaper(consumedContent)
            MinePageTrack.trackDelete(
                MinePageTrack.buildSpec(
                    4,
                    4,
                    consumedContent.title,
                    consumedContent.key
                )
            )
        }
    }

    override fun initObservers() {
        viewModel.items.observe(viewLifecycleOwner) { result ->
            adapter.submitList(result)

            // An empty list means nothing is saved, because the view model adds recommendations
            // only after at least one wallpaper.
            binding.statusPage.isVisible = result.isEmpty()
        }

        binding.statusPage.click {
            startActivity(MainActivity.newIntent(requireActivity(), 2))
        }

        adapter.itemClickEvent.observe(viewLifecycleOwner, EventObserver {
            if (it is WallContent) {
                val spec = MinePageTrack.buildSpec(
                    4,
                    4,
                    it.title,
                    it.key
                )
                val dialog = WallpaperSetAsFragment.newInstance(it, spec)
                dialog.showAllowingStateLoss(childFragmentManager, "set_as")
            } else if (it is ThemePackItem) {
                ThemePackPreviewActivity.start(
                    requireActivity(),
                    it,
                    source = "my_wallpaper_recommend"
                )
                MinePageTrack.trackRecommendClick(
                    MinePageTrack.buildSpec(
                        4,
                        4,
                        it.title,
                        it.key,
                        tp = it.title
                    )
                )
            } else if (it is FindMore) {
                startActivity(MainActivity.newIntent(requireActivity(), 2))
            }
        })
        adapter.itemDeleteEvent.observe(viewLifecycleOwner, EventObserver {
            // The delete-click tracking below runs whether or not the user later confirms.
            confirmDelete(onDeleteConfirmed)
            if (it is WallContent) {
                MinePageTrack.trackDeleteClick(
                    MinePageTrack.buildSpec(
                        4,
                        4,
                        it.title,
                        it.key
                    )
                )
            }
        })
        // Reloads the whole list whenever local storage reports a change, such as after a
        // deletion.
        LocalDataSource.resultLiveData
            .observe(viewLifecycleOwner, EventObserver {
                viewModel.localData()
            })

        // 添加滚动监听器
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Skips tracking when a scroll callback arrives after the fragment has been
                // detached.
                if (!isAdded) return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取 RecyclerView 的布局管理器
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // 获取第一个可见的 item 位置
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        if (firstVisibleItemPosition >= 0) {
                            // 通过 getItemViewType 获取当前可见的第一个item的类型
                            val itemViewType = adapter.getItemViewType(firstVisibleItemPosition)
                            // Any row type other than a wallpaper item counts as a recommendation:
                            // the title header, a theme or FindMore. For example, if the header is
                            // the first visible row after scrolling stops, the flag becomes true.
                            val recommendationShown =
                                itemViewType != R.layout.wallpaper_list_item
                            MinePageTrack.wallpaperRecommend = recommendationShown
                        }
                    }
                }
            }
        })
    }

    override fun initViews() {
        binding.recyclerView.adapter = adapter
        val lm = binding.recyclerView.layoutManager
        // The span lookup is set only when the layout manager is a GridLayoutManager; any other
        // layout keeps its own sizing.
        if (lm is GridLayoutManager) {
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = adapter.getItem(position)
                    // The section title String and FindMore take 2 spans and every other item
                    // takes 1, so with a two-column grid they fill a whole row.
                    return if (type is String || type is FindMore) 2 else 1
                }

            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag so it does not keep a value from this screen after it is gone.
        MinePageTrack.wallpaperRecommend = false
    }

    override fun toEditStatus() {
        adapter.enableEditMode()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineWallpaperBinding {
        return FragmentMineWallpaperBinding.inflate(inflater, container, false)
    }
}
