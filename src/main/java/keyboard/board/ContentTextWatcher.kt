/*
 * Enables the send button whenever the editor's text is non-empty after a change; the other two
 * callbacks do nothing.
 */
package keyboard.board

import android.text.Editable
import android.text.TextWatcher
import com.synovik.inputmethod.databinding.BoardOwnFontExtraModuleBinding

/** Lets the own-font board send only when its editor holds text. */
class ContentTextWatcher(private val binding: BoardOwnFontExtraModuleBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null text counts as empty and disables the button.
        binding.ivSend.isEnabled = !s.isNullOrEmpty()
    }
}
