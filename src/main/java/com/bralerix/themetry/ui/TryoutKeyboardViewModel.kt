/*
 * Exposes chat items as LiveData; fetchChatItems replaces the list with a single title item
 * stamped with the current time.
 */
package com.bralerix.themetry.ui

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.themetry.data.model.Multiple
import com.bralerix.themetry.data.model.keyboard.TryoutKeyboardTitle
import java.text.SimpleDateFormat
import java.util.Date

class TryoutKeyboardViewModel : ViewModel() {
    private val _chatItems = MutableLiveData<List<Multiple>>()
    val chatItems: LiveData<List<Multiple>> = _chatItems

    @SuppressLint("SimpleDateFormat")
    fun fetchChatItems(refresh: Boolean) {
        val items = ArrayList<Multiple>(2)
        // Gives 24-hour hours and minutes in the default time zone, such as 09:05 or 21:30.
        val dateString = SimpleDateFormat("HH:mm").format(Date())
        items.add(TryoutKeyboardTitle(0, dateString))
        // setValue has to run on the main thread, and each call replaces the previous list rather
        // than appending to it.
        _chatItems.value = items
    }

    companion object {
        private const val TAG = "TryoutKeyboardViewModel"
    }
}
