/*
 * Shows a vertical list of recommendation groups that the view model loads, and mirrors the view
 * model's loading and error state in a status view. The list adapter is built in initViews and
 * receives each items emission in full. The page title from the view model's pageSet is passed to
 * the host activity. Clicking an icon, keyboard, theme pack or widget opens its detail screen,
 * posts a MainBusEvent, records the click under the page name taken from the arguments, and then
 * asks the host to dismiss this guide.
 */
package com.bralerix.zallerio.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.MainBusEvent
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.widget.detail.WidgetContentActivity
import com.synovik.inputmethod.databinding.FragmentZalleRioGuideBinding
import org.greenrobot.eventbus.EventBus
import app.tracking.ZalleRioTrack
import app.util.getPageName
import app.util.launchActivity
import app.util.putPageName

class ZalleRioGuideFragment : BindingFragment<FragmentZalleRioGuideBinding>(), GuideClickListener {

    companion object {

        /**
         * Stores the page name in the arguments bundle, and initViews reads it back into
         * reportPageName, so it survives fragment re-creation.
         */
        fun newInstance(pageName: String): ZalleRioGuideFragment {
            return ZalleRioGuideFragment().apply {
                arguments = Bundle().apply {
                    putPageName(pageName)
                }
            }
        }
    }

    /**
     * Sent with every recommendation click; stays at its default when the fragment has no
     * arguments.
     */
    private var reportPageName: String = ""

    /**
     * Nullable because it is created in initViews; the items observer uses a safe call, so an
     * emission that arrives before the adapter exists is dropped.
     */
    private var listAdapter: ZalleRioGuideListAdapter? = null
    private val viewModel by viewModels<ZalleRioGuideViewModel>()

    override fun initObservers() {
        super.initObservers()

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.statusView.setLoadingVisible(loading)
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.statusView.setErrorVisible(error)
        }

        // Every emission replaces the whole list, and the title is pushed only when it is
        // non-empty and the host implements GuideEventListener.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter?.submitList(items)
            // The title comes from the view model's pageSet at the time of the emission, not from
            // the emitted items.
            val pageSet = viewModel.pageSet
            val title = pageSet?.title ?: ""
            if (title.isNotEmpty()) {
                (activity as? GuideEventListener)?.onPageTitle(title)
            }
        }
    }

    override fun initViews() {
        super.initViews()

        arguments?.apply {
            reportPageName = getPageName()
        }
        val context = requireContext()
        listAdapter = ZalleRioGuideListAdapter(context, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = listAdapter
        // Starts the view model only after the adapter and layout manager are set on the
        // RecyclerView.
        viewModel.attach()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentZalleRioGuideBinding {
        // Passes false for attachToParent because the fragment framework adds the returned view to
        // the container itself.
        return FragmentZalleRioGuideBinding.inflate(inflater, container, false);
    }

    /**
     * Dismissal is left to the host; if the activity does not implement GuideEventListener, this
     * does nothing and the guide stays open.
     */
    private fun finish() {
        (activity as? GuideEventListener)?.onDismiss()
    }

    /**
     * Each click handler follows the same order: launch the detail screen with source
     * "cf_detail_recommend", post a handler-specific MainBusEvent code, track the click with a
     * type label, then finish, so requireActivity is called while the fragment is still attached.
     */
    override fun onIconClick(item: ThemePackItem) {
        IconsDetailActivity.createIntent(requireActivity(), item).apply {
            // Icons carry the source as an intent extra, while keyboard and theme intents receive
            // it as a factory argument.
            putExtra("key_source", "cf_detail_recommend")
        }.also {
            launchActivity(this@ZalleRioGuideFragment, it)
        }
        EventBus.getDefault().post(MainBusEvent(2))
        ZalleRioTrack.trackRecommendClick(reportPageName, "icon")
        finish()
    }

    override fun onKeyboardClick(item: KeyboardListItem) {
        KeyboardDetailActivity.createIntent(requireActivity(), "cf_detail_recommend", item.key).also {
            launchActivity(this@ZalleRioGuideFragment, it)
        }
        EventBus.getDefault().post(MainBusEvent(5))
        ZalleRioTrack.trackRecommendClick(reportPageName, "keyboard")
        finish()
    }

    override fun onThemePackClick(item: ThemePackItem) {
        val intent = ThemePackPreviewActivity.createIntent(requireActivity(), "cf_detail_recommend", item)
        launchActivity(this@ZalleRioGuideFragment, intent)
        EventBus.getDefault().post(MainBusEvent(6))
        ZalleRioTrack.trackRecommendClick(reportPageName, "theme")
        finish()
    }

    override fun onWidgetClick(item: ThemePackItem) {
        // Widgets pass the same source inside a TrackSpec's pageName instead.
        val trackSpec = TrackSpec().apply {
            pageName = "cf_detail_recommend"
        }
        WidgetContentActivity.newIntent(
            requireActivity(),
            item,
            trackSpec
        ).also {
            launchActivity(this@ZalleRioGuideFragment, it)
        }
        EventBus.getDefault().post(MainBusEvent(4))
        ZalleRioTrack.trackRecommendClick(reportPageName, "widget")
        finish()
    }
}
