/*
 * Holds the state for a hashtag group details screen. attach keeps a copied group and a key, then
 * fetches; the fetch loads through HashTagRepository only when no group is held, and publishes the
 * group, a loading flag, an error flag and an apply-or-locked status as LiveData. unlocked marks
 * the held group, stores it through the repository, sets status to APPLY and posts a change event
 * on EventBus. A separate flag records a pending wait, set by waitTelsaVan and cleared by
 * closeWaitTelsaVan. attach should run first, since retry uses its key and unlocked its group.
 */
package com.bralerix.inputmethod.hashtag.app.details

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.event2.EventMessage

import app.hashtag.track.HashTagRepository

import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

import debug.DebugConfig

import status.CoolFontStatus

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class HahTagViewModel : ViewModel() {

    private val _itemTagGroup = MutableLiveData<HashTagItemGroup?>()
    val itemGroup: LiveData<HashTagItemGroup?> = _itemTagGroup
    /**
     * Cached group; once non-null, later fetches reuse it instead of calling the repository.
     */
    private var groupItem: HashTagItemGroup? = null

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _status = MutableLiveData<CoolFontStatus>()
    val status: LiveData<CoolFontStatus> = _status

    private var groupKey: String = ""

    private var hasWaitTelsaVan = false
    private fun fetchHashTagItemGroup() {
        _loading.value = true
        viewModelScope.launch {
            // Only a fetch with no held group hits the repository; a null result sets error and
            // clears loading, so retry can try the key again.
            if (groupItem == null) {
                groupItem = HashTagRepository.getHashTagItemGroup(groupKey)
            }
            val item = groupItem
            if (item == null) {
                _error.value = true
                _loading.value = false
                return@launch
            }
            val groupUnlocked = HashTagRepository.isUnlockedItemGroup(groupKey)
            // Status rule: subscribed or a stored unlock gives APPLY; otherwise a lock with type 0
            // also gives APPLY, while a missing lock or any other type gives LOCKED, e.g. not
            // subscribed, no stored unlock, lock.type 1 gives LOCKED.
            val isUnlocked = SubscribeManager.isSubscribed() || groupUnlocked
            val status = if (isUnlocked) CoolFontStatus.APPLY else {
                val lock = groupItem?.lock
                if (lock != null && lock.type == 0) {
                    CoolFontStatus.APPLY
                } else {
                    CoolFontStatus.LOCKED
                }
            }
            _status.value = status
            _itemTagGroup.value = groupItem
            _loading.value = false
        }
    }

    fun attach(group: HashTagItemGroup?, key: String) {
        // A null group leaves the fetch to load the group by key.
        groupItem = group?.let { HashTagItemGroup.copy(it, it.isLocked) }
        groupKey = key
        fetchHashTagItemGroup()
    }

    /**
     * retry loading item
     */
    fun retry() {
        // Clears the error flag first so observers leave the error state before the new fetch.
        _error.value = false
        fetchHashTagItemGroup()
    }

    fun unlocked() {
        viewModelScope.launch {
            // The insert result is used only for the debug log below.
            val isUnlocked = groupItem?.let {
                it.isLocked = true
                HashTagRepository.insertUnlockedItem(it)
            } ?: false
            // Status becomes APPLY and the event is posted whatever the insert returned, and the
            // event carries groupItem even when it is null.
            _status.value = CoolFontStatus.APPLY
            EventBus.getDefault().post(
                EventMessage(
                    EventMessage.EventType.HASHTAG_RES_CHANGED,
                    groupItem
                )
            )
            if (DebugConfig.isDebug) {
                Log.i(TAG, "unlocked: hasUnlocked: $isUnlocked")
            }
        }
    }

    fun closeWaitTelsaVan() {
        hasWaitTelsaVan = false
    }

    fun getHasWaitAd(): Boolean {
        return hasWaitTelsaVan
    }

    fun getResourceTitle(): String {
        return groupItem?.title ?: ""
    }

    fun getResourceKey(): String {
        // Falls back to the attached key while no group is held.
        return groupItem?.key ?: groupKey
    }

    fun waitTelsaVan() {
        hasWaitTelsaVan = true
    }

    companion object {
        private const val TAG = "HahTagViewModel"
    }
}
