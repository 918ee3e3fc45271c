package textutil

import android.text.InputType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The keyboard's rules on the editor's text: which fields are passwords. */
@RunWith(RobolectricTestRunner::class)
class InputTextRulesTest {

    /** A password field that also carries a flag, here no-suggestions, is still a password field and sensitive text. */
    @Test
    fun aFlaggedPasswordFieldIsStillAPasswordField() {
        val flagged = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        assertTrue(InputTypeUtils.isPasswordInputType(flagged))
        assertTrue(InputTypeUtils.isSensitiveText(flagged))
    }
}
