package com.bralerix.ui;

import android.view.View;

/**
 * Taps on a row of the online lists: its action button, or the row itself.
 */
public interface OnItemClickListener {
    void onActionClick(View view, int position);

    void onViewClick(View view, int position);
}
