/*
 * Hosts the list of custom and downloaded items in a two-column staggered grid and handles its
 * clicks. The adapter is built in onViewCreated before the superclass call and released in
 * onDestroyView. Lists from the view model go straight to the adapter, and a true repository
 * change signal triggers a reload that keeps the parent's edit state. Item taps branch on the
 * item's type to open the creator, a pack detail screen or a single-content screen, and several of
 * them send tracking events.
 */
package com.bralerix.app.main.mine.talletor

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import britenix.CategoryType
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.detail.britenix.BritenixIntents
import com.bralerix.app.main.britenix.single.TalleTorSingleContentActivity
import com.bralerix.app.main.mine.HomeMineFragment
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.synovik.inputmethod.databinding.FragmentMineKeyboardBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util.ActivityLauncher
import app.talletor.DiyTalleTorRepository
import app.talletor.TalleTorNavigator
import app.tracking.MinePageTrack
import app.tracking.TrackSpecUtils
import app.utils.showToastRes

class MineTalleTorFragment : EditableBindingFragment<FragmentMineKeyboardBinding>(),
    MineTalleTorListAdapter.OnItemClickListener {

    private var listAdapter: MineTalleTorListAdapter? = null
    private val viewModel: MineTalleTorViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineKeyboardBinding {
        return FragmentMineKeyboardBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created before super.onViewCreated, so listAdapter is already set if the
        // base class runs initViews and initObservers from there. If it were null, the null-safe
        // calls would skip attaching and updating the list.
        listAdapter = MineTalleTorListAdapter(savedInstanceState).apply {
            onItemClickListener = this@MineTalleTorFragment
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Releases the adapter's expandable manager and wrapper and clears the field, so the
        // adapter, which holds this fragment as its listener, is not kept past the view.
        listAdapter?.release()
        listAdapter = null
        super.onDestroyView()
    }

    override fun initViews() {
        // The adapter marks group headers full-span, so only the child tiles share the two
        // columns.
        val lm = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.rvKeyboardList.layoutManager = lm
        listAdapter?.attachRecyclerView(binding.rvKeyboardList)
    }

    override fun initObservers() {
        viewModel.talleTorList.observe(viewLifecycleOwner) {
            listAdapter?.updateTalleTorList(it)
        }
        // Only a true signal reloads, and false is ignored. The reload passes whether the parent
        // HomeMineFragment has edit mode open, and falls back to false when the parent is absent
        // or of another type.
        DiyTalleTorRepository.changes.observe(viewLifecycleOwner) {
            if (!it) {
                return@observe
            }
            val isInEdit = (parentFragment as? HomeMineFragment)?.hasOpenEdit ?: false
            viewModel.loadTalleTorList(isInEdit)
        }
        // The first load uses the view model's default arguments and runs whether or not a change
        // signal arrives.
        viewModel.loadTalleTorList()
    }

    override fun confirmEdit() {
        viewModel.finishEdit()
    }

    override fun toEditStatus() {
        viewModel.startEdit()
    }

    /**
     * Only custom TalleTorFeedItem entries can be copied; other items are ignored. An exception
     * here is printed instead of crashing, and the toast and tracking after the failing call are
     * then skipped.
     */
    override fun onItemCopyClick(item: Item) {
        if (item is TalleTorFeedItem) {
            try {
                activity?.getSystemService(ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText("DiyTalleTor", item.content))
                showToastRes(R.string.copy_remind)
                // This builds the spec with the same arguments as onItemAddCustomizeClick, then
                // adds the custom item count before the share event is sent.
                val spec = MinePageTrack.buildSpecForPage(
                    2,
                    null,
                    null
                )
                TrackSpecUtils.putCountValue(spec, viewModel.getCustomItemCount())
                MinePageTrack.trackShareClick(spec)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onItemDeleteClick(item: Item) {
        // Deletion of every item type is left to the view model.
        viewModel.deleteItem(item)
    }

    /**
     * A custom TalleTorFeedItem opens the creator on its key and logs an edit click that carries
     * the key and the custom count. A download pack opens its detail screen under the text-art
     * category. A single download opens its group's content screen. Items of any other type are
     * ignored.
     */
    override fun onItemViewClick(item: Item) {
        if (item is TalleTorFeedItem) {
            val spec = TalleTorNavigator.createTrackSpec(
                "my_talletor",
                "my_talletor"
            )
            TalleTorNavigator.openCreateWithId(requireActivity(), item.key, spec)
            val trackSpec = MinePageTrack.buildSpecForPage(
                2,
                null,
                item.key
            )
            TrackSpecUtils.putCountValue(trackSpec, viewModel.getCustomItemCount())
            MinePageTrack.trackEditClick(trackSpec)
        } else if (item is MineTalleTorDownloadPackItem) {
            BritenixIntents.start(
                requireActivity(),
                item.item.key,
                CategoryType.TEXT_ART.value,
                "my_talletor"
            )
        } else if (item is MineTalleTorDownloadSingleItem) {
            val groupKey = item.item.groupKey
            // A null groupKey drops the tap, and nothing opens or is logged.
            if (groupKey != null) {
                ActivityLauncher.start(
                    this, TalleTorSingleContentActivity.createKeyIntent(
                        requireActivity(),
                        groupKey,
                        "my_talletor"
                    )
                )
            }
        }
    }

    override fun onItemAddCustomizeClick() {
        // Opens the creator with no key and logs a create click. Unlike the copy and edit paths,
        // no item count is added to the spec.
        val spec = TalleTorNavigator.createTrackSpec(
            "my_talletor",
            "my_talletor"
        )
        TalleTorNavigator.openCreate(requireActivity(), spec)
        val trackSpec = MinePageTrack.buildSpecForPage(
            2,
            null,
            null
        )
        MinePageTrack.trackCreateClick(trackSpec)
    }
}
