/*
 * Shows the options passed in its arguments as a six-column grid and reports taps to
 * onItemClickListener. newInstance stores the options and a position. initViews builds the adapter
 * and grid, and initObservers then reads the arguments into the adapter, so it needs initViews to
 * have run first. A tap stamps the stored position on the option, selects it in the list and
 * forwards it. onSelectOptions changes the selection from outside without any callback.
 */
package com.quaberia.diy.talletor.element.list

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getParcelableArrayListCompat
import base.BindingFragment
import callback2.Callback
import com.quaberia.diy.talletor.element.TalleTorElementSelectCallback
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.synovik.inputmethod.databinding.LayoutTalleTorListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig

class TalleTorElementListFragment : BindingFragment<LayoutTalleTorListBinding>(),
    TalleTorElementSelectCallback {

    companion object {
        private const val TAG = "TA/ElementListFragment"

        private const val KEY_OPTIONS = "key_options"
        private const val KEY_POSITION = "key_position"

        fun newInstance(
            options: ArrayList<TalleTorOption>,
            position: Int
        ): TalleTorElementListFragment {
            return Bundle().apply {
                putInt(KEY_POSITION, position)
                putParcelableArrayList(KEY_OPTIONS, options)
            }.let { TalleTorElementListFragment().apply { arguments = it } }
        }

        private const val SPAN_COUNT = 6
    }

    private var listAdapter: TalleTorElementListAdapter? = null

    /**
     * This value is copied onto each tapped option. It is 1 when the arguments hold no position.
     */
    private var reportPosition = 1

    var onItemClickListener: Callback<TalleTorOption>? = null

    private fun onClickOptions(option: TalleTorOption) {
        option.reportPosition = reportPosition
        // The selection flags are updated before the listener runs.
        listAdapter?.selectItem(option)
        onItemClickListener?.onResult(option)
    }

    private fun setOptionListView() {
        // With no arguments this falls back to an empty bundle, which gives position 1 and no
        // options, and leaves the adapter as it was.
        val args = arguments ?: bundleOf()
        reportPosition = args.getInt(KEY_POSITION, 1)
        val options = args.getParcelableArrayListCompat(KEY_OPTIONS, TalleTorOption::class.java)

        // If listAdapter is still null at this point, the options are dropped without notice.
        options?.let { listAdapter?.setOptions(it) }

        if (DebugConfig.isDebug) Log.i(
            TAG,
            "setOptionListView: reportPosition: $reportPosition , options.size: ${options?.size}"
        )
    }

    override fun initObservers() {
        super.initObservers()
        setOptionListView()
    }

    override fun initViews() {
        super.initViews()

        // The label lets this@Context reach the Context from inside the RecyclerView's run block,
        // where this is the list.
        requireContext().run Context@{
            listAdapter = TalleTorElementListAdapter(this).apply {
                onItemClickListener = Callback<TalleTorOption> { item -> onClickOptions(item) }
            }

            binding.recyclerList.run {
                val padding =
                    resources.getDimensionPixelSize(R.dimen.diy_text_art_element_padding_horizontal)
                // Horizontal padding goes on both sides, vertical padding on top and the content
                // padding at the bottom.
                setPadding(
                    padding,
                    resources.getDimensionPixelSize(R.dimen.diy_text_art_element_padding_vertical),
                    padding,
                    resources.getDimensionPixelSize(R.dimen.diy_text_art_element_content_padding_bottom)
                )
                layoutManager = GridLayoutManager(this@Context, SPAN_COUNT, RecyclerView.VERTICAL, false)
                adapter = listAdapter
            }
        }
    }

    override fun onSelectOptions(option: TalleTorOption) {
        // Redraws the whole list and does not call onItemClickListener, so an outside selection is
        // not reported back.
        listAdapter?.selectOrResetItem(option)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LayoutTalleTorListBinding {
        return LayoutTalleTorListBinding.inflate(inflater, container, false)
    }
}
