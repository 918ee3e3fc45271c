/*
 * Drives the try-out chat screen by pushing ChatMessage values into one LiveData. inputInitial
 * picks an opening message from the page type, publishes it after a short delay, and then
 * publishes a recommendation block if the mix fetch returns items. inputTextMsg echoes typed text
 * into the same stream. preparePostShowIme configures SpecialKeyboardEntry for the page type only
 * once per view model, but it can apply the festival item on every call.
 */
package com.bralerix.themetry.ui.chat

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.consts.isRemoteFlagOn
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.handwriting.model.BaseFontItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import festival.HalloweenHelper
import britenix.CategoryType
import app.keyboard.entry.SpecialKeyboardEntry
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mix.helper.MixRepository
import theme.ThemeManager
import app.util.getStringOrDefault
import java.text.SimpleDateFormat
import java.util.Date

class ChatViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds only the latest message, so an observer that is inactive between two assignments sees
     * only the later one.
     */
    private val _chatMsg = MutableLiveData<ChatMessage>()
    val chatMsg: LiveData<ChatMessage> = _chatMsg

    /**
     * Set on the first preparePostShowIme call so later calls skip the category and font setup.
     */
    private var requestedEntry = false

    /**
     * Example: type 17 gives the text-art title. A type not listed, whose package has no custom
     * theme, gives the generic content title.
     */
    private fun getGreeting(type: Int, themePackageName: String?): String {
        return when (type) {
            17 ->
                getStringOrDefault(R.string.tryout_chat_title_text_art)
            16 ->
                getStringOrDefault(R.string.tryout_chat_title_britenix)
            18 ->
                getStringOrDefault(R.string.tryout_chat_title_quote)
            21 ->
                getStringOrDefault(R.string.tryout_chat_title_greeting)
            23 -> {
                getStringOrDefault(R.string.tryout_chat_title_diy_text_art)
            }
            24 ->
                getStringOrDefault(R.string.tryout_chat_title_hashtag)
            else ->
                if (ThemeManager.getInstance().findCustomTheme(themePackageName)
                        == null) {
                    getStringOrDefault(R.string.tryout_chat_title_content)
                } else {
                    getStringOrDefault(R.string.tryout_chat_title_custom_theme)
                }
        }
    }

    private suspend fun getMixRecommend(): RecommendMessage? {
        val response =
            MixRepository.fetchMixResource(
                "title",
                "trial_page_recommend",
                0,
                100
            )
        // An empty item list means no recommendation message is shown at all; a missing title
        // becomes an empty string.
        if (response.items.isEmpty()) {
            return null
        }
        val title = response.title ?: ""
        val items = response.items
        return RecommendMessage(title, items)
    }

    fun inputInitial(type: Int, themePackageName: String) {
        viewModelScope.launch {
            // The greeting appears 200ms after the call. The HH:mm timestamp uses the device's
            // default locale.
            delay(200)
            val time = SimpleDateFormat("HH:mm").format(Date())
            val initialMessage = when (type) {
                10 -> {
                    // Type 10 shows the guide message only when the remote flag is on, and a plain
                    // greeting otherwise.
                    if (isRemoteFlagOn("diy_zallerio")) {
                        DiyZalleRioGuideMessage(
                            getStringOrDefault(R.string.diy_cool_font_tryout_text),
                            true
                        )
                    } else {
                        GreetingMessage(
                            getStringOrDefault(R.string.tryout_chat_title_cool_font),
                            time
                        )
                    }
                }
                19 -> {
                    DiyFontGuideMessage(
                        getStringOrDefault(R.string.diy_font_tryout_guid_title)
                    )
                }
                // Types 19 and 20 share one message class and differ only in their title.
                20 -> {
                    DiyFontGuideMessage(
                        getStringOrDefault(R.string.sticker_font_tryout_title)
                    )
                }
                else -> {
                    GreetingMessage(
                        getGreeting(type, themePackageName),
                        time
                    )
                }
            }
            _chatMsg.value = initialMessage
            // Runs after the greeting is posted, so the recommendation always follows it in the
            // stream.
            val recommend = getMixRecommend()
            if (recommend != null) {
                _chatMsg.value = recommend
            }
        }
    }

    fun inputTextMsg(msg: String) {
        viewModelScope.launch {
            // Launching on viewModelScope keeps setValue on the main thread, whichever thread the
            // caller is on.
            _chatMsg.value = InputTextMessage(msg)
        }
    }

    fun preparePostShowIme(type: Int, intent: Intent?) {
        if (!requestedEntry) {
            requestedEntry = true
            val britenixType: CategoryType? = when (type) {
                16 -> CategoryType.BRITENIX
                17 -> CategoryType.TEXT_ART
                18 -> CategoryType.QUOTE
                // Types 17 and 23 both map to TEXT_ART.
                23 -> CategoryType.TEXT_ART
                else -> null
            }
            val ownFontType: Int? = when (type) {
                19, 20 -> type
                else -> null
            }
            if (britenixType != null) {
                val groupKey: String =
                    intent?.getStringExtra("extra_britenix_group_key") ?: ""
                SpecialKeyboardEntry.setBritenixType(britenixType.value, groupKey)
            } else if (ownFontType != null) {
                val fontItem = StickerDesignRepository.getCachedFontItem()
                // Only a cached BaseFontItem supplies a font id; any other cached value leaves the
                // font unset.
                if (fontItem is BaseFontItem) {
                    SpecialKeyboardEntry.setOwnFontId(fontItem.key)
                }
            }
        }
        // Type 21 sits outside the once-only guard, so the current festival item is applied again
        // on each call.
        if (type == 21) {
            HalloweenHelper.getCurrentFestivalItem()?.let {
                SpecialKeyboardEntry.setFestival(it)
            }
        }
    }
}
