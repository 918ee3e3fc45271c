/*
 * Builds one equal-height row per enabled subtype and handles the touch stream itself. Down and
 * move events highlight the row under the finger. Up applies the row's language if the finger is
 * on one, and then closes the board. Cancel closes the board without applying a language.
 */
package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.subtype.FeatureGate;
import app.subtype.KeyboardSubtype;

/**
 * The language board opened from the language key: one row per enabled language. The finger that
 * opened it slides over the rows (the keyboard forwards its touches); lifting it on a row switches
 * to that language and closes the board.
 */
public class LanguageView extends LinearLayout {
    /**
     * Row i is child view i, so row indices map straight into this list.
     */
    private final List<KeyboardSubtype> subtypes;
    /**
     * -1 means no row is highlighted.
     */
    private int selected = -1;

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        subtypes = FeatureGate.getInstance().getEnabledSubtypes();
        for (KeyboardSubtype subtype : subtypes) {
            TextView row = new TextView(context);
            row.setText(subtype.getName());
            row.setGravity(Gravity.CENTER);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The row is worked out for every event; y values above or below all rows give -1.
        int index = rowAt(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                select(index);
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger outside every row only closes the board.
                if (index >= 0) {
                    InputBoardHelper.applyLanguage(subtypes.get(index));
                }
                InputBoardHelper.hideBoard(ModuleType.BOARD_LANGUAGE);
                return true;
            case MotionEvent.ACTION_CANCEL:
                InputBoardHelper.hideBoard(ModuleType.BOARD_LANGUAGE);
                return true;
            default:
                // Every event is consumed, so this view keeps the whole gesture.
                return true;
        }
    }

    /**
     * Row bounds are half-open: with rows at 0 to 100 and 100 to 200, y = 100 falls in row 1.
     */
    private int rowAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            if (y >= getChildAt(i).getTop() && y < getChildAt(i).getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private void select(int index) {
        // Moves within the same row cause no repaint.
        if (index == selected) {
            return;
        }
        // The bounds check guards against the old index pointing past the current children.
        if (selected >= 0 && selected < getChildCount()) {
            getChildAt(selected).setBackgroundColor(Color.TRANSPARENT);
        }
        selected = index;
        if (selected >= 0) {
            // A y outside every row leaves -1 selected and no row highlighted.
            getChildAt(selected).setBackgroundColor(0x33000000);
        }
    }
}
