/*
 * Holds the voucher screen's state as LiveData, each backed by a private mutable field. initData
 * loads the coupon theme category, checkIfUnlocked reports whether a theme pack can be used, and
 * notifyVoucherChanged signals a voucher change. Results arrive later from viewModelScope
 * coroutines, so callers observe the LiveData instead of reading return values.
 */
package com.bralerix.app.main.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import kotlinx.coroutines.launch

class VoucherViewModel : ViewModel() {
    private val _category = MutableLiveData<Category>()
    val category: LiveData<Category> = _category
    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error
    private val _voucherChanged = MutableLiveData<Unit>()
    val voucherChanged: LiveData<Unit> = _voucherChanged
    private val _checkUnlocked = MutableLiveData<Pair<Boolean, ThemePackItem>>()
    val checkUnlocked: LiveData<Pair<Boolean, ThemePackItem>> = _checkUnlocked

    fun checkIfUnlocked(themePackItem: ThemePackItem) {
        // Lock type 0 or an active subscription means the item is already available
        if (themePackItem.lock?.type == 0 || SubscribeManager.isSubscribed()) {
            _checkUnlocked.value = Pair(true, themePackItem)
        } else {
            // In any other case, including a null lock, the item counts as unlocked only if the
            // local unlocked list has an entry with the same key.
            viewModelScope.launch {
                val isUnlocked = LocalDataSource.getUnlockedThemePackList().any { it.key == themePackItem.key }
                _checkUnlocked.value = Pair(isUnlocked, themePackItem)
            }
        }
    }

    fun initData() {
        viewModelScope.launch {
            _initialLoading.value = true
            _error.value = false
            val item =
                DataSetRemoteDataSource.getCategories(
                    "pack",
                    "coupon_themes",
                ).firstOrNull()
            // An absent first category, or one whose key is null or empty, counts as an error. The
            // success branch publishes the category and does not change initialLoading.
            if (item?.key.isNullOrEmpty()) {
                _initialLoading.value = false
                _error.value = true
            } else {
                _category.value = item
            }
        }
    }

    /**
     * Observers are notified on every set, even of the same Unit, so each call sends a new event.
     */
    fun notifyVoucherChanged() {
        _voucherChanged.value = Unit
    }
}
