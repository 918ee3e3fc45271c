/*
 * Shows template items in a two-column vertical grid and keeps its selection in step with an
 * activity-scoped TalleTorSharedViewModel. Items come from the fragment's own
 * TalleTorTemplateViewModel. Each new list goes to the adapter, and then the selection is restored
 * from the shared createInfo. A tap forwards the item to the shared model. The shared
 * invokeTemplate and talleTorInfo values decide which entry the adapter marks as selected.
 */
package com.quaberia.diy.talletor.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingFragment
import callback2.Callback
import com.quaberia.diy.talletor.create.TalleTorSharedViewModel
import com.quaberia.diy.talletor.model.create.DiyTalleTorInfo
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.synovik.inputmethod.databinding.FragmentTalleTorTemplateBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class TalleTorTemplateFragment : BindingFragment<FragmentTalleTorTemplateBinding>() {

    private val viewModel: TalleTorTemplateViewModel by viewModels()
    private val sharedViewModel: TalleTorSharedViewModel by activityViewModels()

    /**
     * Created in initRecyclerView; every other use goes through ?., so calls made while it is null
     * do nothing.
     */
    private var listAdapter: TalleTorTemplateListAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTalleTorTemplateBinding {
        return FragmentTalleTorTemplateBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        initRecyclerView()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.items.observe(viewLifecycleOwner) {
            setOptions(it)
        }
        sharedViewModel.invokeTemplate.observe(viewLifecycleOwner) {
            listAdapter?.selectItem(it)
        }
        sharedViewModel.talleTorInfo.observe(viewLifecycleOwner) {
            selectTemplate(it)
        }
    }

    private fun initRecyclerView() {
        val ctx = requireActivity()
        listAdapter = TalleTorTemplateListAdapter(ctx)
        listAdapter?.onItemClickListener = (object : Callback<TalleTorTemplateItem> {
            override fun onResult(item: TalleTorTemplateItem) {
                onOptionItemClick(item)
            }
        })

        binding.recyclerList.apply {
            // Left and right get the same padding and the top gets none, with separate space only
            // below the list.
            val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.diy_text_art_element_padding_horizontal)
            val paddingBottom = resources.getDimensionPixelSize(R.dimen.diy_text_art_template_content_padding_bottom)
            setPadding(paddingHorizontal, 0, paddingHorizontal, paddingBottom)
            layoutManager = GridLayoutManager(ctx, SPAN_COUNT, GridLayoutManager.VERTICAL, false)
            adapter = listAdapter
        }
    }

    private fun onOptionItemClick(item: TalleTorTemplateItem) {
        sharedViewModel.selectTemplate(item)
    }

    private fun setOptions(value: List<TalleTorTemplateItem>) {
        listAdapter?.setOptions(value)
        // Re-applies the selection after a new list is set, so it matches that list. This is
        // skipped when createInfo is null.
        val talleTorInfo = sharedViewModel.createInfo
        talleTorInfo?.also {
            selectTemplate(it)
        }
    }

    private fun selectTemplate(talleTorInfo: DiyTalleTorInfo) {
        // Selects by key only for info that is not created and has a non-empty templateKey. For
        // example, hasCreate false with an empty templateKey, or hasCreate true with any key, both
        // select position 0.
        if (!talleTorInfo.hasCreate && talleTorInfo.templateKey.isNotEmpty()) {
            listAdapter?.selectForTemplateKey(talleTorInfo.templateKey)
        } else {
            listAdapter?.selectForPosition(0)
        }
    }

    companion object {

        private const val TAG = "TA/TemplateFragment"

        private const val SPAN_COUNT = 2

        fun newInstance(): TalleTorTemplateFragment {
            // No values are put into this Bundle.
            val args = Bundle()
            val fragment = TalleTorTemplateFragment()
            fragment.arguments = args
            return fragment
        }

    }

}
