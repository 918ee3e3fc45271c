/*
 * Lists the user's downloaded fonts and lets them be deleted while the host has the list in edit
 * mode. The view model supplies the list and an empty flag. The adapter's delete callback stores
 * the chosen font in the view model, tracks the click and asks for confirmation. A confirmed
 * delete ends edit mode and then deletes the font by key. Any font change reported by FontManager
 * reloads the list.
 */
package com.bralerix.app.main.mine.download.font

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.brinovik.FontManager
import app.brinovik.FontNavigator
import app.tracking.MinePageTrack
import app.utils.click
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.synovik.inputmethod.databinding.FragmentMineFontBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class MineDownloadFontFragment : EditableBindingFragment<FragmentMineFontBinding>() {
    private val viewModel: MineDownloadFontViewModel by viewModels()
    private lateinit var listAdapter: MyFontListAdapter

    override fun toEditStatus() {
        listAdapter.isInEditStatus = true
    }

    override fun confirmEdit() {
        listAdapter.isInEditStatus = false
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentMineFontBinding.inflate(inflater, container, false)

    override fun initObservers() {
        viewModel.fontList.observe(this) {
            listAdapter.updateFontList(it)
        }

        viewModel.empty.observe(viewLifecycleOwner) {
            binding.tvEmpty.setVisibility(
                if (it) View.VISIBLE else View.GONE
            )
        }

        // Any font change re-queries the view model, which keeps the list current.
        FontManager.fontChanged.observe(viewLifecycleOwner) {
            viewModel.loadFontList()
        }

        // The empty-state text also serves as a link to font creation.
        binding.tvEmpty.click {
            val spec = FontNavigator.createTrackSpec("my_font", "my_font")
            FontNavigator.openCreateFont(requireActivity(), spec)
        }
    }

    override fun initViews() {
        listAdapter = MyFontListAdapter(requireContext())
        listAdapter.deleteCallBack = {
            viewModel.deletingFont = it
            confirmDelete(
                {
                    // Reads the stored font rather than the callback argument, so nothing is
                    // deleted if the stored font was cleared first.
                    viewModel.deletingFont?.let { font ->
                        viewModel.deleteItemFont(font.fontKey)
                        MinePageTrack.trackDelete(
                            MinePageTrack.buildSpec(0, 0, font.fontInfo.name, font.fontKey)
                        )
                    }
                },
                {
                    viewModel.deletingFont = null
                }
            )
            MinePageTrack.trackDeleteClick(
                MinePageTrack.buildSpec(0, 0, it.fontInfo.name, it.fontKey)
            )
        }
        binding.rvFontList.apply {
            val edge = resources.getDimension(R.dimen.common_edge_horizontal).toInt()
            // The left, right and bottom sides get the common edge; the top stays zero.
            setPadding(edge, 0, edge, edge)
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = listAdapter
        }
    }
}
