/*
 * Joins char sequences into one text that keeps each part's suggestion spans, shifted to where
 * that part lands; copySuggestionSpans does the per-part copying.
 */
package textutil;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.SuggestionSpan;

public final class SpanUtils {
    /**
     * Returns a CharSequence concatenating the specified CharSequences,
     * retaining their suggestion spans (if any).
     */
    public static CharSequence concat(CharSequence... text) {
        if (text.length == 0) {
            return "";
        }
        // A single part is returned as given, keeping all of its spans, not only suggestion spans.
        if (text.length == 1) {
            return text[0];
        }

        boolean spanned = false;
        for (int i = 0; i < text.length; i++) {
            if (text[i] instanceof Spanned) {
                spanned = true;
                break;
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length; i++) {
            sb.append(text[i]);
        }

        // With no spanned part the result is a plain String.
        if (!spanned) {
            return sb.toString();
        }

        SpannableString ss = new SpannableString(sb);
        int off = 0;
        // off is where each part starts in the joined text: for "ab" then a spanned "cde", the
        // second part's spans shift by 2.
        for (int i = 0; i < text.length; i++) {
            int len = text[i].length();

            if (text[i] instanceof Spanned) {
                copySuggestionSpans((Spanned) text[i], 0, len, ss, off);
            }

            off += len;
        }

        return new SpannedString(ss);
    }

    public static void copySuggestionSpans(Spanned src, int start, int end,
                                           Spannable dst, int offset) {
        Object[] spans = src.getSpans(start, end, SuggestionSpan.class);

        for (int i = 0; i < spans.length; i++) {
            int fl = src.getSpanFlags(spans[i]);

            // paragraph spans are not copied, as they must start and end on a paragraph boundary
            if ((fl & Spanned.SPAN_POINT_MARK_MASK) != Spanned.SPAN_PARAGRAPH) {
                int st = src.getSpanStart(spans[i]);
                int en = src.getSpanEnd(spans[i]);

                // Spans are clipped to start..end, then moved so start lands at offset; a span at
                // 3..8 copied with start 5, end 10 and offset 2 becomes 2..5.
                if (st < start) st = start;
                if (en > end) en = end;

                dst.setSpan(spans[i], st - start + offset,
                        en - start + offset, fl);
            }
        }

    }
}
