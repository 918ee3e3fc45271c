/*
 * Shows the tags of one hashtag group as a wrapping list that the user can tick, and sends each
 * tick to the activity-scoped edit view model that the edit screen shares. The group and its
 * colour theme arrive as Parcelable arguments from newInstance. The group is attached to a
 * fragment-scoped select view model, which loads the list and reports loading, error, lock and
 * list state through LiveData. Removals made elsewhere on the edit screen come back through
 * removeSelectItem and untick the matching row here. An EventBus message about this group's
 * resources sets a flag that reloads the list on the next onResume.
 */
package com.bralerix.app.ui.ins.hashtag.edit.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.event2.EventMessage
import base.BindingFragment
import com.google.android.flexbox.FlexboxLayoutManager
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagEditViewModel
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagSelectItem
import com.bralerix.inputmethod.hashtag.app.details.HashTagDetailsActivity
import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.synovik.inputmethod.databinding.FragmentInsHashtagSelectBinding
import com.tallatro.util.EventObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InsHashTagSelectFragment : BindingFragment<FragmentInsHashtagSelectBinding>(),
    InsHashTagSelectAdapter.OnCheckClickListener {

    private val editViewModel: InsHashTagEditViewModel by activityViewModels()
    private val selectViewModel: InsHashTagSelectViewModel by viewModels()
    /**
     * This fragment is passed as the listener, so every row tap ends up in onCheckClick.
     */
    private val selectListAdapter = InsHashTagSelectAdapter(this)

    /**
     * This comes from the arguments in initViews. Its key filters removal events and EventBus
     * messages and is sent with each selection.
     */
    private var hashTagGroup: HashTagItemGroup? = null
    /**
     * The EventBus handler sets this flag, possibly while the fragment is not resumed. The reload
     * waits for onResume.
     */
    private var isTemplateGroupChanged = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInsHashtagSelectBinding {
        return FragmentInsHashtagSelectBinding.inflate(inflater)
    }

    override fun initViews() {
        // This is null when the fragment was created without the arguments that newInstance sets.
        hashTagGroup = arguments?.getParcelable(EXTRA_HASH_TAG_GROUP)
        selectViewModel.attach(hashTagGroup)
        // Flexbox wraps the tags onto several lines according to their widths.
        binding.rvHashTagList.layoutManager = FlexboxLayoutManager(requireActivity())
        binding.rvHashTagList.adapter = selectListAdapter
        initGroupTheme()
    }

    private fun initGroupTheme() {
        // All click and retry listeners are set inside this block, so without a theme argument the
        // Get-now button, the lock mask and retry do nothing.
        arguments?.getParcelable<HashTagColor>(EXTRA_HASH_TAG_THEME)?.let {
            binding.rvHashTagList.setBackgroundResource(it.bgId)
            selectListAdapter.itemBgRes = it.contentBgId
            // This opens the group's details page with a track spec tagged "hashtag" and
            // "diy_tags_page", falling back to an empty key. It does nothing when there is no
            // group.
            binding.btnGetNow.setOnClickListener { btn ->
                hashTagGroup?.let { group ->
                    val trackSpec = TrackSpec()
                    trackSpec.type = "hashtag"
                    trackSpec.pageName = "diy_tags_page"
                    startActivity(
                        HashTagDetailsActivity.createIntent(
                            requireActivity(),
                            group.key ?: "",
                            group,
                            trackSpec
                        )
                    )
                }
            }
            // The empty listener makes the mask take the taps, so rows under it cannot be toggled.
            binding.layoutLockMask.setOnClickListener {
                // swallow clicks on the lock mask
            }
            binding.statusView.setRetryListener {
                loadHashTagList()
            }
        }
    }

    private fun loadHashTagList() {
        // This passes the edit view model's current added-tag list, which may be null if nothing
        // has been posted yet.
        selectViewModel.loadHashTagList(editViewModel.addedHashTagList.value)
    }

    override fun initObservers() {
        selectViewModel.isLoading.observe(this, EventObserver {
            binding.statusView.setLoadingVisible(it)
        })
        selectViewModel.isError.observe(this, EventObserver {
            binding.statusView.setErrorVisible(it)
        })
        selectViewModel.lockStatus.observe(this) {
            // true means unlocked, so the mask is hidden. false shows the mask over the list.
            binding.layoutLockMask.visibility = if (it) View.GONE else View.VISIBLE
        }
        selectViewModel.hashTagList.observe(this) {
            selectListAdapter.setHashTagList(it)
        }
        editViewModel.removeSelectItem.observe(this) { event ->
            val peekItem = event.peek() ?: return@observe
            if (peekItem.groupKey == hashTagGroup?.key) {
                selectListAdapter.unselectHashTag(peekItem.item)
                event.consume()
            }
        }
        // The first load runs after every observer is registered, so its results reach them.
        loadHashTagList()
    }

    /**
     * The item is toggled before the row is redrawn, because selectHashTag only redraws. The edit
     * view model then gets the item with this group's key, or "" when there is no group.
     */
    override fun onCheckClick(item: InsHashTagSelectItem) {
        item.toggleSelected()
        selectListAdapter.selectHashTag(item)
        editViewModel.selectHashTagItem(
            item,
            hashTagGroup?.key ?: ""
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy keeps the subscription live while
        // the fragment is paused or stopped, so changes are flagged then too.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage?) {
        when (event?.type) {
            EventMessage.EventType.HASHTAG_RES_CHANGED -> {
                val group = event.payload as? HashTagItemGroup
                // Only a HashTagItemGroup payload with this fragment's key sets the flag. Other
                // payloads and event types are ignored.
                if (group != null && group.key == hashTagGroup?.key) {
                    isTemplateGroupChanged = true
                }
            }
            else -> {
                // no-op
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isTemplateGroupChanged) {
            // The flag is cleared before reloading, so each flagged change causes one reload.
            isTemplateGroupChanged = false
            loadHashTagList()
        }
    }

    companion object FragmentFactory {
        private const val EXTRA_HASH_TAG_GROUP = "extra_hash_tag_group"
        private const val EXTRA_HASH_TAG_THEME = "extra_hash_tag_theme"

        /**
         * This fills both arguments that initViews and initGroupTheme read.
         */
        fun newInstance(
            hashTagGroup: HashTagItemGroup,
            theme: HashTagColor
        ): InsHashTagSelectFragment {
            return InsHashTagSelectFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_HASH_TAG_GROUP, hashTagGroup)
                    putParcelable(EXTRA_HASH_TAG_THEME, theme)
                }
            }
        }
    }
}
