/*
 * Holds one pending extras Bundle that app pages set before the keyboard shows: an own-font id, a
 * type with group key, a hashtag group, or a festival item. Each setter replaces the whole bundle,
 * so only the last one set survives. onStartInputView reacts to it: it redraws the suggestion view
 * for the tryout editor when type or hashtag extras exist, and for festival extras either expires
 * them after 30 minutes or schedules a redraw.
 */
package app.keyboard.entry

import android.os.Bundle
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.inputmethod.latin.LatinIME
import base.AppContextHolder
import halloween.data.module.FestivalItem
import app.ime.EditorInfoHolder
import input.InputManager
import app.keyboard.suggestion.InputBoardHelper

object SpecialKeyboardEntry {
    private var festivalItem: FestivalItem? = null

    private var extraBundle: Bundle? = null

    private var extraTime: Long = 0L

    private val visibilityData = MutableLiveData<Boolean>()

    private val visibility: LiveData<Boolean> = visibilityData

    fun setVisible(visible: Boolean) {
        visibilityData.value = visible
    }

    fun isOwnFontPage(editorInfo: EditorInfo?): Boolean {
        // A null editor, null extras or missing key all give false.
        return editorInfo?.extras?.getString("extra_page") == "extra_page_own_font"
    }

    fun setOwnFontId(fontKey: String) {
        val bundle = Bundle()
        bundle.putString("extra_own_font_id", fontKey)
        extraBundle = bundle
    }

    fun isTryoutKeyboard(editorInfo: EditorInfo?): Boolean {
        return editorInfo?.extras?.getString("extra_page") == "tryout_keyboard"
    }

    fun isTryoutPage(): Boolean = isTryoutKeyboard(
        EditorInfoHolder.getInstance().activeEditorInfo
    )

    fun setBritenixType(type: Int, kbGroupKey: String) {
        val bundle = Bundle()
        bundle.putInt("extra_britenix_type", type)
        bundle.putString("extra_britenix_group_key", kbGroupKey)
        extraBundle = bundle
    }

    fun setHashTagGroup(key: String) {
        val bundle = Bundle()
        bundle.putString("extra_ins_hash_tag_group", key)
        extraBundle = bundle
    }

    /**
     * An own-font id or festival key does not count here.
     */
    private fun hasExtras(): Boolean =
        extraBundle?.containsKey("extra_britenix_type") == true ||
                extraBundle?.containsKey("extra_ins_hash_tag_group") == true

    /**
     * apply returns the bundle it was called on, so the old bundle is returned and the field
     * cleared; a second call returns null. festivalItem and extraTime are left untouched.
     */
    fun takeExtras(): Bundle? = extraBundle.apply { extraBundle = null }

    fun onStartInputView(editorInfo: EditorInfo) {
        if (isTryoutKeyboard(editorInfo) && hasExtras()) {
            InputBoardHelper.getSuggestionView()?.redraw()
        }
        if (extraBundle?.containsKey("extra_type_halloween") == true) {
            // The festival entry stays valid for 30 minutes
            if (System.currentTimeMillis() - extraTime > 1800000L) {
                // Item, bundle and timestamp are reset together, so findFestival returns null
                // afterwards.
                festivalItem = null
                extraBundle = null
                extraTime = 0
            } else {
                // The redraw runs on the app handler 50 ms later, after this method has returned.
                AppContextHolder.get().handler.postDelayed({
                    refreshKeyboardView()
                }, 50)
                Log.d("SpecialKeyboardEntry", "onStartInputView: setEmojiKeyboard")
            }
        }
    }

    fun setFestival(item: FestivalItem) {
        val bundle = Bundle()
        bundle.putString("extra_type_halloween", item.key)
        festivalItem = item
        extraBundle = bundle
        extraTime = System.currentTimeMillis()
    }

    @JvmStatic
    private fun refreshKeyboardView() {
        InputBoardHelper.getSuggestionView()?.redraw()
    }

    fun findFestival(key: String): FestivalItem? {
        // Only the single stored item can be found, and only while its key matches.
        return if (festivalItem?.key == key) festivalItem else null
    }

    fun isInputForThisApp(): Boolean {
        return InputManager.getInstance().editorInfo?.packageName == LatinIME.getInstance()?.packageName
    }
}
