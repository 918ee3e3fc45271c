package com.bralerix.inputmethod.keyboard.views;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when the list of a keyboard panel (KeyboardSearchBaseView) changes its scroll state.
 */
public interface ScrollListener {
    void onScrollStateChanged2(RecyclerView recyclerView, int newState);
}
