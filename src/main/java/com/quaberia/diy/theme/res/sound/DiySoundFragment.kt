/*
 * Fragment page that lists sounds from DiySoundViewModel through DiySoundAdapter and passes the
 * chosen item to onResChangedListener. A tap either selects the sound at once or, for a type 5
 * sound not yet downloaded, shows a loading row and asks the view model to download it. The result
 * comes back through downloadItems and either selects the sound or clears the loading row. The
 * last selected name is saved to a Bundle, restored from it, and reapplied when the list arrives.
 */
package com.quaberia.diy.theme.res.sound

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.unlockType
import com.tallatro.util.EventObserver
import keyboard.sound.SoundManager
import app.diy.track.DiyTrackReporter
import app.util.applicationViewModelFactory

class DiySoundFragment : DiyResBaseFragment() {

    companion object {

        // 上一次选中的资源名字
        private const val LAST_SELECT_ITEM_NAME = "last_select_item_name"

        private const val TAG = "DiySoundFragment"

        fun newInstance(): DiySoundFragment {
            val args = Bundle()
            val fragment = DiySoundFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var soundAdapter: DiySoundAdapter

    private val viewModel: DiySoundViewModel by activityViewModels { applicationViewModelFactory() }

    private val shareViewModel: CreateThemeViewModel by activityViewModels { applicationViewModelFactory() }

    /**
     * Holds the name restored by onRecoverLastItem; an empty value means there is nothing to
     * reselect.
     */
    private var lastSelectName = ""

    private fun callbackSoundItem(item: DiySoundItem?) {
        onResChangedListener?.onSelectSoundItem(item)
    }

    /**
     * On success, selects by name and reports whatever is now selected, which is null if no item
     * has that name.
     */
    private fun onDownloadItemResult(name: String, isSuccess: Boolean) {
        if (isSuccess) {
            soundAdapter.selectItem(name)
            callbackSoundItem(soundAdapter.selectButtonItem)
        } else {
            soundAdapter.closeAllLoadingItem()
        }
    }

    /**
     * reportClick is false for clicks replayed from the view model's onItemClick event, so only
     * real taps are tracked.
     */
    private fun onItemClick(item: DiySoundItem, reportClick: Boolean = true) {
        // While getHasAlreadyDownload returns true, every click is ignored, including replayed
        // ones.
        if (viewModel.getHasAlreadyDownload()) return
        val sound = item.sound
        if (reportClick) {
            DiyTrackReporter.reportRsClick(
                4,
                "",
                item.sound.title ?: "",
                item.lock.unlockType(),
                item.sound.key ?: ""
            )
        }
        // Only type 5 sounds go through the downloaded check; a sound of any other type is
        // selected and reported at once.
        if (sound.type == 5) {
            if (SoundManager.getInstance().isSoundDownloaded(sound)) {
                soundAdapter.selectItem(sound.name ?: "")
                callbackSoundItem(item)
            } else {
                // Selection waits for the download result, which is delivered to
                // onDownloadItemResult.
                soundAdapter.showDownloadLoading(sound)
                viewModel.downloadSoundItem(sound)
            }
        } else {
            soundAdapter.selectItem(sound.name ?: "")
            callbackSoundItem(item)
        }
    }

    private fun setSoundList(list: List<DiySoundItem>) {
        soundAdapter.setList(list)
        if (lastSelectName.isNotEmpty()) {
            // The restored name is applied in a posted runnable, after setList has already
            // refreshed all rows. It only marks the adapter and does not call callbackSoundItem.
            binding.recyclerList.post {
                soundAdapter.selectItem(lastSelectName)
            }
        }
    }

    override val hasData: Boolean get() {
        return viewModel.getHasData()
    }

    override val spaceCount: Int = 4

    override fun initObservers() {
        super.initObservers()
        viewModel.apply {
            loading.observe(viewLifecycleOwner) {
                binding.statusPage.setLoadingVisible(it)
            }
            error.observe(viewLifecycleOwner) {
                binding.statusPage.setErrorVisible(it)
            }
            sounds.observe(viewLifecycleOwner) {
                setSoundList(it)
                onFetchDataCompleted()
            }
            downloadItems.observe(viewLifecycleOwner) { (name, success) ->
                onDownloadItemResult(name, success)
            }
            onItemClick.observe(viewLifecycleOwner, EventObserver {
                onItemClick(it, false)
            })
        }
        applyRetry {
            viewModel.retry()
        }
    }

    override fun initViews() {
        super.initViews()
        soundAdapter = DiySoundAdapter(requireActivity())
        soundAdapter.onItemClick = {
            onItemClick(it)
        }
        applyRecyclerview {
            it.adapter = soundAdapter
        }
        // Shares the adapter's live list, so the shared view model sees the items from later
        // setList calls.
        shareViewModel.putShareList(4, soundAdapter.list)
    }

    override fun notifyChangeTabIcon() {
        shareViewModel.notifyChangeTabItemEvent(soundAdapter.selectButtonItem)
    }

    override fun onRecoverLastItem(bundle: Bundle?) {
        lastSelectName = bundle?.getString(LAST_SELECT_ITEM_NAME, "") ?: ""
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // Stores an empty name when nothing is selected, which makes setSoundList skip the
        // restore.
        outState.putString(LAST_SELECT_ITEM_NAME, soundAdapter.selectButtonItem?.sound?.name ?: "")
    }
}
