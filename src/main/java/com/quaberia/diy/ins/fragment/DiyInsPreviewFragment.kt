/*
 * Shows a non-interactive preview of a profile page: bio text, avatar image and a horizontal
 * highlight strip, fed by a view model shared with the host activity, plus an embedded story list
 * child fragment. initViews reads the arguments, attaches the view model with the type and the
 * page name from the activity intent, then builds the list, blocks input and adds the child
 * fragment. initObservers binds the three LiveData streams to views and only then calls fetch, so
 * the observers are in place before data is requested.
 */
package com.quaberia.diy.ins.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.DiyHighlightSelectAdapter
import com.quaberia.diy.ins.viewmodel.DiyInsPreviewViewModel
import com.bralerix.app.ui.ins.story.list.InsStoryListFragment
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentDiyInsPreviewBinding
import app.image.DeviceInfo
import app.util.getPageName
import app.util.putPageName
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyInsPreviewFragment : BindingFragment<FragmentDiyInsPreviewBinding>() {
    // Shared with the host activity
    private val viewModel: DiyInsPreviewViewModel by createViewModelLazy(
        DiyInsPreviewViewModel::class,
        { requireActivity().viewModelStore }
    ) {
        requireActivity().defaultViewModelProviderFactory
    }

    /**
     * Created once per fragment instance; its arguments are filled in initInsStoryFragment before
     * it is added.
     */
    private val insStoryListFragment = InsStoryListFragment()
    private var selectListAdapter: DiyHighlightSelectAdapter? = null
    private var type: Int = 0
    private var enterType: Int = 0

    private var enterFirstPageType: Int = 0

    override fun initViews() {
        super.initViews()
        // A missing argument bundle falls back to 0 for each of these three values.
        type = arguments?.getInt("key") ?: 0
        enterType = arguments?.getInt("enter_type") ?: 0
        enterFirstPageType = arguments?.getInt("first_ins_page_type") ?: 0
        // With no host intent an empty page name is passed.
        viewModel.attach(type, activity?.intent?.getPageName("") ?: "")

        initListView()
        initListener()
        initInsStoryFragment()
    }

    private fun initInsStoryFragment() {
        binding.groupDiyWall.show()
        val bundle = Bundle()
        bundle.putPageName(activity?.intent.getPageName(""))
        bundle.putBoolean("is_diy_page", true)
        // Arguments are set before the transaction commits so the child can read the page name and
        // the DIY flag when it is created.
        insStoryListFragment.arguments = bundle
        childFragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainer,
                insStoryListFragment
            )
            .commit()
    }

    private fun initListView() {
        selectListAdapter = DiyHighlightSelectAdapter(requireContext())
        binding.rvHighLight.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            val px8 = DeviceInfo.dpToPxInt(8)
            val px16 = DeviceInfo.dpToPxInt(16)
            // Three inset rects: two pair a 16dp edge with an 8dp edge on opposite sides, and the
            // third uses 8dp on both sides.
            addItemDecoration(
                MarginRectItemDecoration(
                    Rect(px16, 0, px8, 0),
                    Rect(px8, 0, px16, 0),
                    Rect(px8, 0, px8, 0),
                )
            )
            adapter = selectListAdapter
        }
    }

    private fun initListener() {
        // Disabling the list and a root touch listener that returns true for every event together
        // stop any interaction with the preview.
        binding.rvHighLight.isEnabled = false
        binding.root.setOnClickListener {  }
        binding.root.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                return true
            }

        })
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.bioLiveData.observe(this) {
            // A null bio content is shown as an empty description.
            binding.tvDesc.text = it.content.content ?: ""
        }
        viewModel.highlightItems.observe(this) {
            selectListAdapter?.setList(it)
        }
        viewModel.avatarLiveData.observe(this) {
            Glide.with(binding.ivFakeLogo).load(it.url).into(binding.ivFakeLogo)
        }
        // Called after all three observers are registered so the first results reach the views.
        viewModel.fetch()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentDiyInsPreviewBinding {
        return FragmentDiyInsPreviewBinding.inflate(inflater, parent, false)
    }

}
