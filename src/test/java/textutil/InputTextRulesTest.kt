package textutil

import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.SuggestionSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The keyboard's rules on the editor's text: which fields are passwords, and the text around the cursor joined with its spans. */
@RunWith(RobolectricTestRunner::class)
class InputTextRulesTest {

    /** A password field that also carries a flag, here no-suggestions, is still a password field and sensitive text. */
    @Test
    fun aFlaggedPasswordFieldIsStillAPasswordField() {
        val flagged = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        assertTrue(InputTypeUtils.isPasswordInputType(flagged))
        assertTrue(InputTypeUtils.isSensitiveText(flagged))
    }

    /** The text before and after the cursor, joined, keeps the suggestion spans of both, each shifted into place. */
    @Test
    fun joinedTextKeepsTheSuggestionSpansOfEachPiece() {
        val context = RuntimeEnvironment.getApplication()
        val before = SpannableString("helo ").apply {
            setSpan(SuggestionSpan(context, arrayOf("hello"), 0), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val after = SpannableString("wrld").apply {
            setSpan(SuggestionSpan(context, arrayOf("world"), 0), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        val joined = SpanUtils.concat(before, after) as Spanned
        val spans = joined.getSpans(0, joined.length, SuggestionSpan::class.java)
            .map { joined.getSpanStart(it) to joined.getSpanEnd(it) }.sortedBy { it.first }
        assertEquals(listOf(0 to 4, 5 to 9), spans)
    }
}
