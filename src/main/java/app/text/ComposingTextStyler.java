package app.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

/**
 * The composing word as shown while an auto-correction waits for it: underlined.
 */
public final class ComposingTextStyler {
    private ComposingTextStyler() {
    }

    public static CharSequence style(Context context, String text) {
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);
        return styled;
    }
}
