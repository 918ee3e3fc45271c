/*
 * Loads pages of hashtag groups from HashTagRepository, sets each group's isLocked flag from
 * unlock and subscription state, and interleaves native ad placeholders before publishing the
 * result through LiveData. loadInitial fills items once, and loadMore sends later pages to
 * moreItems only after a non-empty first page exists. Both share the mOffset cursor: getItems
 * reads it, then stores the next offset, or -1 when a page comes back empty, which stops paging
 * until reload resets it. realItemCount spans every page, so ad spacing carries on across them.
 */
package com.bralerix.app.ui.ins.hashtag.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.ui.subscribe.Subscribe2 as Subscribe
import app.hashtag.track.HashTagRepository
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import hashtag.HashtagListNa
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InsHashTagListViewModel : FeedAdViewModel() {

    companion object {
        private const val AD_START_POSITION = 1
        private const val AD_ITEM_INTERVAL = 5
    }

    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    private val _moreItems = MutableLiveData<List<Any>>()
    val moreItems: LiveData<List<Any>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Paging cursor passed to the repository; -1 marks that no more data exists.
     */
    private var mOffset = 0
    private var mMoreTask: Job? = null
    private var realItemCount = 0
    private var adCount = 0

    override val feedAd: SubscriptionAwareAd? get() {
        return HashtagListNa
    }

    /**
     * realItemCount is not reset here, so with a start of 1 and an interval of 5, ads follow the
     * 1st, 6th, 11th and later items overall; a second page holding items 5 to 8 gets one ad,
     * after item 6.
     */
    private fun addAdItems(list: List<Any>): List<Any> {
        if (list.isEmpty()) {
            return list
        }
        val items = ArrayList<Any>()
        list.forEach { item ->
            items.add(item)
            // 第一个条目后插入广告，之后每隔 AD_ITEM_INTERVAL 个条目插入一个广告
            realItemCount++
            if (realItemCount == AD_START_POSITION) {
                items.add(NativeAdItem(null))
                adCount++
            } else if ((realItemCount - AD_START_POSITION) % AD_ITEM_INTERVAL == 0) {
                items.add(NativeAdItem(null))
                adCount++
            }
        }
        return items
    }

    fun loadInitial() {
        // Returns early while a load is running or once a first page is shown.
        if (_initialLoading.value == true || !_items.value.isNullOrEmpty()) {
            return
        }
        _initialLoading.value = true
        viewModelScope.launch {
            val items = getItems()
            syncStatus(items)
            // An empty first page is reported as an error, not as an empty list.
            if (items.isEmpty()) {
                _error.value = true
            } else {
                _items.value = addAdItems(items.toMutableList())
            }
            _initialLoading.value = false
        }
    }

    fun loadMore() {
        if (_initialLoading.value == true || mOffset == -1) {
            return
        }
        if (_items.value.isNullOrEmpty()) {
            return
        }
        // At most one load-more job runs at a time, and calls made during it are dropped.
        if (mMoreTask?.isActive == true) {
            return
        }
        mMoreTask = viewModelScope.launch {
            val items = getItems()
            syncStatus(items)
            _moreItems.value = addAdItems(items.toMutableList())
        }
    }

    fun reload() {
        mOffset = 0
        _error.value = false
        loadInitial()
    }

    private suspend fun getItems(): List<Any> {
        val dataSet = HashTagRepository.getHashTagDataSet(mOffset)
        val items = dataSet.items
        mOffset = if (items.isNullOrEmpty()) {
            -1
        } else {
            dataSet.offset
        }
        // A null page becomes an empty list, so callers never get null.
        return items ?: ArrayList()
    }

    private suspend fun syncStatus(items: List<Any>) {
        // Subscription status is read once per batch, not once per group.
        val hasSubscribed = Subscribe.isSubscribed()
        items.forEach { item ->
            if (item is HashTagItemGroup) {
                val key = item.key ?: ""
                val isUnlocked = HashTagRepository.isUnlockedItemGroup(key)
                item.isLocked = isUnlocked || hasSubscribed || item.lock?.type == 0
            }
        }
    }
}
