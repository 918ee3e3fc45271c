/*
 * Wraps text in a SuggestionSpan carrying the auto-correction flag, whose value is read by
 * reflection once at class load.
 */
package inputmethod.compat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.SuggestionSpan;

import java.lang.reflect.Field;

public final class SuggestionSpanHelper {
    public static final Field autoCorrectionField = CompatUtils.findField(SuggestionSpan.class,
            "FLAG_AUTO_CORRECTION");
    public static final Integer autoCorrectionFlag = (Integer) CompatUtils
            .getFieldValue(null/* receiver */, null /* defaultValue */, autoCorrectionField);

    public static CharSequence createAutoCorrectionText(
            final Context context, final String text) {
        // Empty or null text, or a system without the constant, returns the text unchanged with no
        // span.
        if (TextUtils.isEmpty(text) || autoCorrectionFlag == null) {
            return text;
        }

        // The span carries only the auto-correction flag, without any suggestions.
        String[] noUnderlineSuggestion = {
        };

        SpannableString spannable = new SpannableString(text);
        // The span covers the whole text. It is exclusive at both ends, so text typed next to it
        // is not taken in, and it is marked as composing.
        spannable.setSpan(new SuggestionSpan(context, noUnderlineSuggestion, autoCorrectionFlag),
                0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE | Spannable.SPAN_COMPOSING);
        return spannable;
    }
}
