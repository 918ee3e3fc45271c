/*
 * Shows the user's TalleTor items in a two-column staggered grid, with an add button when the list
 * is empty, inside the edit flow that DiyEditItemFragment shares. DiyTalleTorListViewModel
 * supplies loading, empty, item and delete-event LiveData, and the observers push these into the
 * binding and into DiyTalleTorListAdapter. Opening or closing the editor updates both the view
 * model and the adapter's edit flags. Row actions come back through itemStateListener and become
 * delete, edit or copy operations, each followed by a DiyNewPageTrack call.
 */
package com.bralerix.app.main.diy.talletor

import android.content.ClipData
import android.content.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.talletor.DiyTalleTorRepository
import app.talletor.TalleTorNavigator
import app.tracking.DiyNewPageTrack
import app.utils.showToastRes
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.DiyEditItemFragment
import com.bralerix.app.main.font.handwriting.FontItemListener
import com.synovik.inputmethod.databinding.FragmentDiyTalletorListBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyTalleTorListFragment : DiyEditItemFragment<FragmentDiyTalletorListBinding>() {
    companion object {
        private const val SPAN_COUNT = 2
    }
    private val viewModel: DiyTalleTorListViewModel by viewModels()
    /**
     * Created in initFontListView. It is nullable, so the observers and editor callbacks reach it
     * through safe calls.
     */
    private var listAdapter: DiyTalleTorListAdapter? = null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiyTalletorListBinding {
        return FragmentDiyTalletorListBinding.inflate(inflater, container, false)
    }

    override val name: String
        get() = "TalleTor"

    /**
     * Reads false until the view model's empty LiveData has delivered a value.
     */
    override val hasEmpty: Boolean
        get() = viewModel.empty.value ?: false

    override fun initViews() {
        super.initViews()
        initFontListView()
        binding.tvEmptyAdd.setOnClickListener(viewClickListener)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loadingBar.observe(viewLifecycleOwner) { showing ->
            binding.loadingView.visibility = if (showing) View.VISIBLE else View.GONE
        }
        viewModel.empty.observe(viewLifecycleOwner) { empty -> showEmptyView(empty) }
        viewModel.items.observe(viewLifecycleOwner) { items -> setContentFont(items) }
        // A delete event removes the matching row in place by key, without reloading the whole
        // list.
        viewModel.deleteItem.observe(viewLifecycleOwner, EventObserver { key: String -> listAdapter?.deleteFont(key) })
        // Reload the list when it changed elsewhere, unless the user is editing it
        DiyTalleTorRepository.changes.observe(viewLifecycleOwner) { changed ->
            if (changed && !hasOpenEditor) {
                viewModel.reLoadList()
            }
        }
    }

    private fun initFontListView() {
        listAdapter = DiyTalleTorListAdapter(requireActivity())
        listAdapter!!.setStateListener(itemStateListener)
        binding.recyclerFontList.apply {
            // SPAN_COUNT columns of varying height that scroll vertically.
            layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
            setHasFixedSize(true)
            adapter = listAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onOpenEditor() {
        super.onOpenEditor()
        viewModel.openFontEdit()
        listAdapter?.openItemsEdit()
    }

    override fun onCloseEditor() {
        super.onCloseEditor()
        viewModel.closeFontEdit()
        listAdapter?.closeItemsEdit()
    }

    private val viewClickListener: View.OnClickListener = View.OnClickListener {
        if (it.id == R.id.tvEmptyAdd) {
            startCreateFontActivity()
        }
    }

    /**
     * Each callback maps to an action: onFontSelected deletes by key, onFontDeleted opens the
     * editor for that key, and onFontDelete copies the text and tracks a share click. onFontEdit
     * and onFontShare do nothing.
     */
    private val itemStateListener = object : FontItemListener {
        override fun onFontSelected(fontKey: String) {
            onItemFontDelete(fontKey)
        }

        override fun onFontDeleted(fontKey: String) {
            onItemFontEdit(fontKey)
        }

        override fun onFontEdit(fontItem: Item) {}

        override fun onFontDelete(item: Item) {
            onCopyItem(item)
            DiyNewPageTrack.trackShareClick(name, viewModel.realFontSize)
        }

        override fun onFontShare(fontItem: Item) {}
    }
    private fun onItemFontDelete(itemKey: String) {
        viewModel.deleteItem(itemKey)
        DiyNewPageTrack.trackDeleteClick(name,viewModel.realFontSize)
    }
    private fun onItemFontEdit(itemKey: String) {
        startEditorFontActivity(itemKey)
        DiyNewPageTrack.trackEditClick(name,viewModel.realFontSize)
    }

    /**
     * Puts the item's content on the clipboard under the label DiyTalleTor, then shows a toast. If
     * any step throws, the exception is printed and the toast is skipped.
     */
    private fun onCopyItem(item: Item) {
        // Items that are not TalleTorFeedItem are ignored.
        val feedItem = item as? TalleTorFeedItem ?: return
        try {
            val clipboard = activity?.getSystemService(ClipboardManager::class.java)
            clipboard?.setPrimaryClip(ClipData.newPlainText("DiyTalleTor", feedItem.content))
            showToastRes(R.string.copy_remind)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startCreateFontActivity() {
        // Builds a tracking spec from a page name and an action name and passes it to the create
        // screen along with the activity.
        val meta = TalleTorNavigator.createTrackSpec("diy_newpage_talletor", "diy_cf_add")
        TalleTorNavigator.openCreate(requireActivity(), meta)
        DiyNewPageTrack.trackCreateClick(name)
    }

    private fun startEditorFontActivity(key: String) {
        // Uses the same navigator as create but passes the item key, with its own page and action
        // names for tracking.
        val meta = TalleTorNavigator.createTrackSpec("diy_font", "diy_cf_edit")
        TalleTorNavigator.openCreateWithId(requireActivity(), key, meta)
    }
    override fun onResume() {
        super.onResume()
        // Sends the current empty state to notifyEmptyAd again on every resume, using false if no
        // value has arrived yet.
        notifyEmptyAd(hasEmpty)
    }
    /**
     * Makes trackShow fire only once per fragment instance, on the first list delivered, and not
     * on later reloads.
     */
    private var hasReporterShow = false
    private fun setContentFont(list: List<TalleTorFeedItem>) {
        listAdapter?.setitems(list)
        if (!hasReporterShow) {
            DiyNewPageTrack.trackShow(name,viewModel.realFontSize)
            hasReporterShow = true
        }
    }

    private fun showEmptyView(empty: Boolean) {
        binding.tvEmptyAdd.visibility = if (empty) View.VISIBLE else View.GONE
        // An empty list also calls notifyCompleteEdit. A non-empty list leaves the edit state as
        // it is.
        if (empty) {
            notifyCompleteEdit()
        }
        notifyEmptyAd(empty)
    }
}
