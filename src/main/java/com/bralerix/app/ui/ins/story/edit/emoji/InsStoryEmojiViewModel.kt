/*
 * Holds the emoji picker's state as LiveData: the list of emoji groups shown as tabs, plus pick
 * and exit events wrapped in ConsumableValue. loadEmojiResource reads the groups off the main
 * thread from string-array resources and publishes them on the main thread, while pickEmoji and
 * exitEmoji are called by the picker UI and set a fresh wrapper each time. Which group set is
 * loaded depends on whether the default font draws a fixed test emoji as one glyph.
 */
package com.bralerix.app.ui.ins.story.edit.emoji

import android.graphics.Paint
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.emoji.story.InsStoryEmojiGroup
import app.utils.ConsumableValue
import base.AppContextHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InsStoryEmojiViewModel : ViewModel() {

    private val _emojiGroupList = MutableLiveData<List<InsStoryEmojiGroup>>()
    val emojiGroupList: LiveData<List<InsStoryEmojiGroup>> = _emojiGroupList

    private val _emojiPick = MutableLiveData<ConsumableValue<String>>()
    val emojiPick: LiveData<ConsumableValue<String>> = _emojiPick

    private val _emojiExit = MutableLiveData<ConsumableValue<Boolean>>()
    val emojiExit: LiveData<ConsumableValue<Boolean>> = _emojiExit

    fun loadEmojiResource() {
        // viewModelScope runs on the main thread, so setting value after getEmojiGroups switches
        // back from Dispatchers.Default is allowed; the job is cancelled if the model is cleared
        // first, and each call reloads and republishes the list.
        viewModelScope.launch {
            _emojiGroupList.value = getEmojiGroups()
        }
    }

    fun pickEmoji(emoji: String) {
        // A new wrapper is set on every call, so picking the same emoji twice still delivers two
        // values to observers.
        _emojiPick.value = ConsumableValue(emoji)
    }

    fun exitEmoji(exit: Boolean) {
        _emojiExit.value = ConsumableValue(exit)
    }

    /**
     * Runs on Dispatchers.Default because every array is read and copied to a list here; each
     * group pairs a tab icon drawable with that array's strings.
     */
    private suspend fun getEmojiGroups(): List<InsStoryEmojiGroup> = withContext(Dispatchers.Default) {
        val emojiGroupList = mutableListOf<InsStoryEmojiGroup>()
        // Without an app context the result is an empty list, so observers get no groups and the
        // pager shows no pages.
        val res = AppContextHolder.getInstance().getContext()?.resources ?: return@withContext emptyList()
        // List order is tab order: the newer set has eight groups, people at index 0 through flags
        // at 7, and the fallback has five, with objects at index 1 ahead of nature at 2.
        if (canShowUnicodeEightEmoji()) {
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_people,
                    res.getStringArray(R.array.story_emoji_eight_smiley_people).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_nature,
                    res.getStringArray(R.array.story_emoji_eight_animals_nature).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_cake,
                    res.getStringArray(R.array.story_emoji_eight_food_drink).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_places,
                    res.getStringArray(R.array.story_emoji_eight_travel_places).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_basketball,
                    res.getStringArray(R.array.story_emoji_eight_activity).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_objects,
                    res.getStringArray(R.array.story_emoji_eight_objects).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_symbols,
                    res.getStringArray(R.array.story_emoji_eight_symbols).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_flag,
                    res.getStringArray(R.array.story_emoji_eight_flags).toList()
                )
            )
        } else {
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_people,
                    res.getStringArray(R.array.story_emoji_faces).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_objects,
                    res.getStringArray(R.array.story_emoji_objects).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_nature,
                    res.getStringArray(R.array.story_emoji_nature).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_places,
                    res.getStringArray(R.array.story_emoji_places).toList()
                )
            )
            emojiGroupList.add(
                InsStoryEmojiGroup(
                    R.drawable.ic_diy_emoji_symbols,
                    res.getStringArray(R.array.story_emoji_symbols).toList()
                )
            )
        }
        return@withContext emojiGroupList
    }

    /**
     * check the 8.x emoji is supported of the device.
     */
    private fun canShowUnicodeEightEmoji(): Boolean {
        //check whether supports 8.x emoji
        val paint = Paint()
        // Paint.hasGlyph is true only when the default typeface can draw the whole string as a
        // single glyph, so a font lacking the test code point selects the smaller five-group set.
        return paint.hasGlyph("\uD83E\uDDC0")
    }

    private fun glyphSupport(emoji: String): Boolean {
        if (TextUtils.isEmpty(emoji)) return false
        val paint = TextPaint()
        val length = Layout.getDesiredWidth(emoji, paint)

        // If the current character is invisible, it may return 0.
        // In this case, we need to check the noTovTextWidth, to compare with length.
        val noTovTextWidth = Layout.getDesiredWidth("\uFFFE", paint)
        return length > 0 && length != noTovTextWidth
    }

}
