/*
 * Backs the keyboard screen with two LiveData streams: one for the remotely fetched keyboard theme
 * categories and one for the activation reminder. fetchKeyboardsList posts state 1 at once, then
 * state 2 with the categories or state 3 when none arrive. updateActivateStatus combines IME setup
 * status with a persisted flag, so the reminder shows once; that first time it also schedules a
 * single recheck.
 */
package com.bralerix.app.main.keyboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import app.common.SetupWizardManager
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.source.DataSetRemoteDataSource
import app.graphics.PrefsStore
import com.bralerix.app.track.TrackSpec
import app.tracking.ResType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KeyboardViewModel : ViewModel() {

    companion object {
        private const val KEY_ACTIVATE_REMIND_SHOWN = "key_activate_remind_shown"
    }

    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>>
        get() = _homeState

    private val _showActivateState = MutableLiveData<Pair<Boolean, Boolean>>()
    val showActivateState: LiveData<Pair<Boolean, Boolean>>
        get() = _showActivateState

    private var hasShownActivateRemind: Boolean = PrefsStore.getBooleanOrDefault(
        AppContextHolder.getInstance().getContext(), KEY_ACTIVATE_REMIND_SHOWN, false
    )

    private suspend fun getKeyboardCategories(): List<Category> {
        val pageDataSet: PageDataSet? = DataSetRemoteDataSource.getPageData("theme", "kbtheme")
        // A null page or null sections both give an empty list, which fetchKeyboardsList reports
        // as state 3.
        return pageDataSet?.sections?.map {
            Category.from(it)
        } ?: emptyList()
    }

    fun buildSubscribeTrackSpec(pageName: String): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            type = ResType.KEYBOARD.typeName
            putExtra("source", "icon")
            key = "0"
            title = "0"
            tp = "0"
        }
    }

    fun fetchKeyboardsList() {
        // Posted synchronously before the coroutine starts, so observers see state 1 first.
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            val keyboards = getKeyboardCategories()
            if (keyboards.isNotEmpty()) {
                _homeState.value = ViewState(2, keyboards)
            } else {
                _homeState.value = ViewState(3, emptyList())
            }
        }
    }

    fun updateActivateStatus() {
        val context = AppContextHolder.getInstance().getContext()
        val incomplete = SetupWizardManager.isImeSetupIncomplete(context)
        if (!incomplete) {
            _showActivateState.value = Pair(false, false)
        } else {
            // The pair is (setup incomplete, show reminder now); for example, incomplete setup
            // with the flag already set gives (true, false).
            if (hasShownActivateRemind) {
                _showActivateState.value = Pair(true, false)
            } else {
                _showActivateState.value = Pair(true, true)
                hasShownActivateRemind = true
                PrefsStore.putBoolean(context, KEY_ACTIVATE_REMIND_SHOWN, true)
                // check the activation state again after 10 seconds
                viewModelScope.launch {
                    // The recheck runs with the flag already true, so it can only post (false,
                    // false) or (true, false) and never schedules another recheck.
                    delay(10000L)
                    updateActivateStatus()
                }
            }
        }
    }

}
