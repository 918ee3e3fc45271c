/*
 * Backs a detail screen for one festival greeting resource. attach resolves the item from an
 * Intent, publishes it through resItem and a status code through status, and reports a page-show
 * event. The VIP flag is read from Subscribe2 at construction and can be refreshed, and a switch
 * to subscribed unlocks the resource and reports it. Every report method builds its TrackSpec from
 * mItem and pageName, so attach should run first or events carry an empty key and title.
 */
package halloween.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.ResType
import app.tracking.TrackReporter
import app.tracking.TrackSpecUtils
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import festival.HalloweenHelper
import halloween.data.module.FestivalViewItem
import kotlinx.coroutines.launch

class HalloweenViewModel: ViewModel() {

    /**
     * Cached at construction; refreshSubscribeStatus compares the live value against it to detect
     * a change.
     */
    private var isVipUser = Subscribe2.isSubscribed()
    private val _resItem = MutableLiveData<FestivalViewItem>()
    val resItem: LiveData<FestivalViewItem> = _resItem
    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    private var mItem: FestivalViewItem? = null
    var pageName: String = ""


    /**
     * Missing item fields fall back to empty strings.
     */
    private fun buildTrackSpec(): TrackSpec {
        return TrackSpec().also {
            it.pageName = pageName
            it.type = ResType.GREETINGS.typeName
            it.key = mItem?.key ?: ""
            it.title = mItem?.content ?: ""
        }
    }

    /**
     * Every lock-related tracking spec in this class uses Lock.VIDEO.
     */
    private fun getLock(): Lock {
        return Lock.VIDEO
    }

    private fun getStatus(item: FestivalViewItem): Int {
        // Both states currently resolve to the locked status.
        return if (item.isLocked) {
            STATUS_LOCK
        } else {
            STATUS_LOCK
        }
    }

    private fun initStatus() {
        resItem.value?.let {
            _status.value = getStatus(it)
        }
    }

    private fun reportPageShow() {
        val spec = buildTrackSpec()
        val open = TrackReporter.openType
        spec.putExtra("open_type", open)
        TrackReporter.report("rs_detail_page", "show", spec)
    }

    fun attach(intent: Intent?) {
        // The parcelable item takes priority; the plain key extra is read only when that item is
        // absent or has an empty key.
        mItem = intent?.getParcelableExtra("key_resource")
        pageName = intent?.getStringExtra("key_source").orEmpty()
        if (mItem?.key.isNullOrEmpty()) {
            val key = intent?.getStringExtra("key")
            if (!key.isNullOrEmpty()) {
                mItem = HalloweenHelper.findCurrentItem(key)
            }
        }
        // The item is published and the page-show event reported only when an item was resolved;
        // otherwise resItem keeps any earlier value.
        mItem?.let {
            _resItem.value = it
            reportPageShow()
        }
        // Runs after the synchronous setValue above, so status is derived from the item just
        // published.
        initStatus()
    }

    fun getLockTrackSpec(): TrackSpec {
        return buildTrackSpec().also {
            TrackSpecUtils.applyLock(
                it,
                getLock(),
                false
            )
        }
    }

    fun isEnableUser(): Boolean {
        // Parsed as (isLocked ?: true) || isVipUser, so it is true when there is no item, when the
        // item is locked, or for a VIP user.
        return resItem.value?.isLocked ?: true || isVipUser
    }

    fun isVipUser(): Boolean {
        return isVipUser
    }

    fun refreshSubscribeStatus() {
        val isVip = Subscribe2.isSubscribed()
        // Only a change triggers work, and only the change to subscribed unlocks and reports; a
        // lapse just updates the flag.
        if (isVip != isVipUser) {
            isVipUser = isVip
            if (isVipUser) {
                unlockedResource()
                reportUnlocked()
            }
        }
    }

    fun reportApplied() {
        // Unlike reportUnlockClick and reportUnlocked, the apply events pass their spec through
        // applyLock first.
        val spec = TrackSpecUtils.applyLock(
            buildTrackSpec(),
            getLock(), false
        )
        val open = TrackReporter.openType
        spec.putExtra("open_type", open)
        TrackReporter.report("rs_detail_page", "apply", spec)
    }

    fun reportApplyClick() {
        val spec = TrackSpecUtils.applyLock(
            buildTrackSpec(),
            getLock(),
            false
        )
        val open = TrackReporter.openType
        spec.putExtra("open_type", open)
        TrackReporter.report(
            "rs_detail_page",
            "apply_click",
            spec
        )
    }

    fun reportUnlockClick() {
        val spec = buildTrackSpec()
        val open = TrackReporter.openType
        spec.putExtra("open_type", open)
        TrackReporter.report(
            "rs_detail_page",
            "unlock_click",
            spec
        )
    }

    fun reportUnlocked() {
        val spec = buildTrackSpec()
        val open = TrackReporter.openType
        spec.putExtra("open_type", open)
        TrackReporter.report("rs_detail_page", "unlock", spec)
    }

    /**
     * Overrides the cached flag without unlocking or reporting, unlike refreshSubscribeStatus.
     */
    fun setVipUser(vipUser: Boolean) {
        isVipUser = vipUser
    }

    fun unlockedResource() {
        viewModelScope.launch {
            // The same instance is mutated and set again so LiveData observers are notified. The
            // status becomes STATUS_LOADED even when no item is present.
            resItem.value?.let {
                it.isLocked = true
                _resItem.value = it
                HalloweenHelper.unlocked(it)
            }
            _status.value = STATUS_LOADED
        }
    }

    companion object {
        const val STATUS_LOADING = 1
        const val STATUS_LOADED = 2
        const val STATUS_LOCK = 3
    }

}
