/*
 * Shows the user's custom and downloaded entries as two expandable groups, with a view mode and an
 * edit mode. The view model's diyCoolFonts and zalleRioAdded lists feed the adapter's custom and
 * downloaded groups. Change signals from DiyZalleRioRepository and ZalleRioManager ask the view
 * model to reload, so the new data comes back through those same observers. A fresh adapter is
 * built in each onViewCreated before the superclass call. Every later use of it goes through safe
 * calls, so a null adapter only leaves the list blank.
 */
package com.bralerix.app.main.mine.zallerio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.MinePageTrack
import com.bralerix.app.tracking.putCountValue
import zallerio.ZalleRioNavigator
import zallerio.DiyZalleRioRepository
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.zallerio.ZalleRioManager
import com.synovik.inputmethod.databinding.FragmentMineKeyboardBinding

class MineZalleRioFragment : EditableBindingFragment<FragmentMineKeyboardBinding>() {
    private val viewModel by viewModels<MineZalleRioViewModel>()
    private var listAdapter: MineZalleRioListAdapter? = null
    /**
     * Row callbacks: onRefresh opens the create screen, onItemClick deletes the item through the
     * view model, and onItemDelete opens the editor for the item's key.
     */
    private val itemClickListener = object : MineZalleRioItemListener {
        override fun onRefresh() {
            openCreateZalleRio()
            MinePageTrack.trackCreateClick(MinePageTrack.buildSpec(1, 1, null, null))
        }

        override fun onItemClick(item: MineZalleRioItem) {
            this@MineZalleRioFragment.onItemDelete(item)
        }

        override fun onItemDelete(item: MineZalleRioItem) {
            // An item without a resource key opens nothing and sends no tracking.
            val key = item.diyZalleRioResource?.key ?: return
            openEditorFont(key)
            val spec = MinePageTrack.buildSpec(
                1,
                1,
                item.diyZalleRioResource?.name,
                item.diyZalleRioResource?.key,
            )
            // The count is the size of the custom list, or 0 before that list has loaded.
            spec.putCountValue(viewModel.diyCoolFonts.value?.size ?: 0)
            MinePageTrack.trackEditClick(spec)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated view gets a new adapter, so the one bound to the old view is released first.
        listAdapter?.release()
        listAdapter = MineZalleRioListAdapter(requireActivity(), savedInstanceState)
        listAdapter?.onItemClickListener = itemClickListener
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onItemDelete(item: MineZalleRioItem) {
        viewModel.deleteItem(item)
    }

    override fun initViews() {
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.rvKeyboardList.layoutManager = layoutManager
        listAdapter?.attachRecyclerView(binding.rvKeyboardList)
    }

    override fun initObservers() {
        // An empty list from either source removes that group from the adapter rather than showing
        // it empty.
        viewModel.zalleRioAdded.observe(viewLifecycleOwner) {
            listAdapter?.updateZalleRioList(MineZalleRioListAdapter.GROUP_DOWNLOADED, it)
        }
        viewModel.diyCoolFonts.observe(viewLifecycleOwner) {
            listAdapter?.updateZalleRioList(MineZalleRioListAdapter.GROUP_CUSTOM, it)
        }
        DiyZalleRioRepository.dataChanged.observe(viewLifecycleOwner) {
            viewModel.refreshDiyCoolFonts()
        }
        ZalleRioManager.getInstance().zalleRioChanged.observe(viewLifecycleOwner) {
            viewModel.refreshCoolFonts()
        }
    }

    override fun toEditStatus() {
        listAdapter?.toEditStatus()
    }

    /**
     * Deletes already happen on each click through the view model, so confirming only switches the
     * rows back to view mode.
     */
    override fun confirmEdit() {
        listAdapter?.toViewStatus()
    }

    override fun onDestroy() {
        // The adapter is released before super. A new adapter is built on every onViewCreated,
        // which first releases the previous one; the last one is released here.
        listAdapter?.release()
        super.onDestroy()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineKeyboardBinding {
        return FragmentMineKeyboardBinding.inflate(inflater, container, false)
    }

    private fun openEditorFont(key: String) {
        val spec = ZalleRioNavigator.createTrackSpec(
            "my_Zallerio",
            "my_Zallerio",
        )
        ZalleRioNavigator.openZalleRioEditor(requireActivity(),key,track=spec)
    }

    private fun openCreateZalleRio() {
        val spec = ZalleRioNavigator.createTrackSpec(
            "my_Zallerio",
            "my_Zallerio",
        )
        ZalleRioNavigator.openCreateZalleRio(requireActivity(),spec)
    }
}
