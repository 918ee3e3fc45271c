package textutil;

import android.text.Spanned;
import android.text.style.SuggestionSpan;

import java.util.Arrays;

/**
 * SuggestionRange provides functionality to represent a range of suggestions.
 */
public final class SuggestionRange {
    /** source text */
    private final CharSequence source;
    /** range to be replaced and cursor position within it */
    private final int start, end, cursor;

    /** text to be replaced */
    public final CharSequence text;

    public SuggestionRange(CharSequence src, int start, int end, int cursor) {
        // Requires 0 <= start <= cursor <= end <= src.length().
        if (start < 0 || cursor < start || cursor > end || end > src.length()) {
            throw new IndexOutOfBoundsException();
        }
        this.source = src;
        this.start = start;
        this.end = end;
        this.cursor = cursor;
        this.text = src.subSequence(start, end);
    }

    public int getRemainingLength() {
        return end - cursor;
    }

    public int getPrefixLength() {
        return cursor - start;
    }

    public SuggestionSpan[] getSuggestionSpans() {
        if (!(source instanceof Spanned && text instanceof Spanned)) {
            return new SuggestionSpan[0];
        }

        Spanned src = (Spanned) source;
        // Widened by one on each side so adjacent spans are fetched too. Only exact matches
        // survive the filter below.
        SuggestionSpan[] spans = src.getSpans(start - 1, end + 1, SuggestionSpan.class); // filters for instances of given type

        // merge duplicate spans and keep those covering exactly this range
        int unique = 0, // given that lists are short, do linear search for duplicates
            i = 0;
        for (; i < spans.length; ++i) {
            if (spans[i] != null) {
                int ab = src.getSpanStart(spans[i]), ae = src.getSpanEnd(spans[i]);
                for (int j = i + 1; j < spans.length; ++j) {
                    // Equal spans are merged into one extent, and the later copies are nulled out.
                    if (spans[i].equals(spans[j])) {
                        ab = Math.min(ab, src.getSpanStart(spans[j]));
                        ae = Math.max(ae, src.getSpanEnd(spans[j]));
                        spans[j] = null;
                    }
                }
                // A span is kept only if its merged extent is exactly [start, end]. Kept spans are
                // packed at the front.
                if (ab == start && ae == end) {
                    spans[unique] = spans[i];
                    ++unique;
                }
            }
        }
        // After the loop i equals spans.length. If nothing was dropped, the original array is
        // returned.
        return unique == i ? spans : Arrays.copyOfRange(spans, 0, unique);
    }

    public int getTextLength() {
        return text.length();
    }
}
