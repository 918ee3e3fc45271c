/*
 * Shows the user's keyboard themes as an expandable two-column grid whose downloaded,
 * pre-installed, online, find-more and custom groups are each filled from one view-model LiveData.
 * Adapter clicks go through one listener to the detail screen, the apply-and-tryout flow, a delete
 * confirmation or the create-theme launcher. When IME setup is incomplete, applying an inner theme
 * opens the setup screen with a theme bundle. A later KEYBOARD_ACTIVED EventBus message carrying
 * the same bundle keys applies the theme and opens tryout. The adapter is rebuilt on every view
 * creation and released on replacement and in onDestroy.
 */
package com.bralerix.app.main.mine.download.keyboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.SetupWizardManager
import app.diy.track.CreateThemeLauncher
import app.diy.track.DiyResource
import app.diy.track.DiyTrackReporter
import app.event2.EventMessage
import app.theme2.InnerKeyboardTheme
import app.tracking.MinePageTrack
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.FragmentMineKeyboardBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import theme.BaseTheme
import theme.ThemeManager

class MineDownloadKeyboardFragment : EditableBindingFragment<FragmentMineKeyboardBinding>() {
    private val keyboardViewModel: MineDownloadKeyboardViewModel by viewModels()
    /**
     * Lateinit. initViews and initObservers read it, so onViewCreated assigns it before calling
     * the base class.
     */
    private lateinit var keyboardListAdapter: MineDownloadKeyboardAdapter

    /**
     * One instance outlives each view and is handed to every new adapter.
     */
    private val itemClickListener = object : KeyboardItemClickListener {
        override fun onKeyboardClick(item: KeyboardListItem) {
            showKeyboardDetail(item)
        }

        override fun onActionClick(type: Int) {
            onItemActionClick(type)
        }

        override fun onThemeClick(item: BaseTheme) {
            onKeyboardApplyClicked(item)
        }

        override fun onThemeDelete(item: BaseTheme) {
            onKeyboardDeleteConfirmed(item)
        }
    }

    private fun onItemActionClick(type: Int) {
        // Only action type 1 is handled. Any other value does nothing.
        when (type) {
            1 -> {
                CreateThemeLauncher.startCreateTheme(
                    requireActivity(),
                    DiyTrackReporter.createPageSpec("my_keyboard")
                )
            }
        }
    }

    private fun onKeyboardApplyClicked(theme: BaseTheme) {
        // The setup detour applies only to InnerKeyboardTheme. Other themes are applied and tried
        // out even when setup is incomplete.
        if (SetupWizardManager.isImeSetupIncomplete(requireContext())
            && theme is InnerKeyboardTheme) {
            startSetupActivity(theme)
            return
        }
        ThemeManager.getInstance().applyTheme(theme, false)
        startTryoutActivity(theme)
    }

    private fun onKeyboardDeleteConfirmed(theme: BaseTheme) {
        // Deletion happens only in the positive-button callback. The cancel button only closes the
        // dialog.
        val dialog = GeneralDialogFragment
            .setContent(getString(R.string.mine_download_edit_confirm))
            .setNegativeText(getString(R.string.dialog_cancel))
            .setNegativeClick()
            .setPositiveText(getString(R.string.action_delete))
            .setPositiveClick {
                // If the fragment is detached, activity is null and nothing is deleted or tracked.
                // The callback still returns true.
                activity?.let {
                    keyboardViewModel.deleteKeyboardTheme(it, theme)
                    onDeleteConfirmed()
                    MinePageTrack.trackDelete(
                        MinePageTrack.buildSpec(
                            3,
                            3,
                            theme.themeId
                        )
                    )
                }
                true
            }.build()
        dialog.showAllowingStateLoss(childFragmentManager, "confirm")
        // The delete click is tracked as soon as the dialog is shown, whether or not the user
        // confirms. Confirmed deletes are tracked separately above.
        MinePageTrack.trackDeleteClick(
            MinePageTrack.buildSpec(
                3,
                3,
                theme.themeId
            )
        )
    }

    private fun showKeyboardDetail(item: KeyboardListItem) {
        KeyboardDetailActivity.start(requireActivity(), "my_keyboard_recommend", item.key)
        MinePageTrack.trackRecommendClick(
            MinePageTrack.buildSpec(
                3,
                3,
                item.name,
                item.key,
                "0"
            )
        )
    }

    private fun startSetupActivity(theme: BaseTheme) {
        // These keys are the ones onMessageEvent reads back: key_package_name, key_source, and
        // key_tryout_type. A tryout type of 1 is the only one acted on there.
        val themeBundle = Bundle()
        themeBundle.putString("key_source", "MyDownloads")
        themeBundle.putInt("key_tryout_type", theme.getKeyboardMode())
        themeBundle.putString("key_package_name", theme.themeId)
        // The setup intent gets an empty Bundle. The theme data travels only as the
        // extra_theme_bundle extra.
        val intent = SetupKeyboardActivity.newIntent(requireActivity(), Bundle())
        intent.putExtra("extra_theme_bundle", themeBundle)
        startActivity(intent)
    }

    private fun startTryoutActivity(theme: BaseTheme) {
        val intent = TryoutKeyboardActivity
            .newKeyboardThemeIntent(
                requireActivity(),
                "MyDownloads",
                theme
            )
        startActivity(intent)
    }

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentMineKeyboardBinding {
        return FragmentMineKeyboardBinding.inflate(inflater, viewGroup, false)
    }

    override fun initObservers() {
        // Each group's list is replaced whole by the latest LiveData value, keyed by its group
        // constant.
        keyboardViewModel.downloadedKeyboards.observe(viewLifecycleOwner) {
            keyboardListAdapter.updateKeyboardList(MineDownloadKeyboardAdapter.GROUP_DOWNLOADED, it)
        }
        keyboardViewModel.preInstalledKeyboards.observe(viewLifecycleOwner) {
            keyboardListAdapter.updateKeyboardList(MineDownloadKeyboardAdapter.GROUP_PRE_INSTALLED, it)
        }
        keyboardViewModel.onlineKeyboards.observe(viewLifecycleOwner) {
            keyboardListAdapter.updateKeyboardList(MineDownloadKeyboardAdapter.GROUP_ONLINE, it)
            // The find-more group is shown only when the online group has items, and is cleared
            // when it empties.
            val findMore = if (it.isEmpty()) emptyList() else listOf(FindMore)
            keyboardListAdapter.updateKeyboardList(MineDownloadKeyboardAdapter.GROUP_FIND_MORE, findMore)
        }
        keyboardViewModel.onlineGroupTitle.observe(viewLifecycleOwner) {
            keyboardListAdapter.setOnlineGroupTitle(it)
        }
        keyboardViewModel.customThemes.observe(viewLifecycleOwner) {
            keyboardListAdapter.updateKeyboardList(MineDownloadKeyboardAdapter.GROUP_CUSTOM, it)
        }
        // Opens MainActivity with argument 1 when the find-more item is clicked.
        keyboardListAdapter.findMoreClickEvent.observe(viewLifecycleOwner, EventObserver {
            val intent = MainActivity.newIntent(requireActivity(), 1)
            startActivity(intent)
        })
        // LiveData replays its latest value on observe, so custom themes refresh on every view
        // creation while ready is already true, as well as on each later true.
        DiyResource.ready.observe(viewLifecycleOwner) {
            if (it) {
                keyboardViewModel.refreshCustomThemes()
            }
        }
        binding.rvKeyboardList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scroll callbacks can arrive after the fragment is removed, so they are ignored
                // then.
                if (!isAdded) return
                // When scrolling stops, report whether the first visible item lies outside group 2
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstItem = layoutManager.findFirstVisibleItemPosition()
                        // findFirstVisibleItemPosition returns NO_POSITION (-1) for an empty list.
                        // The tracking is then skipped. GridLayoutManager is a
                        // LinearLayoutManager, so the type check above passes for this list.
                        if (firstItem >= 0) {
                            val pos = keyboardListAdapter.getExpandablePosition(firstItem)
                            val groupId = keyboardListAdapter.getGroupId(pos.toInt())
                            // The flag stays set until a later scroll stop or onDestroy resets it.
                            MinePageTrack.keyboardRecommend = groupId != 2L
                        }
                    }
                }
            }
        })
    }

    override fun initViews() {
        // Rows with no child position, such as group headers, take both spans. Children take one
        // span each. For example, a group with 3 children shows a full-width header, then 2 items,
        // then 1 item.
        val layoutManager = GridLayoutManager(requireActivity(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (RecyclerViewExpandableItemManager.getPackedPositionChild(keyboardListAdapter.getExpandablePosition(position))) {
                    RecyclerView.NO_POSITION -> 2
                    else -> 1
                }
            }
        }
        binding.rvKeyboardList.layoutManager = layoutManager
        // The layout manager is set first, so the span lookup is in place before the adapter
        // attaches to the list.
        keyboardListAdapter.attachRecyclerView(binding.rvKeyboardList)
    }

    override fun confirmEdit() {
        keyboardListAdapter.toViewStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        // The subscriber stays registered while the view is gone. Events are therefore dropped
        // unless the fragment is visible and at least STARTED.
        if (!isVisible) return
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        when (eventMsg.type) {
            EventMessage.EventType.KEYBOARD_ACTIVED -> {
                // If setup is still incomplete, activation events are ignored, so tryout opens
                // only once the keyboard is ready.
                if (SetupWizardManager.isImeSetupIncomplete(requireContext())) {
                    return
                }
                val payload = eventMsg.payload
                if (payload is Bundle) {
                    val packageName = payload.getString("key_package_name")
                    val source = payload.getString("key_source") ?: ""
                    // Defaults to 0 when the key is missing, so bundles without a tryout type are
                    // skipped.
                    val type = payload.getInt("key_tryout_type", 0)
                    if (type == 1) {
                        // When no system theme matches, nothing is applied, but tryout still opens
                        // with a null theme.
                        val theme = ThemeManager.getInstance().findSystemTheme(packageName)
                        theme?.let {
                            ThemeManager.getInstance().applyTheme(it, false)
                        }
                        val intent = TryoutKeyboardActivity.newKeyboardThemeIntent(requireActivity(), source,
                            theme)
                        startActivity(intent)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment can outlive its view, for example on the back stack. The previous view's
        // adapter is released before it is replaced.
        if (::keyboardListAdapter.isInitialized) keyboardListAdapter.release()
        // savedInstanceState is passed to the adapter, so state from a recreated view reaches the
        // new adapter.
        keyboardListAdapter = MineDownloadKeyboardAdapter(this, savedInstanceState)
        keyboardListAdapter.itemClickListener = itemClickListener
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run several times per fragment, so registration is guarded. The
        // matching unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun toEditStatus() {
        keyboardListAdapter.toEditStatus()
    }

    /**
     * Cleanup mirrors the setup: it releases the adapter, unregisters from EventBus, and clears
     * the recommend-tracking flag.
     */
    override fun onDestroy() {
        keyboardListAdapter.release()
        EventBus.getDefault().unregister(this)
        MinePageTrack.keyboardRecommend = false
        super.onDestroy()
    }
}
