/*
 * Shows a dialog with a two-column grid of recommended themes, driven by RecommendThemeViewModel.
 * Its LiveData for loading, error, title and items feed the status view, the title text and the
 * adapter. initObservers registers these observers and then starts the first fetch. initViews
 * wires retry, close and continue, plus a scroll listener that asks for the next page near the end
 * of the list. The special keyboard entry is hidden while the dialog is open and shown again by
 * each dismiss path.
 */
package halloween.ui.recommend

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.graphics.DensityUtils
import app.keyboard.entry.SpecialKeyboardEntry
import com.bralerix.app.tracking.getSpecFromBundle
import base.BindingDialogFragment
import com.bralerix.ui.RecyclerViewSpacesItemDecoration
import com.synovik.inputmethod.databinding.DialogRecommendThemeBinding
import halloween.viewmodel.RecommendThemeViewModel

class GreentingsRecommendThemeDialog() : BindingDialogFragment<DialogRecommendThemeBinding>() {

    /**
     * Implemented by the host activity so it hears when the continue button closes the dialog; the
     * close button closes it without calling this.
     */
    interface DismissCallback {
        fun onDismiss()
    }

    companion object {
        /**
         * How close to the end the last visible item must be before the next page is requested.
         * For example, with 20 items and last visible position 17, 20 - 17 = 3, which is within
         * the offset and calls fetchMore.
         */
        private const val PRELOAD_OFFSET = 3
    }

    private val mViewModel by viewModels<RecommendThemeViewModel>()

    private val mAdapter = GreetingsRecommendThemeListAdapter()

    /**
     * Restores the keyboard entry hidden in initViews. Both dismiss paths and onDismiss are
     * overridden so it reappears whichever one closes the dialog.
     */
    override fun dismiss() {
        SpecialKeyboardEntry.setVisible(true)
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        SpecialKeyboardEntry.setVisible(true)
        super.dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        SpecialKeyboardEntry.setVisible(true)
        super.onDismiss(dialog)
    }

    override fun initObservers() {
        super.initObservers()
        mViewModel.initialLoading.observe(this, {
            binding.statusView.setLoadingVisible(it)
        })
        mViewModel.error.observe(this, {
            binding.statusView.setErrorVisible(it)
        })
        mViewModel.title.observe(this, {
            binding.tvTitle.text = it
        })
        mViewModel.items.observe(this, {
            mAdapter.submitList(it)
        })
        mViewModel.fetchInitial()
    }

    override fun initViews() {
        super.initViews()
        // Retry repeats the initial fetch, not fetchMore, so an error on the first load starts
        // over.
        binding.statusView.setRetryListener {
            mViewModel.fetchInitial()
        }
        // The activity is notified only if it implements DismissCallback; otherwise the button
        // just closes the dialog.
        binding.tvContinue.setOnClickListener {
            dismissAllowingStateLoss()
            (activity as? DismissCallback)?.onDismiss()
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        with(binding.rv) {
            layoutManager = GridLayoutManager(context, 2)
            val space = DensityUtils.dpToPx(context, 4f)
            val outSpace = DensityUtils.dpToPx(context, 4f)
            addItemDecoration(
                RecyclerViewSpacesItemDecoration(
                    space,
                    space,
                    outSpace,
                    outSpace
                )
            )
            // The page name falls back to an empty string when there are no arguments or no spec
            // in them.
            mAdapter.setPageName(arguments?.getSpecFromBundle()?.pageName ?: "")
            adapter = mAdapter
            // Requests the next page once the last visible item is near the end of the list
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // enableLoad gates paging, so scroll events can fire freely without starting
                    // overlapping or unwanted loads.
                    if (mViewModel.enableLoad() && recyclerView.layoutManager is GridLayoutManager) {
                        val itemCount = recyclerView.layoutManager?.itemCount
                        val lastCompletelyVisibleItemPosition =
                            (recyclerView.layoutManager as GridLayoutManager)
                                .findLastVisibleItemPosition()
                        if (itemCount != null && itemCount - lastCompletelyVisibleItemPosition <= PRELOAD_OFFSET) {
                            mViewModel.fetchMore()
                        }
                    }
                }
            })
        }
        SpecialKeyboardEntry.setVisible(false)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogRecommendThemeBinding {
        return DialogRecommendThemeBinding.inflate(layoutInflater, container, false)
    }
}
