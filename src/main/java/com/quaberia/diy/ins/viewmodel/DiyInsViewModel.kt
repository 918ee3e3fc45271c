/*
 * Holds the state of a screen that builds a profile from an avatar, a bio and a set of highlight
 * icons, and saves or copies that state on request. Each value lives in a private MutableLiveData
 * and is exposed read-only. fetch loads repository defaults, while refreshData picks the stored
 * selections, falling back to unlocked ones without a subscription. saveItems reads the avatar and
 * highlight list that refreshData posted. It downloads each image into the gallery one after
 * another, publishes progress and then calls onCopy to put the bio text on the clipboard.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.SaveRequest
import app.image.ToastUtil
import report.TrackManager
import app.util.ImageSaver
import app.util.getPageName
import wallpaper.downloadFile

class DiyInsViewModel : ViewModel() {

    /**
     * Integer codes posted to status: fetch posts STATUS_DEFAULT and refreshData posts
     * STATUS_DOWNLOADED.
     */
    val STATUS_DEFAULT = 0
    val STATUS_DOWNLOADING = 1
    val STATUS_DOWNLOADED = 2
    val STATUS_DOWNFAIL = 3

    private val TAG = "DiyInsViewModel"

    private val _bioLiveData = MutableLiveData<BioListItem>()
    val bioLiveData: LiveData<BioListItem> = _bioLiveData

    private val _avatarLiveData = MutableLiveData<DiyInsAvatarItem>()
    val avatarLiveData: LiveData<DiyInsAvatarItem> = _avatarLiveData

    private val _highlightItems = MutableLiveData<List<HighlightIconItem>>()
    val highlightItems: LiveData<List<HighlightIconItem>> = _highlightItems

    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    /**
     * Called only from coroutines in viewModelScope, which run on the main thread, so setValue is
     * allowed here.
     */
    private fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.setValue(progress)
    }

    /**
     * Replaces the bio and highlight list with repository defaults but leaves the avatar
     * untouched.
     */
    fun fetch() {
        viewModelScope.launch {
            _bioLiveData.value = DiyInsRepository.getDefaultBio()
            _highlightItems.value = DiyInsRepository.getDefaultHighLight()

            _status.value = STATUS_DEFAULT
        }
    }


    /**
     * Returns without feedback when there is no bio or its content is null; any clipboard failure
     * is printed and swallowed.
     */
    fun onCopy() {
        val bio = _bioLiveData.getValue() ?: return
        val content = bio.content ?: return

        try {
            val context = AppContextHolder.getInstance().context
            val cm: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            val textClip = ClipData.newPlainText("Label", content.content)
            cm.setPrimaryClip(textClip)
            ToastUtil.showToast(R.string.copy_success)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * For type 0, the name is the last URL segment: "…/a/pic.png" gives "pic.png", and "…/a/pic"
     * gives "avatar.pic". Any other type is treated as a highlight.
     */
    private fun findFileName(context: Context, url: String, type: Int): String { return when (type) {
        0 -> {
            val originName = url.substring(url.lastIndexOf("/") + 1)
            if (originName.contains(".")) {
                originName
            } else {
                "avatar.$originName"
            }
        }

        else -> {
            // With no highlight list the name is "highlight"; a URL that is not in the list gets
            // "highlight_1.jpg".
            val originHighlights = _highlightItems.getValue() ?: return "highlight"
            val index = originHighlights.indexOfFirst { it.url == url }
            if (index != -1) {
                val originName = url.substring(url.lastIndexOf("/") + 1)
                val file = if (originName.contains(".")) {
                    originName
                } else {
                    // The string resource receives the 1-based position, so the third highlight
                    // passes 3.
                    val format = context.getString(R.string.highlight_file_name_text, index + 1)
                    "$format.$originName"
                }
                if (DebugConfig.isDebug) {
                    Log.i(TAG, "findFileName: url: $url , name: $file")
                }
                return file
            }

            "highlight_1.jpg"
        }
    } }

    private fun getContext(): Context {
        return AppContextHolder.getInstance().context
    }

    /**
     * Switches to the IO dispatcher for download and gallery writes. It yields false if the
     * download returns null, the gallery gives no URI, or an exception is thrown.
     */
    private suspend fun saveItem(context: Context, url: String, type: Int): Boolean =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val fileName = findFileName(context, url, type)
                val file = downloadFile(url, context) ?: return@withContext false
                val resultUri = ImageSaver.saveToGallery(file, context, fileName, "highlight")
                if (DebugConfig.isDebug) {
                    Log.i(TAG, "saveItem: resultUri = $resultUri")
                }

                resultUri != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    /**
     * A missing page name in the intent falls back to the empty string.
     */
    private fun buildTrackSpec(intent: Intent): TrackSpec {
        return TrackSpec().apply {
            pageName = intent.getPageName("")
        }
    }

    fun reportPageShow(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent)
        TrackManager.reportPageShow(spec)
    }

    fun reportDiyClick(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent)
        TrackManager.reportDiyClick(spec)
    }

    /**
     * Does nothing unless both the highlight list and the avatar are already set, normally by
     * refreshData.
     */
    fun saveItems() {
        val highlightItems = _highlightItems.getValue() ?: return
        val avatar = _avatarLiveData.getValue() ?: return
        val itemRequests = ArrayList<SaveRequest>().apply {
            // The avatar is always the first request, with type 0; highlights use type 2, and
            // those with a null URL are skipped.
            add(SaveRequest(0, avatar.url))
            highlightItems.forEach { highlight ->
                highlight.url?.let { url ->
                    this.add(SaveRequest(2, url))
                }
            }
        }
        // The divisor has one extra slot so the loop never reaches 100 by itself. With an avatar
        // and three highlights, 100 / 5 = 20, so progress goes 20, 40, 60, 80 and then 100 on
        // success. With seven requests it is 100 / 8 = 12, ending the loop at 84.
        val stepProgress = 100 / (itemRequests.size + 1)
        if (DebugConfig.isDebug) {
            Log.i(TAG, "saveItems: ${itemRequests.size} , stepProgress = $stepProgress")
        }
        // Status goes to 2 before any save starts. It becomes 3 after every request has run, or 4
        // if no item was saved or an exception escapes the loop.
        _status.value = 2
        viewModelScope.launch {
            try {
                var savedCount = 0
                // Each saveItem call suspends until it finishes, so saves run one at a time and
                // progress only rises.
                itemRequests.forEachIndexed { index, item ->
                    val hasSuccess = saveItem(getContext(), item.url, item.type)
                    if (hasSuccess) savedCount++
                    updateDownloadProgress((index + 1) * stepProgress)
                    if (DebugConfig.isDebug) {
                        Log.i(TAG, "saveItems: url=${item.url} type=${item.type} , hasSuccess = $hasSuccess")
                    }
                }
                // Routes the all-failed case into the catch block, so it shows the same error
                // toast as a thrown exception.
                if (savedCount == 0) throw IllegalStateException("no item saved")
                updateDownloadProgress(100)
                Toast.makeText(
                    AppContextHolder.getInstance().context,
                    R.string.highlight_detail_success_save_to_photo,
                    Toast.LENGTH_SHORT
                ).show()

                // After a successful save the bio text is also copied, which shows a second toast.
                onCopy()
                _status.value = 3
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    AppContextHolder.getInstance().context,
                    R.string.error_custom_theme_save,
                    Toast.LENGTH_SHORT
                ).show()
                _status.value = 4
            }
        }
    }

    /**
     * Without a subscription, a selected entry that is locked is replaced by the first listed one.
     */
    fun refreshData() {
        // Subscription status is read once, so all three choices below use the same answer.
        val isSubscribed = SubscribeManager.isSubscribed()
        val setAvatar = DiyInsRepository.getAvatarSelectItem()
        val avatar = if (isSubscribed || (setAvatar != null && setAvatar.isUnlock)) {
            setAvatar
        } else {
            DiyInsRepository.getUnLockedAvatars().firstOrNull()
        }
        val setBio = DiyInsRepository.getBioItem()
        // For the bio, isHighlighted decides whether the stored selection may be kept.
        val bio = if (isSubscribed || (setBio != null && setBio.isHighlighted)) {
            setBio
        } else {
            DiyInsRepository.getUnLockedBios().firstOrNull()
        }
        val setHighlight = DiyInsRepository.getHighlightItem()
        val highlight = if (isSubscribed || (setHighlight != null && setHighlight.isUnlock)) {
            setHighlight
        } else {
            DiyInsRepository.getUnLockedHighlights().firstOrNull()
        }
        // The highlight list shown and saved is the hlConfigs of the chosen highlight item, not
        // the item itself.
        val highlights = highlight?.highlightContent?.hlConfigs

        // Only non-null results are posted, so a missing choice keeps the previous value.
        avatar?.let { _avatarLiveData.value = it }
        bio?.let { _bioLiveData.value = it }
        highlights?.let { _highlightItems.value = it }

        // Ready status is posted only when all three values were resolved in this call.
        if (avatar != null && bio != null && highlights != null) {
            _status.value = STATUS_DOWNLOADED
        }
    }
}
