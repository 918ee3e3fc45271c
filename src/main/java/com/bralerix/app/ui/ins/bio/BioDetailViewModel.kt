/*
 * Holds the selected bio item and content, loads a short highlight strip, and decides what a tap
 * on the content does. attach stores both objects and starts a background load of up to six items
 * from the first section of the "highlight" page, which are posted to highLightList. copyOrUnlock
 * copies the content text to the clipboard when the user is subscribed, the item is free, or the
 * content key is in the stored unlocked list; otherwise it fires the one-shot openUnlockPage
 * event. unlockResource stores the unlock locally and in HighlightBioHelper and then reruns
 * copyOrUnlock. Call attach first, because both later calls read their keys from the fields it
 * sets.
 */
package com.bralerix.app.ui.ins.bio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.isFree
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.getAllItems
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.ui.ins.highlight.HighlightBioHelper
import com.bralerix.app.ui.subscribe.Subscribe2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.image.ToastUtil
import app.tracking.InsTrackReporter

/**
 * Backs the bio detail screen: holds the selected britenix item and content, loads the highlight
 * strip, and decides whether a tap copies the content or asks for an unlock.
 */
class BioDetailViewModel : ViewModel() {

    private val _highLightList = MutableLiveData<List<HighlightItem>>()
    val highLightList: LiveData<List<HighlightItem>> = _highLightList

    private var britenixDataItem: BritenixDataItem? = null

    var britenixContent: BritenixContent? = null

    // Each tap is delivered once, so an observer added after rotation does not reopen the sheet.
    private val _openUnlockPage = object : MutableLiveData<Boolean>() {
        // Set by setValue and cleared by the first wrapped observer that forwards the value, so
        // with several observers only the first one to run receives a given event. postValue ends
        // in setValue, so posted values are marked too.
        private var pending = false

        override fun observe(owner: LifecycleOwner, observer: Observer<in Boolean>) {
            // Wraps the caller's observer. A late observer still gets LiveData's current value on
            // attach, but drops it because pending is already false.
            super.observe(owner, Observer<Boolean> {
                if (pending) {
                    pending = false
                    observer.onChanged(it)
                }
            })
        }

        // Runs on the main thread; copyOrUnlock sets the value from viewModelScope, which
        // dispatches on main.
        override fun setValue(value: Boolean?) {
            pending = true
            super.setValue(value)
        }
    }
    val openUnlockPage : LiveData<Boolean> = _openUnlockPage

    private fun copyBritenixContent(context: Context) {
        try {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Label", britenixContent?.content)
            cm.setPrimaryClip(clipData)
            ToastUtil.showToast(R.string.copy_success)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun fetchHighLight() {
        viewModelScope.launch {
            // Both remote reads run off the main thread, which is why the result is sent with
            // postValue and not setValue.
            withContext(Dispatchers.IO) {
                val pageContent = DataSetRemoteDataSource.getPageData(
                    "highlight",
                    "highlight"
                )
                val categories: List<Category> = pageContent
                    ?.sections
                    ?.map { Category.from(it) }
                    ?: emptyList()
                // With no page or no sections nothing is posted, so observers keep the previous
                // list or get no list at all.
                if (categories.isEmpty()) {
                    return@withContext
                } else {
                    // Only the first category is loaded, limited to 6 items
                    val itemSet = DataSetRemoteDataSource.getHighlightData(
                        categories[0].key,
                        0
                    )
                    // A section with 10 items shows the first 6; one with 4 shows all 4.
                    val list = itemSet.getAllItems().take(6)
                    _highLightList.postValue(list)
                }
            }
        }
    }

    /**
     * Both arguments may be null. Each call starts another fetch.
     */
    fun attach(britenixDataItem: BritenixDataItem?, britenixContent: BritenixContent?) {
        this.britenixDataItem = britenixDataItem
        this.britenixContent = britenixContent
        fetchHighLight()
    }


    fun copyOrUnlock(context: Context) = viewModelScope.launch {
        // A null item reads the unlocked list under the empty key.
        val listKey = britenixDataItem?.key ?: ""
        val unlockingList = LocalDataSource.getUnlockedBioList(listKey)

        // The checks run in order: subscription, then the item's lock, then the stored unlock
        // list. A null content key is looked up as null.
        if (Subscribe2.isSubscribed() ||
            britenixDataItem?.lock.isFree() ||
            unlockingList.contains(britenixContent?.key)
        ) {
            InsTrackReporter.trackRsDetail("apply", britenixContent?.key)
            copyBritenixContent(context)
        } else {
            InsTrackReporter.trackRsDetail("unlock_click", britenixContent?.key)
            _openUnlockPage.value = true
        }
    }


    fun unlockResource(context: Context) = viewModelScope.launch {
        // Null content or item are stored under empty keys.
        val contentKey = britenixContent?.key ?: ""
        val listKey = britenixDataItem?.key ?: ""
        LocalDataSource.unlockBioItem(listKey, contentKey)
        HighlightBioHelper.addUnlockKey(contentKey)
        // This launches a separate coroutine, so the "unlock" event below can be tracked before
        // the copy or unlock check finishes.
        copyOrUnlock(context)

        InsTrackReporter.trackRsDetail("unlock", britenixContent?.key)
    }

}
