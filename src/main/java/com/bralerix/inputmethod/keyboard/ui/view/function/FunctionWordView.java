/*
 * Shows up to three candidate words in one row and hands a tapped word to the suggestion style
 * with its position. The listener is registered when the view is built, and it receives each
 * candidate set InputManager shows. Each set rebuilds the row from scratch, styled with the
 * suggestion text size and the theme's suggested-word colour.
 */
package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import input.InputManager;
import input.NoOpInputListener;
import suggestion.SuggestionResult;
import theme.ThemeManager;

/**
 * The candidate words in the strip (layout kika_input_view, R.id.function_word_view): it hears the
 * candidates InputManager shows for the word being typed and lays out the first three; a tap on
 * one commits it.
 */
public class FunctionWordView extends LinearLayout {
    /**
     * Caps how many candidates get a view; any further items in a SuggestionResult are ignored.
     */
    private static final int WORD_COUNT = 3;

    /** Held here: InputManager keeps its listeners only weakly. */
    private final NoOpInputListener candidateListener = new NoOpInputListener() {
        @Override
        public void onCandidatesShown(SuggestionResult suggestions, boolean newInput) {
            showCandidates(suggestions);
        }
    };

    public FunctionWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers in the constructor, so candidates reach the view from creation on.
        InputManager.getInstance().addListener(candidateListener);
    }

    private void showCandidates(SuggestionResult suggestions) {
        // Each candidate set replaces the previous row completely; an empty set leaves the row
        // empty.
        removeAllViews();
        // This is already a pixel value, so it is applied with COMPLEX_UNIT_PX below to avoid
        // scaling it a second time.
        float textSize = getResources().getDimensionPixelSize(R.dimen.suggestion_text_size);
        // Falls back to 0 when the theme defines no colorSuggested.
        int color = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
        // With two suggestions, min(3, 2) gives two word views; with five, only the first three
        // are shown.
        for (int i = 0; i < Math.min(WORD_COUNT, suggestions.size()); i++) {
            final int position = i;
            final SuggestionResult.SuggestionItem item = suggestions.getItem(i);
            TextView word = new TextView(getContext());
            word.setText(item.word);
            word.setTextColor(color);
            word.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            word.setGravity(Gravity.CENTER);
            word.setSingleLine(true);
            // The tap hands over the word's index in the set along with the item itself.
            word.setOnClickListener(v -> InputManager.getInstance().getSuggestionStyle().requestCandidates(position, item));
            // Zero width with weight 1 splits the row evenly, so three words each take a third.
            addView(word, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
